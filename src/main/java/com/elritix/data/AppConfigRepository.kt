/*
 * Wraps the shared AppStore's network API and preferences for app-level settings. The config,
 * update-tip and system-warning requests are Single chains subscribed on the io scheduler and
 * mapped into app models, while the VIP-rewards timestamp and the sensors channel go straight to
 * preferences. Reward-time keys embed the current userId, so each account keeps its own value, and
 * the save, reset and read methods must all build the same key.
 */
package com.elritix.data

import app.model.AppVersionNew
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AppConfigRepository(
    @JvmField val coreStore: AppStore
) {
    /**
     * The current section from preferences is sent with the request, and ModelMapper3 with type 7
     * converts the reply; because map sits after subscribeOn, it runs on the io thread too.
     */
    fun fetchAppConfig() = coreStore.network.api
        .getAppConfig(coreStore.preferences.getSection())
        .subscribeOn(Schedulers.io())
        .map { ModelMapper3(7).invoke(it) }

    /**
     * Copies every field of the update-tips reply into AppVersionNew by position, so any change to
     * that constructor's parameter order must be matched here.
     */
    fun checkAppVersion(): Single<AppVersionNew> = coreStore.network.api
        .getUpdateTips()
        .subscribeOn(Schedulers.io())
        .map { AppVersionNew(it.content, it.downloadUrl, it.forcedUpdate, it.siteName, it.title, it.updateVersion, it.version, it.versionCode, it.abTest) }

    fun saveVipRewardsTime() {
        coreStore.preferences.apply {
            // Stores the current epoch milliseconds under a per-user key, for example
            // last_got_vip_rewards_time:42 for userId 42.
            putLong(System.currentTimeMillis(),
                "last_got_vip_rewards_time:${coreStore.userId}")
        }
    }

    fun resetVipRewardsTime() {
        coreStore.preferences.apply {
            // Writes 0 under the same per-user key that saveVipRewardsTime and
            // getLastVipRewardsTime use.
            putLong(0, "last_got_vip_rewards_time:${coreStore.userId}")
        }
    }

    fun getLastVipRewardsTime(): Long {
        coreStore.preferences.apply {
            return getLong("last_got_vip_rewards_time:${coreStore.userId}")
        }
    }

    fun saveSensorsChannel(channel: String) {
        coreStore.preferences.apply {
            // A blank channel, whether empty or only spaces, leaves both the first-update flag and
            // the stored channel unchanged.
            if (channel.isNotBlank()) {
                putBoolean("is_first_update_channel", false)
                putString("sensors_channel", channel)
            }
        }
    }

    /** Whether the preference guide is still to come: set at the first start, cleared once it showed. */
    val isShowGuid: Boolean
        get() = coreStore.preferences.getBoolean("show_preference_guide", true)

    /** The system warning, a notice operation the server may have for the user. */
    fun requestSystemWarn(): Single<com.elritix.domain.model.ActOperation> = coreStore.network.api
        .getSystemWarn()
        .subscribeOn(Schedulers.io())
        .map(RequestSystemWarnMapper)
}
