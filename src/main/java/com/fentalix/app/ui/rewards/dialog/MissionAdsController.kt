/*
 * Turns a list of ad configurations into one mission ad row per entry, each with a display state
 * and a countdown. setData stores the list and asks for a rebuild. buildModels then walks the list
 * in order: entries with showNum 0 get state 3, the first other entry gets 1 or 2, and every entry
 * after it gets 5. A tap on a row goes to adClickedListener.
 */
package com.fentalix.app.ui.rewards.dialog

import app.ads.AdConfig
import com.airbnb.epoxy.EpoxyController
import com.fentalix.app.ui.rewards.epoxy.missionAdItem

class MissionAdsController : EpoxyController() {

    /**
     * Null until setData is first called, and buildModels emits nothing while it is null.
     */
    private var data: List<AdConfig>? = null

    var adClickedListener: ((AdConfig) -> Unit)? = null

    override fun buildModels() {
        data?.let { adList ->
            var isFirstAd = true
            var i = 0
            for (ad in adList) {
                val idx = i
                i++
                val adState: Int
                var adTimer = 0L

                if (ad.showNum == 0) {
                    adState = 3
                } else if (isFirstAd) { //第一个未看的广告
                    isFirstAd = false
                    if (idx > 0) { //不是第一个广告，判断间隔时间
                        // The wait comes from the previous entry: its nextAdIntervalTime in
                        // seconds, counted from its lastShowTime in millis. Example: interval 60
                        // and shown 20 000 ms ago give state 2 with adTimer 40 000 ms.
                        if (System.currentTimeMillis() - adList[idx - 1].lastShowTime < adList[idx - 1].nextAdIntervalTime * 1000L) {
                            adState = 2
                            adTimer = (adList[idx - 1].nextAdIntervalTime * 1000L) -
                                    (System.currentTimeMillis() - adList[idx - 1].lastShowTime)
                        } else {
                            adState = 1
                        }
                    } else {
                        adState = 1
                    }
                } else {
                    adState = 5
                }

                missionAdItem {
                    // The row id is built from ad.page, so two entries with the same page value
                    // would get the same id.
                    id("missionAdItem ${ad.page}")

                    // The row gets the value returned by copyStateAndTimer for the state and
                    // remaining millis computed above. adTimer stays 0 unless the state is 2.
                    ad(AdConfig.copyStateAndTimer(ad, adState, adTimer))

                    adClickedListener { clickedAd ->
                        this@MissionAdsController.adClickedListener?.invoke(clickedAd!!)
                    }

                }
            }
        }
    }

    fun setData(adList: List<AdConfig>) {
        data = adList
        // Each call replaces the whole list, and the rebuild recomputes every state and timer from
        // the current clock.
        requestModelBuild()
    }

}
