/*
 * Produces one value for PaymentDialogFragment on each call, chosen by the fixed case number: an
 * argument read with its default, the store channel list, a subscription to the view model's retry
 * or event subject, a loading dialog, the payment managers, or the ReaderViewModel. The fragment's
 * arguments, context, lifecycle and view model must be reachable when invoke runs, because every
 * case reads them directly. Cases 9 and 11 touch fragment.viewModel, and case 16 reads
 * platformList.
 */
package com.fentalix.app.ui.payment.dialog

import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.R
import group.deny.app.analytics.W2aTracker
import qj.PaymentManagerFactory
import store.channel.StoreChannels
import app.dialog2.LoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Supplies the lazily created values of [PaymentDialogFragment].
 */
class DirectPaymentValueSupplier(
    @JvmField val fragment: PaymentDialogFragment,
    @JvmField val case: Int
) : Function0<Any?> {
    /**
     * The return type is Any?, so each caller casts to the type of its case; any case number not
     * listed falls to the else branch and builds a plain LoadingDialog.
     */
    override fun invoke(): Any? {
        return when (case) {
            // Both missing arguments and a missing key yield "USD".
            0 -> fragment.arguments?.getString("currency_code") ?: "USD"
            1 -> {
                // Only whether this result is zero matters below.
                val status = t7.c_2.e.c(
                    fragment.requireContext(), t7.d_2.a
                )
                // Copied into a new mutable list so the removal below leaves
                // StoreChannels.channelNames untouched.
                val channelNames = StoreChannels.channelNames.toMutableList()
                // Example: ["googleplay", "paypal"] with a nonzero status becomes ["paypal"]; a
                // one-entry list is kept unchanged whatever the status.
                if (channelNames.size != 1 && status != 0) {
                    channelNames.remove("googleplay")
                }

                // 渠道配置完成
                channelNames
            }
            2 -> fragment.arguments?.getString("source") ?: ""
            3 -> fragment.arguments?.getString("source_page") ?: ""
            4 -> fragment.arguments?.getString("sku_id") ?: ""
            5 -> fragment.arguments?.getString("payment_channel") ?: ""
            6 -> fragment.arguments?.getString("payment_type") ?: ""
            // Order type defaults to 1 both when the key is absent and when there are no
            // arguments.
            7 -> fragment.arguments?.getInt("order_type", 1) ?: 1
            8 -> fragment.arguments?.getString("price") ?: ""
            9 -> {
                // The returned value is this subscription's Disposable, so whoever invokes this
                // case owns disposing it.
                fragment.viewModel.retrySubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { retryPayment ->
                        if (!retryPayment) {
                            // A false retry flag closes the dialog. True resumes an existing
                            // order, or closes the dialog when there is none.
                            fragment.dismissDialog(false)
                        } else {
                            // A null or empty order id counts as no order.
                            if (!fragment.orderIdFlow.value.isNullOrEmpty()) {
                                fragment.startPayment()
                            } else {
                                fragment.dismissDialog()
                            }
                        }
                    }
                    .subscribe()
            }
            // No default here: the result is null when the key or the arguments are missing.
            10 -> fragment.arguments?.getString("event_id")
            11 -> {
                // 监听支付事件
                fragment.viewModel.eventSubject.observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { paymentEvent ->
                        when (paymentEvent) {
                            PaymentEvent.STARTED -> {
                                W2aTracker.logBeginCheckoutDefault()
                            }
                            PaymentEvent.COMPLETED -> {
                                // Fast-purchase logging needs oldActivityId; the price is divided
                                // by 100, so currentPrice 499 logs 4.99.
                                if (fragment.oldActivityId.isNotEmpty()) {
                                    W2aTracker.logReaderFastPurchaseDefault(
                                        (fragment.currentPrice.toFloat() / 100),fragment.defaultProductId,fragment.eventId,fragment.eventType,fragment.oldActivityId
                                    )
                                }

                                // The success click is logged only when a page type was given,
                                // paired with eventId as the item id.
                                if (fragment.defaultPageType.isNotEmpty()) {
                                    W2aTracker.logCodelessClickDefault(
                                        "payment_success", mapOf(
                                            "page_type" to fragment.defaultPageType,
                                            "item_id" to fragment.eventId
                                        )
                                    )
                                }
                            }
                            PaymentEvent.TIMEOUT -> {
                            }
                            else -> {}
                        }
                    }
                    .subscribe()
            }

            12 -> fragment.arguments?.getString("event_type")
            // With arguments present, a missing key gives 0; with no arguments the result is null.
            13 -> fragment.arguments?.getInt("retain_id")
            14 -> fragment.arguments?.getBoolean("join_vip") ?: false
            15 -> {
                // 加载中对话框

                PaymentLoadingDialog(fragment.requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Transparent).apply {
                    // The back button cancels the dialog, but touches outside it do not.
                    setCancelable(true)
                    setCanceledOnTouchOutside(false)
                }
            }
            16 -> {
                // 初始化支付管理器

                val managers = PaymentManagerFactory.createManagers(
                    fragment.requireContext(),
                    fragment,
                    fragment.platformList.value
                )

// 注册为生命周期观察者
                managers.values.forEach {
                    // Each manager follows the fragment's lifecycle from here on; the whole map is
                    // returned.
                    fragment.lifecycle.addObserver(it)
                }
                managers
            }
            17 -> {
                // 初始化ViewModel

                val factory = PaymentViewModelFactory(
                    fragment.platformMap, fragment.sourceId.value, fragment.platformList.value,fragment.productId,fragment.sceneType.value,fragment.pageSize.value,
                    fragment.initialPage.value
                )
                // The fragment's viewModelStore keeps one ReaderViewModel, so the factory runs
                // only when none exists yet and later calls get the same instance.
                ViewModelProvider(fragment.viewModelStore, factory, fragment.defaultViewModelCreationExtras).get(ReaderViewModel::class.java)
            }
            else -> LoadingDialog(fragment.requireContext())
        }
    }
}
