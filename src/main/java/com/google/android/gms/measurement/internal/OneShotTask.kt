package com.google.android.gms.measurement.internal

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat
import app.quasalix.HomeFragment
import com.fentalix.app.ui.personalized.PersonalizedFragment
import com.fentalix.app.ui.ranking.RankingFragment2

/**
 * A task run once, chosen by [kind]. Kinds 7, 8 and 12 run before a list screen's next draw after
 * its visibility tracker was attached: the tracker checks what is on screen now. Kind 21 hands a
 * loaded font to the font request's callback.
 */
class OneShotTask(
    private val first: Any,
    private val kind: Int,
    private val target: Any?,
    private val flag: Boolean,
) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (target as PersonalizedFragment).visibilityTracker.requestVisibilityCheck()
            8 -> (target as RankingFragment2).visibilityTracker.requestVisibilityCheck()
            12 -> (target as HomeFragment).getPagingHelper().requestVisibilityCheck()
            else -> (first as FontsContractCompat.FontRequestCallback).onTypefaceRetrieved(target as Typeface)
        }
    }
}
