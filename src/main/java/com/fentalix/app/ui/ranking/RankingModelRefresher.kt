/*
 * A Runnable that, while RankingFragment2 is attached and visible, resets and reruns its
 * visibility tracking, then detaches modelBuildListener from rankingController.
 */
package com.fentalix.app.ui.ranking

class RankingModelRefresher(val fragment: RankingFragment2) : Runnable {

    override fun run() {
        fragment.apply {
            if (isDetached || !isVisible) {
                return
            }
            visibilityTracker.clearVisibilityStates()
            visibilityTracker.requestVisibilityCheck()
            rankingController.run {
                removeModelBuildListener(modelBuildListener)
            }
        }
    }
}
