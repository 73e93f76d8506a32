package com.elritix.data

class AppConfigRepository(
    val coreStore: AppStore
) {
    fun fetchAppConfig() = coreStore.network.client
        .fetchAppConfig(coreStore.preferences.section)
        .wrap()
        .map { it.toEntity() }

    fun checkAppVersion() = coreStore.network.client
        .fetchUpdateTips()
        .wrap()
        .map { it.toEntity() }

    fun saveVipRewardsTime() {
        coreStore.preferences.apply {
            // The key includes the user id, so each account keeps its own rewards time.
            putLong(System.currentTimeMillis(),
                "last_got_vip_rewards_time:${coreStore.userId}")
        }
    }

    fun resetVipRewardsTime() {
        coreStore.preferences.apply {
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
            // A blank channel changes nothing, so the first-update flag is only cleared when a
            // real channel is stored.
            if (channel.isNotBlank()) {
                putBoolean("is_first_update_channel", false)
                putString("sensors_channel", channel)
            }
        }
    }
}
