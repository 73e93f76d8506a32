/*
 * Applies a VIP status update to the reader.
 */
package app.framework.common.ui.reader_group

import app.model.VipInfo

class VipInfoHandler(private val fragment: WelvaNoFragment) : (VipInfo) -> Unit {
    override fun invoke(vipInfo: VipInfo) {
        // Repeated emissions with an unchanged isVipOn are ignored. A change stores the new value,
        // reloads the chapter and refreshes the banner ad.
        if (vipInfo.isVipOn != fragment.viewModel.isVipUser) {
            fragment.viewModel.isVipUser = vipInfo.isVipOn
            fragment.viewModel.reloadChapter(0, false)
            fragment.updateBannerAd(0)
        }
    }
}
