package repository

import app.ad.lazy.LazyAdContainer
import app.support.Dispatcher
import com.elritix.data.preference.network.model.PrefersItemModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.tencent.mmkv.MMKV

/**
 * Reading preferences. [dispatcher] holds the preference Dispatcher: its first is the API's call wrapper, its second
 * the local store, whose second lazily builds the Moshi. Prefers picked before upload wait in MMKV under "prefers_list".
 */
class PreferenceRepository(@JvmField val dispatcher: Any?) {
    fun savePrefers(list: List<PrefersItemModel>) {
        val local = (dispatcher as Dispatcher).second as Dispatcher
        val moshi = (local.second as LazyAdContainer).lazyAdView.value as Moshi
        val adapter = moshi.adapter<List<PrefersItemModel>>(
            Types.newParameterizedType(List::class.java, PrefersItemModel::class.java)
        )
        MMKV.defaultMMKV().encode("prefers_list", adapter.toJson(list))
    }
}
