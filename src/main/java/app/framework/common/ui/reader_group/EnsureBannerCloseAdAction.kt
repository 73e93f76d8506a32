/*
 * When invoked, registers a CloseBannerAdAction for this fragment under the key "banner_ad_close"
 * on the ad delegate.
 */
package app.framework.common.ui.reader_group

// close banner ad listener
class EnsureBannerCloseAdAction(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        fragment.adDelegate.registerListener(
            "banner_ad_close",
            CloseBannerAdAction(fragment)
        )
    }
}
