/*
 * Turns observed payment events into updates of the fragment's UI, and kind picks which event an
 * instance handles: banners, channel selection, product lists, channel lists, order creation,
 * purchase confirmation, or a batch of orders to confirm. Each branch casts its argument to the
 * type that event carries, so an instance must only receive data of its own kind. Channel lists
 * (kind 3) fill pendingSkus and currPlatform. Channel selection (kind 1) and order creation (kind
 * 4) later read them to choose the billing platform. The batch branch raises pendingCount once per
 * order before pushing the order into paymentResultSubject, and each confirmation result (kind 5)
 * lowers it.
 */
package com.fentalix.app.ui.payment

import a3.resolveErrorMessage
import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.index.IndexActionHandler
import com.fentalix.app.ui.payment.dialog.RechargeSuccessDialog
import group.deny.app.analytics.W2aTracker
import group.deny.platform_api.payment.SkuType
import app.model.ActOperationList
import app.model.PaymentChannel
import app.model.PaymentOrder
import app.model.PaymentResult
import app.navigation.DeepLinkRouter
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import app.provider3.ServiceLocator

/**
 * Works as a one-argument callback. kind is fixed at construction and each call runs only the
 * matching branch. Any kind other than 0 to 5 treats p1 as a list of orders.
 */
class PaymentStateHandler(private val fragment: PaymentFragment, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val b = fragment
        when (kind) {
            0 -> {
                // The cast throws if p1 is not an ActOperationList. Each list that arrives
                // replaces the banner.
                val list = p1 as ActOperationList
                fragment.controller.setActBanner(list)
            }
            1 -> {
                val loadingDialog = b.loadingLazy
                val resource = p1 as ComponentResource<*>
                // Every state other than LoadingState.instance dismisses the dialog, so errors and EmptyState.instance also
                // close it.
                if (resource.state == LoadingState.instance) {
                    loadingDialog.value.show()
                } else {
                    loadingDialog.value.dismiss()
                }
                if (resource.state == SuccessState.instance) {
                    // The pair holds the platform code first and the channel id second. A success
                    // with null data changes nothing.
                    @Suppress("UNCHECKED_CAST") val value = resource.data as Pair<String, String>?
                    if (value != null) {
                        //初始化currPlatform 和 currentChannelId
                        b.currPlatform = value.first
                        b.controller.updateCurrentChannel(value.second)
                        // Looks for the matching channelId in the list stored by kind 3. orderInfo
                        // becomes null if that list has not arrived yet or holds no such channel.
                        b.orderInfo = b.pendingSkus.find { it.channelId == value.second }
                        // The first toolbar menu item is visible only for googleplay and huawei
                        // and is hidden for any other platform code.
                        b.binding.toolbar.menu.getItem(0).isVisible = b.currPlatform == "googleplay" || b.currPlatform == "huawei"
                    }
                }
            }
            // Maps the product request onto the page state helper. Loading, content, empty and
            // error each have their own page, and a state matching none of the branches leaves the
            // page as it is.
            2 -> {
                val resource = p1 as ComponentResource<*>
                val state = resource.state
                if (state == LoadingState.instance) {
                    b.mStateHelper.showLoading()
                } else if (state == SuccessState.instance) {
                    @Suppress("UNCHECKED_CAST") val data =
                        resource.data as List<SkuItem>?
                    if (data != null && data.isNotEmpty()) {
                        b.mStateHelper.showContent()
                        // Each success replaces the products.
                        b.products.value = data.map { it.wrapped }
                        b.controller.setProducts(
                            b.pendingSkus,
                            data)
                    } else {
                        b.mStateHelper.showEmpty()
                    }
                } else if (state is ErrorResource) {
                    // The raw error message and code are resolved into display text before the
                    // error page is shown.
                    val message = b.requireContext().resolveErrorMessage(
                        state.message,
                        state.code
                    )
                    b.mStateHelper.setErrorMessage(message)
                    b.mStateHelper.showError()
                } else if (state == EmptyState.instance) {
                    b.mStateHelper.showEmpty()
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST") val channel: List<PaymentChannel> = p1 as List<PaymentChannel>
                // An empty channel list is ignored and keeps the previous pendingSkus and
                // currPlatform. Otherwise the first channel becomes the current platform and the
                // stored list is replaced in full.
                if (channel.isNotEmpty()) {
                    //初始化currPlatform
                    b.currPlatform = channel.first().channelCode
                    b.pendingSkus.clear()
                    b.pendingSkus.addAll(channel)
                    b.binding.toolbar.menu.getItem(0).isVisible = b.currPlatform == "googleplay" || b.currPlatform == "huawei"
                }
            }
            4 -> {
                val resource = p1 as ComponentResource<*>
                val state = resource.state
                if (state == LoadingState.instance) {
                    // Order creation uses the same loading dialog as confirmation, showing the
                    // purchasing message.
                    b.loadingDialog.message = b.getString(R.string.dialog_text_purchasing)
                    b.loadingDialog.show()
                } else if (state == SuccessState.instance) {
                    val orderData = resource.data as PaymentOrder?
                    if (orderData != null) {
                        b.loadingDialog.dismiss()
                        // Only googleplay and huawei orders go through a billing manager from
                        // platformMap. Every other platform code opens the order's paypalUrl
                        // through DeepLinkRouter.
                        if (b.currPlatform == "huawei" || b.currPlatform == "googleplay") {
                            val currentPlatform = b.currPlatform
                            val manager = b.platformMap[currentPlatform]
                            // If no manager is registered under the current platform, nothing is
                            // launched and no message is shown, because the dialog is already
                            // dismissed.
                            if (manager != null) {
                                // The purchase is launched as consumable and carries the server
                                // order id and the value from getUserIdMd5.
                                manager.launchBillingFlow(
                                    b,
                                    orderData.skuId,
                                    SkuType.CONSUMABLE,
                                    orderData.id,
                                    ServiceLocator.getUserIdMd5()
                                )
                            }
                        } else {
                            DeepLinkRouter().openUrlFromSource(
                                b.requireContext(),
                                orderData.paypalUrl,
                                source = b.source.value
                            )
                        }
                    }
                } else if (state is ErrorResource) {
                    // An error here closes the dialog and shows a toast, instead of the error page
                    // used for products.
                    b.loadingDialog.dismiss()
                    val errorMessage =
                        b.requireContext().resolveErrorMessage(state.message, state.code)
                    UiHelpers.showShortToast(b.requireContext(), errorMessage)
                }
            }
            5 -> {
                val resource = p1 as ComponentResource<*>
                // pendingCount is the number of confirmations still outstanding: the last branch
                // adds one per order, and every SuccessState.instance or Error here takes one away.
                val pendingCount = b.pendingCount
                val state = resource.state
                if (state == LoadingState.instance) {
                    b.loadingDialog.message = b.getString(R.string.dialog_text_purchasing)
                    b.loadingDialog.show()
                } else if (state == SuccessState.instance) {
                    val orderResult =
                        resource.data as PaymentResult?
                    if (orderResult != null) {
                        val recommend = orderResult.remark
                        val message = orderResult.message
                        val code = orderResult.code
                        val skuId = orderResult.skuId
                        // A non-200 code still counts as a finished confirmation. The toast only
                        // reports the server message, and the activity result, the acknowledgement
                        // and the counter below run anyway.
                        if (code != 200) {
                            UiHelpers.showShortToast(b.requireContext(), message)
                        }
                        val activity = b.requireActivity()
                        // The hosting activity's result is set to RESULT_OK for every non-null
                        // success, whatever the code.
                        activity.setResult(Activity.RESULT_OK)
                        // The manager is found by the platform in the result rather than by
                        // currPlatform. A platform missing from platformMap skips the
                        // acknowledgement.
                        val manager = b.platformMap[orderResult.platform]
                        if (manager != null) {
                            manager.acknowledgePurchase(orderResult.purchaseToken, skuId)
                        }
                        // Only the last outstanding confirmation closes the dialog, sends the
                        // broadcast and decides what happens next. With three orders queued, the
                        // first two successes skip this block and go straight to the code check.
                        if (pendingCount.decrementAndGet() == 0) {
                            b.loadingDialog.dismiss()
                            val intent = Intent("elritix.intent.action.PAY_RESULT")
                            // The refresh extra is read from refreshState at the moment the last
                            // result arrives.
                            intent.putExtra("refresh", b.refreshState.value)

                            LocalBroadcastManager.getInstance(b.requireContext())
                                .sendBroadcast(intent)
                            // The restore flag is read once here and decides both the dismissal
                            // handler and the navigation below.
                            val isRestore = b.restoreInProgress.value
                            val eventList = recommend.getEvent()
                            // A non-null event list that is empty is handled like a missing one.
                            if (eventList != null && eventList.eventList.isNotEmpty()) {
                                if (eventList.eventList.isNotEmpty()) {
                                    val v = RechargeSuccessDialog()
                                    // Dismissing the success dialog is handed to an
                                    // IndexActionHandler built with the restore flag, this
                                    // fragment and 1.
                                    v.onDismissCallback = IndexActionHandler(
                                        isRestore,
                                        b,
                                        1
                                    )
                                    v.recommend = recommend
                                    v.show(
                                        b.childFragmentManager,
                                        "RechargeSuccessDialog"
                                    )
                                }
                            } else {
                                UiHelpers.showShortToast(b.requireContext(), message)
                                // When there are no events, a restore closes the activity, while a
                                // normal purchase calls retryPayment.
                                if (isRestore) {
                                    b.activity?.finish()
                                } else {
                                    b.viewModel.retryPayment()
                                }
                            }
                        }
                        // finishPurchase and tracking run for every 200 result, not only the last
                        // one in a batch.
                        if (code == 200) {
                            b.finishPurchase(skuId, null, true)
                            val product = b.products.value.find { it.id == skuId }
                            if (product != null) {
                                // premium is divided by 100 before logging, e.g. 499 becomes 4.99.
                                // If the sku is not in products, for instance because kind 2 has
                                // not succeeded, nothing is logged.
                                val premium = product.premium.toFloat() / 100.0f
                                val currencyCode = orderResult.currencyCode
                                W2aTracker.logPurchaseDefault(
                                    premium,
                                    null,
                                    currencyCode,
                                    6
                                )
                            }
                        }
                    }
                } else if (state is ErrorResource) {
                    when (val errorCode = state.code) {
                        // Codes 9130 and 9131 show a fixed pending-purchase string instead of the
                        // resolved server text.
                        9130, 9131 -> {
                            UiHelpers.showShortToast(
                                b.requireContext(),
                                b.getString(R.string.google_dialog_text_error_pending)
                            )
                        }
                        else -> {
                            val errorMessage = b.requireContext().resolveErrorMessage(
                                state.message,
                                state.code
                            )
                            UiHelpers.showShortToast(b.requireContext(), errorMessage)
                        }
                    }
                    // An error also lowers the count, but it only closes the dialog. No broadcast
                    // or navigation follows, even for the last order.
                    if (pendingCount.decrementAndGet() == 0) {
                        b.loadingDialog.dismiss()
                    }
                    // The failure is recorded against viewModel.pendingPayment with the error code
                    // as text, e.g. 9130 becomes "9130". If there is no pending payment, nothing
                    // is recorded.
                    val order = b.viewModel.pendingPayment
                    if (order != null) {
                        b.finishPurchase(
                            order.sku,
                            state.code.toString(),
                            false
                        )
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST") val orders: List<PaymentOrder> = p1 as List<PaymentOrder>
                // An empty list shows no dialog and queues nothing.
                if (orders.isNotEmpty()) {
                    b.loadingDialog.message = b.getString(R.string.dialog_text_finish_purchase)
                    // Touching outside the dialog cannot close it while confirmations are
                    // outstanding.
                    b.loadingDialog.setCanceledOnTouchOutside(false)
                    b.loadingDialog.show()
                    for (order in orders) {
                        // The count is raised before onNext, so a result delivered during onNext
                        // never takes it below zero. Three orders starting from 0 raise it to 3,
                        // and only the third kind 5 result, success or error, closes the dialog.
                        b.pendingCount.getAndIncrement()
                        val viewModel = b.viewModel
                        // Each order is pushed as a CompleteOrder with the app's package name, and
                        // its extraInfo is used as the purchase token.
                        viewModel.paymentResultSubject.onNext(
                            CompleteOrder(
                                packageName =
                                b.requireContext()
                                    .packageName,
                                sku = order.skuId,
                                purchaseToken = order.extraInfo,
                                orderId = order.id,
                                channel = order.channel
                            )
                        )
                    }
                }
            }
        }
    }
}
