/*
 * Builds and shows the close-banner-ad dialog. Each of its close, watch-ad and dismiss callbacks
 * is a helper action that holds the same fragment.
 */
package app.framework.common.ui.reader_group

import androidx.core.os.bundleOf
import app.framework.common.ui.reader_group.dialog.CloseBannerAdDialog
import kotlin.Pair

// Shows the close banner ad dialog.
class EnsureCloseBannerAdClick(private val fragment: WelvaNoFragment) : (Unit) -> Unit {
    override fun invoke(unused: Unit) {
        // The "watch_ad" argument is true only when the fragment has a bannerAdCloseConfig.
        val hasBannerAd = fragment.bannerAdCloseConfig != null
        CloseBannerAdDialog().apply {
            arguments = bundleOf(Pair("watch_ad", hasBannerAd))
            onCloseCallback = EnsureBannerCloseAdAction(fragment)
            // The dialog itself is passed in because this action starts its activity from the
            // dialog's context.
            onWatchAdCallback = EnsureWatchAdAction(fragment, this)
            onDismissCallback = EnsureDismissAction(fragment)
        }.show(fragment.childFragmentManager, "CloseBannerAdDialog")
    }
}
