/*
 * Closing the banner turns auto-play back on, then calls updateBannerAd with 0.
 */
package app.framework.common.ui.reader_group

/**
 * 关闭横幅广告点击处理器
 */
class CloseBannerAdAction(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        fragment.autoPlay = true
        fragment.updateBannerAd(0)
    }
}
