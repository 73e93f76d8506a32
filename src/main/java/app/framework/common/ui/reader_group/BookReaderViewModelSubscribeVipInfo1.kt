/*
 * Forwards each received VipInfo unchanged to the view model's vipInfoSubject.
 */
package app.framework.common.ui.reader_group

import app.model.VipInfo

class BookReaderViewModelSubscribeVipInfo1(private val viewModel: BookReaderViewModel) : (VipInfo) -> Unit {
    override fun invoke(it: VipInfo) {
        viewModel.vipInfoSubject.onNext(it)
    }
}
