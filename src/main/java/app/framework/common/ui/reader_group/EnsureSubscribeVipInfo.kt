/*
 * Applies fetched VIP info. It always stores bookId2, and it refreshes the view model from zero
 * only when the VIP flag differs from the current one.
 */
package app.framework.common.ui.reader_group

import app.model.VipInfo

class EnsureSubscribeVipInfo(private val owner: WelvaNoFragment) : (VipInfo) -> Unit {
    override fun invoke(vipInfo: VipInfo) {
        owner.bookId2 = vipInfo.bookId2
        val current = owner.viewModel.isVip

        if (vipInfo.vip != current) {
            owner.viewModel.isVip = vipInfo.vip
            owner.viewModel.refresh(0, false)
        }
    }
}
