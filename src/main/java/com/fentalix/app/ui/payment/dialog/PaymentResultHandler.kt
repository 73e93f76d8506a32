/*
 * Handles one kind of stream value for DirectPaymentFragment, picked by the case number: case 0 a
 * product list resource, case 1 a created order resource, case 2 a payment result resource, and
 * any other case a list of PaymentOrder. Case 0 finds the requested product and may call
 * fragment.startPayment. Case 1 launches the billing flow or opens the order's web URL. The list
 * case pushes a CompleteOrder into orderSubject for each order. Two pieces of fragment state link
 * the cases: productList, filled in case 0 and read for prices in case 2, and requestCounter,
 * raised once per order in the list case and lowered once per successful result in case 2.
 */
package com.fentalix.app.ui.payment.dialog

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.payment.CompleteOrder
import com.fentalix.app.ui.payment.SkuWrapper
import group.deny.app.analytics.W2aTracker
import group.deny.platform_api.payment.SkuType
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import kotlin.text.RequestInfoHelpers
import app.model.PaymentOrder
import app.model.PaymentResult
import app.navigation.DeepLinkRouter
import app.billing.BillingPaymentManager
import app.provider3.ServiceLocator

/**
 * Handles the resource results observed by [DirectPaymentFragment].
 */
class PaymentResultHandler(
    @JvmField val fragment: DirectPaymentFragment,
    @JvmField val case: Int
) : Function1<Any?, Any?> {
    /**
     * The value is cast to the type its case expects, and a value of another type throws
     * ClassCastException. Every path returns Unit.
     */
    override fun invoke(value: Any?): Any? {
        when (case) {
            0 -> {
                val dataFlow = value as ComponentResource<*>
                val state = dataFlow.state
                val dataObject = dataFlow.data

                // A loading state returns without changing the UI; states not listed fall through
                // to the final return.
                when (state) {
                    LoadingState.instance -> {
                        return Unit
                    }
                    SuccessState.instance -> {

                        // Null data counts as empty. A success with no items only toasts when a
                        // product was requested and leaves the state helper as it is.
                        if (!(dataObject as Collection<*>?).isNullOrEmpty()) {
                            // Without both a product id and a channel code there is nothing to buy
                            // automatically, so the list is just shown.
                            if (fragment.productId.isBlank() || fragment.channelCode.isBlank()) {
                                fragment.mStateHelper.showContent()
                                return Unit
                            }

                            @Suppress("UNCHECKED_CAST")
                            val skuWrappers = dataObject as Iterable<SkuWrapper>

                            // 查找匹配的商品
                            val matchedSkuWrapper = skuWrappers.find { it.product.id == fragment.productId }

                            if (matchedSkuWrapper == null) {
                                UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.payment_sku_not_support))
                                return Unit
                            }

                            val product = matchedSkuWrapper.product
                            val skuItem = matchedSkuWrapper.sku

                            // 将全部商品加入productList
                            fragment.productList.addAll(skuWrappers.map { it.product })

                            // 根据渠道逻辑继续处理
                            when (fragment.channelCode) {
                                "googleplay", "huawei", "paypal" -> {
                                    fragment.startPayment(product, skuItem)
                                    return Unit
                                }
                            }

                            // On other channels an existing order id resumes payment with no
                            // product or sku; without one, the content is shown.
                            if (!fragment.orderId.isNullOrBlank()) {
                                fragment.startPayment(null, null)
                                return Unit
                            }

                            fragment.mStateHelper.showContent()
                        } else if (fragment.productId.isNotBlank()) {
                            UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.payment_sku_not_support))
                        }

                    }
                    EmptyState.instance -> {
                        if (fragment.productId.isNotBlank()) {
                            UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.payment_sku_not_support))
                        }
                        fragment.mStateHelper.showEmpty()
                    }
                    is ErrorResource -> {
                        // The error text is built from the resource's message and code, then shown
                        // through the state helper's error view.
                        val errorMessage = RequestInfoHelpers.requestErrorText(
                            fragment.requireContext(), state.message, state.code
                        )
                        fragment.mStateHelper.setErrorMessage(errorMessage)
                        fragment.mStateHelper.showError()
                    }
                }

                return Unit
            }
            1 -> {
                val purchaseResult = value as ComponentResource<*>
                val state = purchaseResult.state
                val data = purchaseResult.data

                when (state) {
                    LoadingState.instance -> {
                        return Unit
                    }
                    SuccessState.instance -> {
                        // Null order data ends the handler without launching anything.
                        val orderData = data as PaymentOrder? ?: return Unit

                        // The payment manager is looked up by channel code. A missing entry or one
                        // that is not a BillingPaymentManager leaves billingManager null, and the
                        // ?. call then launches nothing.
                        val platform =
                            fragment.channelInfoMap[fragment.channelCode]

// 拉起支付
                        when (fragment.channelCode) {
                            "huawei", "googleplay" -> {
                                val billingManager =
                                    platform as? BillingPaymentManager

// 拉起支付
                                billingManager?.launchBillingFlow(
                                    fragment,
                                    orderData.skuId,
                                    SkuType.CONSUMABLE,
                                    orderData.id,
                                    ServiceLocator.getDeviceHash(),
                                )
                            }
                            else -> {
                                // 其他渠道：跳转到web支付页面
                                val deepLinkRouter = DeepLinkRouter()
                                // Every other channel, paypal included, opens the order's
                                // paypalUrl, with sceneName as the source.
                                deepLinkRouter.openUrlFromSource(
                                    fragment.requireContext(),
                                    orderData.paypalUrl, source = fragment.sceneName
                                )
                            }
                        }
                        fragment.binding.loadingLayout.visibility
                    }
                    is ErrorResource -> {
                        // 显示错误信息
                        val errorMessage = RequestInfoHelpers.requestErrorText(
                            fragment.requireContext(), state.message, state.code
                        )


                        // A failed order only shows a toast; the state helper is left unchanged.
                        UiHelpers.showShortToast(fragment.requireContext(), errorMessage)
                    }
                }

                return Unit
            }
            2 -> {
                val dataFlow = value as ComponentResource<*>
                val state = dataFlow.state
                val dataObject = dataFlow.data
                when (state) {
                    LoadingState.instance -> {
                        return Unit
                    }
                    SuccessState.instance -> {
                        // Null result data ends the handler without touching requestCounter.
                        val paymentResult = dataObject as PaymentResult?
                            ?: return Unit
                        val message = paymentResult.message
                        val code = paymentResult.code
                        val skuId = paymentResult.skuId

                        // A code other than 200 only adds the message toast. The activity result,
                        // VIP rewards reset, broadcast and acknowledge below still run for it.
                        // Reporting and purchase tracking are limited to code 200.
                        if (code != 200) {
                            UiHelpers.showShortToast(fragment.requireContext(), message)
                        }

                        // RESULT_OK is set for any successful resource, whatever its code.
                        fragment.requireActivity().setResult(Activity.RESULT_OK)

                        ServiceLocator.provideTaskRepository().resetVipRewardsTime()

                        LocalBroadcastManager.getInstance(fragment.requireContext().applicationContext).sendBroadcast(
                            Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS").putExtra("sku", skuId)
                        )

                        // This manager is looked up by the result's errorDetail, not by
                        // channelCode; a missing entry skips the acknowledgement.
                        val linkPaymentService =
                            fragment.channelInfoMap[paymentResult.errorDetail]

// 确认订单 (Acknowledge)
                        linkPaymentService?.acknowledgePurchase(
                            paymentResult.purchaseToken, skuId
                        )

                        // 支付成功后上报
                        if (code == 200) {
                            // Success is reported with no error code.
                            fragment.reportPaymentResult(skuId,null,true)

                            // 上报支付事件

                            fragment.productList.find {
                                // The price comes from productList as filled in case 0: priceValue
                                // 999 logs 9.99. When no product matches skuId, no purchase is
                                // logged.
                                it.id == skuId
                            }?.let { product ->
                                W2aTracker.logPurchase(
                                    product.priceValue / 100.0f,
                                    purchaseType = paymentResult.remark
                                )
                            }


                        }

                        // Example: the list case queued two orders, so the counter is 2; the first
                        // success drops it to 1 and the second to 0, which broadcasts PAY_RESULT,
                        // toasts and dismisses. Error results do not decrement, so after any
                        // failure this point is not reached.
                        if (fragment.requestCounter.decrementAndGet() == 0) {
                            LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(
                                Intent("elritix.intent.action.PAY_RESULT")
                            )
                            UiHelpers.showShortToast(fragment.requireContext(), message)
                            fragment.dismiss()
                        }
                    }
                    is ErrorResource -> {
                        when (state.code) {
                            // These two codes show the pending-payment string instead of the
                            // request error text.
                            9130, 9131 -> {
                                val toast = fragment.getString(R.string.google_dialog_text_error_pending)
                                UiHelpers.showShortToast(fragment.requireContext(), toast)
                            }else -> {
                            val errorMessage = RequestInfoHelpers.requestErrorText(
                                fragment.requireContext(), state.message, state.code
                            )
                                UiHelpers.showShortToast(fragment.requireContext(), errorMessage)
                            }
                        }
                        // A failure is reported only when the view model has a listener, using its
                        // sku and the error code as a string.
                        fragment.viewModel.listener?.let {
                            fragment.reportPaymentResult(
                                it.sku, state.code.toString(), false
                            )
                        }
                    }
                }

                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val payments = value as List<PaymentOrder>

                // An empty list queues nothing and leaves the counter as it is.
                if (payments.isNotEmpty()) {
                    // 开始支付流程
                    for (payment in payments) {

                        // The counter is raised before the order is emitted, so a result produced
                        // during onNext finds its order already counted.
                        fragment.requestCounter.getAndIncrement()

                        fragment.viewModel.orderSubject.onNext(
                            CompleteOrder(
                                fragment.requireContext().packageName,
                                payment.skuId,
                                payment.extraInfo,
                                payment.id,
                                payment.channel
                            )
                        )
                    }
                }

                return Unit
            }
        }
    }
}
