package com.fentalix.app.ui.rewards.dialog

import app.ads.AdConfig

/**
 * Accepts a loaded AdConfig and returns without acting on it or on missionAdsDialog.
 */
class AdConfigListener(val missionAdsDialog: MissionAdsDialog) :
    Function1<AdConfig, Unit> {
        override fun invoke(it: AdConfig) {
            // The loaded config needs no further handling here.
        }

}
