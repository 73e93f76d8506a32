/*
 * Routes a six-argument callback to one fragment, chosen by actionId. Kind 0 handles reader
 * payment events on WelvaNoFragment. It refreshes the product list from the visible payment page,
 * records the platform and may push a toast flag. It then acts on the event code in p1: 13 creates
 * an order for a SKU and 15 pays through a named channel. Kinds 1 to 4 and the fallback each cast
 * owner to one fragment class and pass the six arguments to that fragment's trackBanner, so
 * owner's class must match actionId.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.payment.SkuWrapper
import com.fentalix.app.ui.payment.PaymentFragment
import com.xm.analytics.SensorsAnalytics
import app.quasalix.HomeFragment
import app.quasalix.ExposureViewModel
import app.model.PaymentChannel
import app.ui.subrecommend.RecommendFragment
import app.ui.subrecommend2.SubRecommendFragment

/**
 * Dispatches callbacks of several screens, selected by [actionId]:
 *
 * - 0: payment events of the reader
 * - others: banner tracking
 */
class ReaderActionDispatcher(
    private val owner: BaseBindingFragment<*>,
    private val actionId: Int
) : (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit {

    /**
     * The meaning of p1 to p6 depends on actionId. In the payment branch, p1 is an event code, p2
     * a payload, p3 and p4 flags, p5 an optional channel and p6 a platform string.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
        p6: Any?
    ) {
        when (actionId) {
            0 -> {
                // Because of binding!!, this branch throws NullPointerException if it runs while
                // the fragment has no binding.
                val fragment = owner as WelvaNoFragment
                // Although the variable is named price, it is matched as an event code below. Only
                // 13 and 15 do extra work, and any other value runs just the shared steps.
                val price = p1 as Int
                val isShowGift = p3 as Boolean
                val canBatchPurchase = p4 as Boolean
                val channel = p5 as PaymentChannel?
                val currPlatform = p6 as String
                // The SKU list is rebuilt only while the current chapter item is a PaymentPageFactory. It
                // is cleared first, so a null layout or SKU list leaves it empty.
                if (fragment.binding!!.readerPageView.mCurrentChapterItem is PaymentPageFactory) {
                    (fragment.productsLazy.value as ArrayList<Any?>).clear()
                    (fragment.binding!!.readerPageView.mCurrentChapterItem as PaymentPageFactory)
                        .paymentLayout?.skus?.map { wrapper -> (wrapper as SkuWrapper).product }?.also {
                            (fragment.productsLazy.value as ArrayList<Any?>).addAll(it)
                        }
                }
                // An empty platform string keeps the previous paymentChannel, which case 13 then
                // reads as the order platform.
                if (currPlatform.isNotEmpty()) {
                    fragment.paymentChannel = currPlatform
                }
                // isShowGift reaches the toast subject only when batch purchase is not allowed.
                if (!canBatchPurchase)
                    fragment.viewModel.toastSubject.onNext(isShowGift)
                when (price) {
                    13 -> {
                        // If the payload is not a SkuWrapper, case 13 does nothing.
                        if (p2 is SkuWrapper) {
                            val sku = p2.product
                            val skuId = sku.id
                            val skuName = p2.product.name
                            val platform = fragment.paymentChannel
                            // A SKU without an id shows an error toast and creates no order, but
                            // pendingPurchase and the analytics call below still run.
                            if (skuId == null) {
                                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.text_create_order_failed)
                                )
                            } else {
                                fragment.mLoadingDialog.message =
                                    fragment.getString(R.string.dialog_text_creating_order)
                                fragment.mLoadingDialog.show()
                                // platformMap is filled before createOrder is called, and a repeat
                                // purchase of the same id overwrites the earlier name.
                                fragment.platformMap[skuId] = skuName
                                // A null channel sends empty strings for both the payment type and
                                // the country code.
                                fragment.paymentViewModel.createOrder(
                                    skuId,
                                    platform,
                                    channel?.paymentType ?: "",
                                    channel?.countryCode ?: ""
                                )
                            }
                            fragment.pendingPurchase = sku
                            // The price is sent as priceValue divided by 100, so 499 becomes 4.99.
                            // A coinNum or premium string that is not a number is sent as 0.
                            SensorsAnalytics.trackStartPurchase(
                                sku.coinNum.toIntOrNull() ?: 0,
                                sku.priceValue / 100.0f,
                                sku.premium.toIntOrNull() ?: 0,
                                sku.id,
                                "1",
                                fragment.sourcePage.value,
                                fragment.paymentChannel,
                                null,
                                null,
                                fragment.bookId.toString()
                            )
                        }
                    }
                    15 -> {
                        // A non-String payload, or a name with no matching channel, returns
                        // without paying. If several channels share the name, find uses the first
                        // one.
                        val methodName = p2 as? String ?: return
                        val data = (fragment.paymentInfo.paymentChannels as List<PaymentChannel>).find { it.channelName == methodName }
                                 ?: return
                        fragment.paymentViewModel.pay(
                            data.channelCode,
                            data.channelName
                        )
                    }
                    else -> Unit
                }
            }
            // Banner branches pass all six arguments through unchanged. Any actionId outside 0 to
            // 4 expects a channel HomeFragment.
            1 -> {
                // The ExposureViewModel is looked up through a ViewModelProvider scoped to this
                // fragment on every call instead of being held in a field.
                val fragment = owner as PaymentFragment
                androidx.lifecycle.ViewModelProvider(fragment)[ExposureViewModel::class.java].trackBanner(p1 as String, p2 as String, p3 as String, p4 as Boolean, p5 as String, p6 as String)
            }
            2 -> {
                val fragment = owner as HomeFragment
                fragment.homeViewModel.trackBanner(p1 as String, p2 as String, p3 as String, p4 as Boolean, p5 as String, p6 as String)
            }
            3 -> {
                val fragment = owner as RecommendFragment
                (fragment.exposureViewModelLazy.value as ExposureViewModel).trackBanner(p1 as String, p2 as String, p3 as String, p4 as Boolean, p5 as String, p6 as String)
            }
            4 -> {
                val fragment = owner as SubRecommendFragment
                fragment.listViewModel.trackBanner(p1 as String, p2 as String, p3 as String, p4 as Boolean, p5 as String, p6 as String)
            }
            else -> {
                // This HomeFragment comes from app.channel and is a different class from the one
                // imported for kind 2.
                val fragment = owner as app.channel.HomeFragment
                fragment.listViewModel.trackBanner(p1 as String, p2 as String, p3 as String, p4 as Boolean, p5 as String, p6 as String)
            }
        }
    }

}
