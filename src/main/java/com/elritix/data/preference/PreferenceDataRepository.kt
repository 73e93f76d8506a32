package com.elritix.data.preference

import app.data.Counter
import app.network.rx.ErrorResolver
import app.prefs.SectionList
import com.elritix.data.preference.network.model.SectionsModel
import io.reactivex.Single
import v1.PreferenceStore

/**
 * Reading preferences from the API, and the analytics distinct id and install channel kept in the
 * key-value cache.
 */
class PreferenceDataRepository(val store: PreferenceStore) {

    /** The reading preferences of one section, mapped to the section's list; errors resolved. */
    fun getReadingPreferences(section: Int): Single<SectionList> =
        store.api.getReadingPrefers(SectionsModel(intArrayOf(section)))
            .map { Counter(22).invoke(it) as SectionList }
            .onErrorResumeNext { Single.error(ErrorResolver.resolveError(it)) }

    /** Empty until an id is saved. */
    fun getDistinctId(): String = store.preferences.getString("distinct_id", "")

    fun saveDistinctId(distinctId: String) {
        store.preferences.putString("distinct_id", distinctId)
    }

    /** True until a channel has been recorded. */
    fun isFirstUpdateChannel(): Boolean = store.preferences.getBoolean("is_first_update_channel", true)

    /** A blank channel changes nothing; a real one is stored and clears the first-update flag. */
    fun updateChannel(channel: String) {
        if (channel.isNotBlank()) {
            store.preferences.putBoolean("is_first_update_channel", false)
            store.preferences.putString("sensors_channel", channel)
        }
    }
}
