/*
 * Routes each asynchronous result of the payment flow into a PaymentDialogFragment, and the branch
 * number fixed at construction chooses how p1 is read: 0 loads products, 1 handles a created
 * order, 2 handles a purchase result, 3 queues orders for completion, 4 switches channel, 5 stores
 * channels, and any other value takes a Boolean. The branches share the dialog's pendingList,
 * currentPlatform, currentOrder, loadingDialog and requestCounter. Branch 5 fills pendingList and
 * currentPlatform, which branches 0, 1 and 4 then read. Branch 3 raises requestCounter once per
 * queued order, and branch 2 lowers it once per result, so the batch only ends when the counter
 * reaches zero. Branch 2 builds another instance with branch 6, which takes the Boolean path when
 * the success dialog closes.
 */
package com.fentalix.app.ui.payment.dialog

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.payment.CompleteOrder
import com.fentalix.app.ui.payment.SkuWrapper
import app.model.PaymentChannel
import app.model.PaymentOrder
import app.model.PaymentResult
import resource.EmptyState.instance as ComponentError
import resource.LoadingState.instance as ComponentPageInfo
import app.resource.ComponentResource
import resource.SuccessState.instance as ComponentRole
import app.resource.ErrorResource
import app.navigation.DeepLinkRouter
import app.provider3.ServiceLocator
import group.deny.app.analytics.W2aTracker
import group.deny.platform_api.payment.SkuType
import java.util.Objects
import kotlin.text.RequestInfoHelpers

/**
 * One class serves every case, so the caller must pair each branch number with the matching input
 * type. invoke returns Unit on every path.
 */
class PaymentFlowCallback(
    @JvmField val dialog: PaymentDialogFragment,
    @JvmField val branch: Int,
) : Function1<Any?, Any?> {
    /**
     * The cast at the top of each branch throws if p1 has the wrong class. The else branch also
     * throws on a null p1.
     */
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                // These dialog fields are read once here, before the state is checked, and the
                // code below reuses them.
                val pageKey = dialog.pageKey
                val skuList = dialog.skuList
                val entryKey = dialog.entryKey
                val orderList = dialog.pendingList
                val resource = p1 as ComponentResource<List<SkuWrapper>>
                when (val state = resource.state) {
                    // ComponentPageInfo, ComponentRole and ComponentError are imported aliases for
                    // the loading, success and empty singletons. They are compared by equality,
                    // and ErrorResource is matched by type.
                    ComponentPageInfo -> {
                        dialog.statusController.showLoading()
                    }

                    ComponentRole -> {
                        val list = resource.data
                        if (!list.isNullOrEmpty()) {
                            // The products are appended to the dialog's skuList, so anything
                            // already in it stays.
                            skuList += list.map { it.product }
                            // indexOfFirst returns -1 when no product is marked defaultSelected,
                            // so selectedIndex can be -1 when reportSelectedPrice runs.
                            val idx = skuList.indexOfFirst { it.defaultSelected }
                            dialog.selectedIndex = idx
                            dialog.reportSelectedPrice()
                            when {
                                // A requested product id means the dialog tries to go straight to
                                // purchase. Without one, it shows the product picker.
                                !dialog.getProductId().isNullOrBlank() -> {
                                    val matched = list.firstOrNull { it.product.id == dialog.getProductId() }
                                    // For an unknown id the code shows only a toast and leaves the
                                    // status controller in its current state.
                                    if (matched == null) {
                                        UiHelpers.showShortToast(dialog.requireContext(), dialog.getString(R.string.payment_sku_not_support))
                                    } else {
                                        val product = matched.product
                                        // A blank pageKey lets the channel list decide. With
                                        // exactly one channel, its channelCode picks the route.
                                        // With zero or several channels, the picker is shown.
                                        if (pageKey.isBlank()) {
                                            when {
                                                orderList.size == 1 -> {
                                                    // Example: a single order with channelCode "paypal"
                                                    // starts the purchase with the product at once. A
                                                    // single order with another code and a non-blank
                                                    // entryKey makes that order currentOrder, then
                                                    // starts a purchase with null arguments.
                                                    when (orderList[0].channelCode) {
                                                        "googleplay", "huawei", "paypal" -> {
                                                            dialog.startPurchase(product, list[0].sku)
                                                        }

                                                        else -> {
                                                            when {
                                                                entryKey.isNotBlank() -> {
                                                                    dialog.currentOrder = orderList[0]
                                                                    dialog.startPurchase(null, null)
                                                                }

                                                                else -> {
                                                                    dialog.statusController.showContent()
                                                                    dialog.paymentController.setProducts(orderList, list)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                else -> {
                                                    dialog.statusController.showContent()
                                                    dialog.paymentController.setProducts(orderList, list)
                                                }
                                            }
                                        } else {
                                            // A non-blank pageKey plays the role of the channel
                                            // code. The three listed codes buy directly, and any
                                            // other code falls back to matching on entryKey.
                                            when (pageKey) {
                                                "googleplay", "huawei", "paypal" -> {
                                                    dialog.startPurchase(product, list[0].sku)
                                                }

                                                else -> {
                                                    when {
                                                        entryKey.isNotBlank() -> {
                                                            // currentOrder becomes null when no order's
                                                            // paymentType equals entryKey, and startPurchase is
                                                            // still called.
                                                            dialog.currentOrder = orderList.firstOrNull { it.paymentType == entryKey }
                                                            dialog.startPurchase(null, null)
                                                        }

                                                        else -> {
                                                            dialog.statusController.showContent()
                                                            dialog.paymentController.setProducts(orderList, list)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                else -> {
                                    dialog.statusController.showContent()
                                    dialog.paymentController.setProducts(orderList, list)
                                }
                            }
                        } else {
                            // An empty or null list with a requested product id only raises a
                            // toast. The status view is not changed.
                            if (!dialog.getProductId().isNullOrBlank()) {
                                UiHelpers.showShortToast(dialog.requireContext(), dialog.getString(R.string.payment_sku_not_support))
                            }
                        }
                    }

                    ComponentError -> {
                        if (!dialog.getProductId().isNullOrBlank()) {
                            UiHelpers.showShortToast(dialog.requireContext(), dialog.getString(R.string.payment_sku_not_support))
                        }
                        // The empty state shows the empty view even after the toast, so the page
                        // does not stay in loading.
                        dialog.statusController.showEmpty()
                    }

                    is ErrorResource -> {
                        val error = state.message
                        error.let {
                            // requestErrorText builds the shown text from the message and the
                            // error code.
                            val errorMsg = RequestInfoHelpers.requestErrorText(dialog.requireContext(), it, state.code)
                            dialog.statusController.setErrorMessage(errorMsg)
                            dialog.statusController.showError()
                        }
                    }
                }
                return Unit
            }

            1 -> {
                // Branch 1 receives the order the server created for the chosen product.
                val resource = p1 as ComponentResource<PaymentOrder>
                when (val state = resource.state) {
                    ComponentPageInfo -> {
                        dialog.loadingDialog.message = dialog.getString(R.string.dialog_text_purchasing)
                        dialog.loadingDialog.show()
                    }

                    ComponentRole -> {
                        val order = resource.data
                        // A success with null data skips this block, so the loading dialog stays
                        // open.
                        order?.let { order1 ->
                            dialog.loadingDialog.dismiss()
                            Objects.toString(dialog.platformMap[dialog.currentPlatform])
                            // For "huawei" and "googleplay", the billing flow runs through that
                            // platform's entry in platformMap as a consumable, with the order id
                            // and the device hash attached. If the map has no entry, nothing
                            // launches. Every other platform opens the order's paypalUrl instead.
                            when (dialog.currentPlatform) {
                                "huawei", "googleplay" -> {
                                    dialog.platformMap[dialog.currentPlatform]?.launchBillingFlow(dialog, order1.skuId, SkuType.CONSUMABLE, order1.id, ServiceLocator.getDeviceHash())
                                }

                                else -> {
                                    DeepLinkRouter().openUrlFromSource(dialog.requireContext(), order1.paypalUrl)
                                }
                            }
                        }
                    }

                    // An empty result does nothing here, and the loading dialog from the loading
                    // state stays up.
                    ComponentError -> {
                    }

                    is ErrorResource -> {
                        // On an error, the loading dialog is closed before the toast, so the user
                        // can try again.
                        dialog.loadingDialog.dismiss()
                        val error = state.message
                        error.let {
                            val errorMsg = RequestInfoHelpers.requestErrorText(dialog.requireContext(), it, state.code)
                            UiHelpers.showShortToast(dialog.requireContext(), errorMsg)
                        }
                    }
                }
                return Unit
            }

            2 -> {
                // This is the same counter that branch 3 raises once per queued order.
                val requestCounter = dialog.requestCounter
                val resource = p1 as ComponentResource<PaymentResult>
                when (val state = resource.state) {
                    ComponentPageInfo -> {
                        dialog.loadingDialog.message = dialog.getString(R.string.dialog_text_purchasing)
                        dialog.loadingDialog.show()
                    }

                    ComponentRole -> {
                        val result = resource.data
                        result?.let { pay_result ->
                            val recommend = pay_result.data
                            val message = pay_result.message
                            val code = pay_result.code
                            val sku = pay_result.skuId
                            // A non-200 code shows the server message. The steps after this block
                            // still run for every code, including setting RESULT_OK, the broadcast
                            // with the sku and the acknowledge call.
                            when (code) {
                                200 -> {
                                }

                                else -> {
                                    UiHelpers.showShortToast(dialog.requireContext(), message)
                                }
                            }
                            dialog.requireActivity().setResult(Activity.RESULT_OK)
                            ServiceLocator.provideTaskRepository().resetVipRewardsTime()
                            LocalBroadcaster.getInstance(dialog.requireContext().applicationContext).sendBroadcast(Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS").putExtra("sku", sku))
                            // The platform is looked up by the result's errorDetail, and nothing
                            // is acknowledged when no entry matches.
                            dialog.platformMap[pay_result.errorDetail]?.acknowledgePurchase(pay_result.purchaseToken, sku)
                            when (code) {
                                // Only code 200 reports success and logs the purchase. priceValue
                                // is divided by 100, so 499 is logged as 4.99.
                                200 -> {
                                    dialog.reportPurchaseResult(sku, null, true)
                                    dialog.skuList.firstOrNull { it.id == sku }?.let {
                                        W2aTracker.logPurchase(it.priceValue / 100f, purchaseType = pay_result.remark)
                                    }
                                }
                            }
                            // Example: branch 3 queued three orders, so the counter went 0→3. The
                            // results lower it to 2, then 1, and only the third result, which
                            // reaches 0, closes the loading dialog, broadcasts PAY_RESULT and
                            // shows the follow-up.
                            if (requestCounter.decrementAndGet() == 0) {
                                dialog.loadingDialog.dismiss()
                                dialog.dismissResult = false
                                LocalBroadcaster.getInstance(dialog.requireContext()).sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                                val event = recommend?.event
                                // With a non-empty eventList the success dialog is shown. With no
                                // event or an empty list, the message is shown and the products are
                                // reloaded.
                                when {
                                    event != null && event.eventList.isNotEmpty() -> {
                                        val filter = event.eventList.isNotEmpty()
                                        when {
                                            filter -> {
                                                RechargeSuccessDialog().also {
                                                    // When the success dialog closes, a branch 6
                                                    // callback runs, and it reloads the products if it
                                                    // receives true.
                                                    it.onDismissCallback = PaymentFlowCallback(dialog, 6)
                                                    it.recommend = recommend
                                                    it.show(dialog.childFragmentManager, "RechargeSuccessDialog")
                                                }
                                            }

                                            else -> {
                                            }
                                        }
                                    }

                                    else -> {
                                        // With no event or an empty eventList, the user sees the
                                        // message and the product list is reloaded.
                                        UiHelpers.showShortToast(dialog.requireContext(), message)
                                        dialog.refreshProducts(false, false)
                                    }
                                }
                            }
                        }
                    }

                    ComponentError -> {
                    }

                    is ErrorResource -> {
                        val errorCode = state.code
                        val code = errorCode
                        // Codes 9130 and 9131 get the pending-error text, and every other code
                        // gets the formatted server message.
                        if (code == 9130 || code == 9131) {
                            UiHelpers.showShortToast(dialog.requireContext(), dialog.getString(R.string.google_dialog_text_error_pending))
                        } else {
                            val error = state.message
                            error.let {
                                val errorMsg = RequestInfoHelpers.requestErrorText(dialog.requireContext(), it, code)
                                UiHelpers.showShortToast(dialog.requireContext(), errorMsg)
                            }
                        }
                        // Failed results also lower the counter, so one failure still counts
                        // toward ending the batch. This path closes the loading dialog but does
                        // not broadcast PAY_RESULT.
                        if (requestCounter.decrementAndGet() == 0) {
                            dialog.loadingDialog.dismiss()
                        }
                        // The failure is reported only when the view model has a listener, using
                        // that listener's sku and the code as a string.
                        dialog.viewModel.listener?.let {
                            dialog.reportPurchaseResult(it.sku, code.toString(), false)
                        }
                    }
                }
                return Unit
            }

            3 -> {
                val list = p1 as List<PaymentOrder>
                when (list.isNullOrEmpty()) {
                    false -> {
                        dialog.loadingDialog.message = dialog.getString(R.string.dialog_text_finish_purchase)
                        // Touching outside cannot close the loading dialog while a batch is being
                        // completed.
                        dialog.loadingDialog.setCanceledOnTouchOutside(false)
                        dialog.loadingDialog.show()
                        list.forEach {
                            // The counter is raised before onNext. If the result arrives during
                            // the onNext call, it then finds a count to lower instead of dropping
                            // below the number of queued orders.
                            dialog.requestCounter.getAndIncrement()
                            // Each CompleteOrder carries the app package name plus the order's
                            // skuId, extraInfo, id and channel.
                            val order = CompleteOrder(dialog.requireContext().packageName, it.skuId, it.extraInfo, it.id, it.channel)
                            dialog.viewModel.orderSubject.onNext(order)
                        }
                    }

                    // An empty list starts nothing and leaves the counter as it is.
                    true -> {
                    }
                }
                return Unit
            }

            4 -> {
                val holder = dialog.stateHolder
                val resource = p1 as ComponentResource<Pair<String, String>>
                // The stateHolder's dialog is visible only while loading, and every other state,
                // including errors, closes it.
                when (resource.state) {
                    ComponentPageInfo -> {
                        holder.value.show()
                    }

                    else -> {
                        holder.value.dismiss()
                    }
                }
                when (resource.state) {
                    ComponentRole -> {
                        val channel = resource.data
                        channel?.let {
                            // The pair holds the platform code first and the channel name second.
                            // currentOrder becomes null when no pending entry has that
                            // channelName.
                            dialog.currentPlatform = it.first
                            dialog.paymentController.updateCurrentChannel(it.second)
                            dialog.currentOrder = dialog.pendingList.firstOrNull { order -> order.channelName == it.second }
                        }
                    }

                    else -> {
                    }
                }
                return Unit
            }

            5 -> {
                val list = p1 as List<PaymentChannel>
                // A non-empty list replaces the pendingList contents and sets currentPlatform to
                // the first channel's code. An empty list keeps the previous values.
                if (list.isNotEmpty()) {
                    dialog.currentPlatform = list[0].channelCode
                    dialog.pendingList.clear()
                    dialog.pendingList.addAll(list)
                }
                return Unit
            }

            else -> {
                when {
                    // Only true reloads the products, and false does nothing.
                    p1 as Boolean -> {
                        dialog.refreshProducts(false, false)
                    }
                }
                return Unit
            }
        }
    }
}
