/*
 * Supplies the reader's non-text pages. It returns an offset for each page style, and
 * bindExtraView hands each ExtraView to a ReaderAdvertisingManagement show method chosen by that
 * style. The callbacks it wires up for payment and unlock pages change shared fragment state
 * (paymentHelper, bookTitle, chapterCache, purchaseProduct, bookmarkCount) and call into the view
 * model and payment view model. Login and home pages get callbacks built from the fragment by the
 * generateExtraView helpers.
 */
package app.framework.common.ui.reader_group

import androidx.core.os.bundleOf
import app.framework.common.ui.reader_group.extra.ReaderAdvertisingManagement
import com.fentalix.app.R
import com.fentalix.app.ui.payment.PaymentInfo
import com.fentalix.app.ui.payment.dialog.PaymentDialogFragment
import com.welvano.app.extra.ExtraView
import app.reader.page.PageItem
import com.welvano.app.view.ReaderView
import group.deny.app.analytics.Analytics
import com.xm.analytics.SensorsAnalytics
import app.model.PaymentChannel
import extrafactory.ExtraViewFactory
import a3.MessageMapper

class ExtraViewListener(private val fragment: WelvaNoFragment) :
    ExtraViewFactory() {
    /**
     * CONTENT pages get 0, PAYMENT and COVER keep the caller's default, and every other style
     * takes the shared extraViewOffset; for example, LOGIN with a default of 12f still returns
     * extraViewOffset.
     */
    override fun getStyleValue(
        type: PageItem.PageStyle,
        defaultValue: Float
    ): Float {
        return when (type) {
            PageItem.PageStyle.CONTENT -> 0f
            PageItem.PageStyle.PAYMENT,
            PageItem.PageStyle.COVER -> defaultValue
            else -> fragment.shareHelper.extraViewOffset
        }
    }

    /**
     * Attach and detach do nothing; this listener keeps no reader reference.
     */
    override fun onReaderAttached(readerView: ReaderView) {
    }

    override fun onReaderDetached() {
    }

    override fun bindExtraView(
        type: PageItem.PageStyle,
        data: Any?,
        view: ExtraView
    ) {
        // Styles without a branch, such as CONTENT and COVER, bind nothing.
        when (type) {
            PageItem.PageStyle.PAYMENT -> {
                ReaderAdvertisingManagement.showPaymentView(
                    fragment.requireContext(),
                    data,
                    view,
                    { id: Int, data: Any?, isPaid: Boolean, isUseVoucher: Boolean, payChannel: PaymentChannel?, currPlatform: String ->
                        isUseVoucher.toString() + "---" + payChannel
                        // paymentHelper is rebuilt from the products of the payment items only
                        // when the current chapter item is a PaymentPageFactory; otherwise the
                        // list is left as it is, and a null paymentData clears it without
                        // refilling it.
                        val bindingVM =
                            fragment.binding.readerPageView.mCurrentChapterItem as? PaymentPageFactory
                        if (bindingVM != null) {
                            fragment.paymentHelper.value.clear()
                            bindingVM.paymentData?.items?.map { it.product }?.let {
                                fragment.paymentHelper.value.addAll(it)
                            }
                        }
                        // A non-empty platform string replaces bookTitle, and because the id 13
                        // branch reads bookTitle afterwards, that value becomes the order title
                        // and the analytics title.
                        if (currPlatform.isNotEmpty()) {
                            fragment.bookTitle = currPlatform
                        }
                        // isPaid is emitted on autoUnlockSubject only when isUseVoucher is false.
                        if (isUseVoucher == false) {
                            fragment.viewModel.autoUnlockSubject.onNext(isPaid)
                        }
                        when (id) {
                            13 -> {
                                // The steps above run for every id; for id 13, data that is not a
                                // PaymentInfo ends the callback here.
                                if (data == null || data !is PaymentInfo) return@showPaymentView;
                                val product = data.product;
                                val chapterId = product.id;
                                val chapterTitle = fragment.bookTitle;
                                // When the product has no id, only a toast is shown and no order
                                // is requested.
                                if (chapterId == null) {
                                    MessageMapper.showToast(
                                        fragment.requireContext(),
                                        fragment.getString(R.string.text_create_order_failed)
                                    );
                                } else {
                                    val content_id = fragment.pageId.toString()
                                    Analytics.mFbLogger.c(
                                        "fb_mobile_add_to_cart",
                                        bundleOf(
                                            "fb_content_type" to "product",
                                            "fb_content_id" to content_id,
                                            "fb_currency" to "USD"
                                        )
                                    )
                                    // The message is set before show, so the dialog opens with the
                                    // creating-order text.
                                    fragment.mLoadingDialog.apply {
                                        message =
                                            fragment.getString(R.string.dialog_text_creating_order)
                                    }.show();
                                    // data.extra is cached under the product id before createOrder
                                    // runs; a missing pay channel sends empty strings for the type
                                    // and the method.
                                    fragment.chapterCache[chapterId] = data.extra;
                                    fragment.paymentViewModel.createOrder(
                                        chapterId,
                                        chapterTitle,
                                        payChannel?.payType ?: "",
                                        payChannel?.payMethod ?: ""
                                    );
                                }
                                // These lines run whether or not the order was requested. coins
                                // and bonusCoins fall back to 0 when they are not numeric, and
                                // price is divided by 100, so 499 is tracked as 4.99.
                                fragment.purchaseProduct = data.product;
                                SensorsAnalytics.trackStartPurchase(
                                    product.coins.toIntOrNull() ?: 0,
                                    product.price / 100f,
                                    product.bonusCoins.toIntOrNull() ?: 0,
                                    product.id,
                                    "1",
                                    fragment.sourcePage.value,
                                    fragment.bookTitle,
                                    null,
                                    null,
                                    fragment.pageId.toString()
                                )
                            }

                            15 -> {
                                // For id 15, data must be a String; the channel of the first
                                // pending item with that code is selected, and when no item
                                // matches, nothing happens.
                                if (data == null || data !is String) return@showPaymentView
                                fragment.pendingItems.find { it.code == data }?.let {
                                    fragment.paymentViewModel.selectChannel(it.type, it.code, true)
                                }
                            }
                        }

                    },
                    generateExtraView10(fragment),
                    fragment.shareHelper
                )
            }
            PageItem.PageStyle.UNLOCK -> {
                ReaderAdvertisingManagement.showUnlockView(
                    fragment.requireContext(),
                    data,
                    view,
                    fragment.shareHelper,
                    callback = { autoBuyAmount: Int, flag: Boolean, isCheck: Boolean, payType: Int ->
                        if (flag == false) {
                            // When flag is false, the payment dialog opens with source "reader"
                            // and the callback returns, skipping both unlock paths.
                            PaymentDialogFragment.Factory.newInstanceWithDefaults(
                                null,
                                fragment.pageId.toString(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                "reader",
                                null,
                                null,
                                3965
                            ).show(fragment.childFragmentManager, "PaymentDialogFragment")
                            return@showUnlockView
                        }
                        if (payType == 4) {
                            // payType 4 stores the current chapter id in bookmarkCount, shows the
                            // bottom bar and asks the view model for an unlock.
                            fragment.bookmarkCount =
                                fragment.viewModel.currentPosition().chapterId
                            fragment.setBottomBarVisible(true)
                            fragment.viewModel.requestUnlock()
                        } else {
                            // Any other payType emits isCheck, mirrors it on the reader settings
                            // switch, then subscribes chapters with autoBuyAmount.
                            fragment.viewModel.autoUnlockSubject.onNext(isCheck)
                            fragment.binding.readerSettingView.setAutoUnlock(
                                isCheck
                            )
                            fragment.viewModel.subscribeChapters(
                                autoBuyAmount
                            )
                        }
                    })
            }
            PageItem.PageStyle.LOADING ->
                ReaderAdvertisingManagement.showLoadingView(
                    fragment.requireContext(),
                    view
                )
            PageItem.PageStyle.ERROR ->
                ReaderAdvertisingManagement.showErrorView(
                    fragment.requireContext(),
                    data,
                    view,
                    callback = { o: Any? ->
                        if (o is Int) {
                            // A retry reloads only when the callback passes an Int, which becomes
                            // loadChapter's second argument, with 0L first and false last.
                            fragment.viewModel.loadChapter(0L, o, false)
                        }
                    })
            // Login and home pages receive callbacks produced for this fragment by the
            // generateExtraView helpers.
            PageItem.PageStyle.LOGIN ->
                ReaderAdvertisingManagement.showLoginView(
                    fragment.requireContext(),
                    view,
                    generateExtraView11(fragment),
                    generateExtraView12(fragment),
                    fragment.shareHelper
                )
            PageItem.PageStyle.HOME -> {
                ReaderAdvertisingManagement.showHomePage(
                    fragment.requireContext(),
                    data,
                    view,
                    fragment.shareHelper,
                    generateExtraView1(fragment),
                    generateExtraView2(fragment),
                    generateExtraView3(fragment),
                    generateExtraView4(fragment),
                    generateExtraView5(fragment),
                    generateExtraView6(fragment)
                )
            }
            else -> {}
        }
    }
}
