/*
 * Shows a bottom-anchored purchase dialog for the one product named in its arguments. It creates
 * an order for that product, passes billing lifecycle callbacks to the store's billing manager,
 * and reports analytics for purchases and restores. Arguments are read lazily into fields and
 * handed to PaymentViewModel through its factory. The view model's four subjects are observed on
 * the main thread and routed to PaymentResultHandler, which calls back into startPayment and
 * reportPaymentResult. selectedProduct decides whether a result counts as a normal purchase or a
 * restore. pendingRefresh carries an H5 refresh broadcast over to the next onResume.
 */
package com.fentalix.app.ui.payment.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing.BillingPaymentManager
import app.binding.PurchaseLoadingBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.google.android.play.core.appupdate.UiHelpers
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.xm.analytics.SensorsAnalytics
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.PurchaseProduct
import app.payment.ConsumeResult
import app.payment.PurchaseInfo
import app.payment.PurchaseResult
import app.payment.SkuItem
import app.ui.StatusLayoutObserver
import com.fentalix.app.ui.payment.PaymentActionAdapter
import java.util.concurrent.atomic.AtomicInteger

/**
 * The annotation tells the Sensors Analytics SDK not to log an automatic screen view for this
 * dialog; onViewCreated sends its own show event instead.
 */
@SensorsDataIgnoreTrackAppViewScreen
class DirectPaymentFragment : BaseDialogFragment<PurchaseLoadingBinding>(), PaymentListener {

    /**
     * Left empty because all view setup happens in onViewCreated, once binding and
     * viewLifecycleOwner exist.
     */
    override fun initViews() {}

    // 商品列表
    internal val productList: MutableList<PurchaseProduct> by lazy { mutableListOf<PurchaseProduct>() }
    // 页面场景名
    internal val sceneName: String by lazy { arguments?.getString("scene").orEmpty() }
    // 来源
    private val source: String by lazy { arguments?.getString("source").orEmpty() }
    // 入口
    private val entryPoint: String by lazy { arguments?.getString("entry_point").orEmpty() }
    // 订单ID
    internal val orderId: String? by lazy { arguments?.getString("order_id") }
    // 渠道号
    internal val channelCode: String by lazy { arguments?.getString("channel_code").orEmpty() }
    /**
     * Each argument field reads the bundle once, on first access. A missing key, or no bundle at
     * all, gives an empty string, or -1 for the Int fields.
     */
    private val userId: String by lazy { arguments?.getString("user_id").orEmpty() }
    private val quantity: Int by lazy { arguments?.getInt("quantity", -1) ?: -1 }
    private val vipType: Int by lazy { arguments?.getInt("vip_type", -1) ?: -1 }
    private val pageSource: String by lazy { arguments?.getString("page_source").orEmpty() }
    private val platformName: String by lazy { arguments?.getString("platform_name").orEmpty() }
    private val trackTag: String by lazy { arguments?.getString("tag").orEmpty() }
    internal val productId: String by lazy { arguments?.getString("sku_id").orEmpty() }
    val channelInfoMap: Map<String, BillingPaymentManager> by lazy {
        // as? only checks that the value is a Map; key and value types are not checked at runtime.
        // An absent or non-Map value gives an empty map, so the channel lookups below find
        // nothing.
        arguments?.getSerializable("channel_info_map") as? Map<String, BillingPaymentManager> ?: emptyMap()
    }

    // 当前选中的商品
    var selectedProduct: PurchaseProduct? = null
    // 状态布局管理
    lateinit var mStateHelper: StatusLayoutObserver
    // 收到H5刷新广播后，回到页面时刷新账户并关闭
    var pendingRefresh: Boolean = false

    /**
     * The single channelCode is passed as a one-element list. A missing price becomes an empty
     * string and a missing currency becomes "USD".
     */
    internal val viewModel by viewModels<PaymentViewModel> {
        PaymentViewModelFactory(
            channelInfoMap, userId, listOf(channelCode), productId, quantity,
            arguments?.getString("price").orEmpty(), arguments?.getString("currency_code") ?: "USD"
        )
    }
    // h5页面刷新
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only a flag is set here; the account refresh and dismiss wait until onResume, so
            // they run when the dialog is in the foreground again.
            pendingRefresh = true
        }
    }
    internal val requestCounter = AtomicInteger(0)

    // 订单映射表
    private val pendingOrders = mutableMapOf<String, SkuItem?>()
    // 等待恢复队列
    private val restoreQueue = mutableListOf<PurchaseInfo>()

    /**
     * attachToRoot is false because the dialog framework attaches the returned root view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PurchaseLoadingBinding = PurchaseLoadingBinding.bind(
        inflater.inflate(
            R.layout.fragment_direct_payment_layout,
            container,
            false
        )
    )

    /**
     * Order matters here: the state layout exists before any subject can emit, and
     * observeClientStates is called last, after all four subscriptions are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SensorsAnalytics.trackShowQuickPurchase(
            entryPoint,
            source,
            platformName,
            trackTag
        )

        val stateLayout = binding.productPageState
        // Attaching to viewLifecycleOwner ties the state layout to the view, not the fragment.
        // Retry calls observeClientStates again, the same call that starts loading at the end of
        // this method.
        mStateHelper = StatusLayoutObserver(stateLayout).apply {
            attachTo(viewLifecycleOwner)
            showEmptyDetail(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(getString(R.string.something_went_wrong)) { viewModel.observeClientStates() }
        }

        // 注册H5刷新广播
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            refreshReceiver,
            IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
        )

        // Results are observed on the main thread because the handlers touch views and
        // unsynchronized lists.
        // The products (0), the created order (1), purchase results (2) and the orders to
        // complete (3) each reach PaymentResultHandler with their own case.
        disposables.add(
            viewModel.stateSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PaymentActionAdapter(17, PaymentResultHandler(this, 0))).subscribe()
        )
        disposables.add(
            viewModel.messageSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PaymentActionAdapter(18, PaymentResultHandler(this, 1))).subscribe()
        )
        disposables.add(
            viewModel.resultSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PaymentActionAdapter(19, PaymentResultHandler(this, 2))).subscribe()
        )
        disposables.add(
            viewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PaymentActionAdapter(20, PaymentResultHandler(this, 3))).subscribe()
        )

        // 监听当前渠道的购买更新
        viewModel.observeClientStates()
    }

    /**
     * 创建订单并上报
     */
    internal fun startPayment(selectedProduct: PurchaseProduct?, sku: SkuItem?) {
        // The loading layout replaces the state layout before the order request is sent.
        binding.productPageState.isVisible = false
        binding.loadingLayout.isVisible = true

        // 创建订单
        val orderId = orderId
        val channelCode = channelCode
        // A null order id only shows a toast and creates no order. selectedProduct is still stored
        // and the start event is still tracked below.
        if (orderId == null) {
            UiHelpers.showShortToast(requireContext(), getString(R.string.text_create_order_failed))
        } else {
            // The sku is recorded under the order id before createOrder runs, so a later result
            // can look it up. A repeated order id overwrites the earlier entry.
            pendingOrders[orderId] = sku
            viewModel.createOrder(
                productId,
                channelCode,
                arguments?.getString("payment_type").orEmpty(),
                arguments?.getString("country_code").orEmpty()
            )
        }

        // Stored after the order request; reportPaymentResult reads it to pick the purchase branch
        // and then clears it.
        this.selectedProduct = selectedProduct
        // priceValue is treated as hundredths, so 499 becomes 4.99. A non-numeric coinNum or
        // premiumNum counts as 0, and a missing quantity is sent as "-1".
        selectedProduct?.let { product ->
            SensorsAnalytics.trackStartPurchase(
                coins_value = product.coinNum.toIntOrNull() ?: 0,
                purchase_value = product.priceValue / 100f,
                vouchers_value = product.premiumNum.toIntOrNull() ?: 0,
                productId = product.id,
                purchaseType = quantity.toString(),
                sourcePage = entryPoint,
                purchaseMethod = this.channelCode,
                event_id = product.eventId.toString(),
                event_type = trackTag,
                book_id = source
            )
        }
    }

    /**
     * 支付错误提示
     */
    private fun showPaymentError2(
        skuId: String?,
        errorCode: String?,
        errorMsg: String?
    ) {
        // requireContext would throw once the fragment is detached, so no dialog or report happens
        // then.
        if (!isAdded) return

        AlertDialog.Builder(requireContext()).apply {
            // A null errorMsg falls back to the generic error text. The null button listener means
            // the confirm button just closes the alert.
            setMessage(errorMsg ?: getString(R.string.dialog_text_error_other))
            setPositiveButton(getString(R.string.confirm), null)
            setTitle(getString(R.string.dialog_title_error_purchase))
        }.create().show()

        // The sku id is passed as orderId and the error code as skuId; in the restore branch that
        // second argument is sent as error_code.
        reportPaymentResult(skuId, errorCode, success = false)
    }

    /**
     * 支付结果上报
     */
    internal fun reportPaymentResult(orderId: String?, skuId: String?, success: Boolean) {
        // let returns Unit here, so the run branch executes only when selectedProduct is null.
        // Clearing it sends the next report down the restore path.
        selectedProduct?.let {
            SensorsAnalytics.trackPurchaseComplete(skuId, success)
            selectedProduct = null
        } ?: run {
            // A restore is reported only if orderId matches a queued PurchaseInfo.productId and
            // also a productList id; otherwise nothing is sent. Removing the entry stops a second
            // report for the same id.
            restoreQueue.find { it.productId == orderId }?.let { item ->
                restoreQueue.remove(item)
                productList.find { prod -> prod.id == orderId }?.let { prod ->
                    val productType = if (channelCode.contains("huawei")) "huawei" else "googleplay"
                    SensorsAnalytics.trackRestorePurchase(
                        coins_value = prod.coinNum.toIntOrNull() ?: 0,
                        purchase_value = prod.priceValue / 100f,
                        vouchers_value = prod.premiumNum.toIntOrNull() ?: 0,
                        productId = prod.id,
                        success = success,
                        purchase_method = productType,
                        purchaseType = quantity.toString(),
                        sourcePage = entryPoint,
                        error_code = skuId,
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregistered before super, matching the registration in onViewCreated, so the receiver
        // lives only as long as the view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // 优先取华为渠道
        val manager = channelInfoMap["huawei"] ?: channelInfoMap["google_huawei"]
        if (manager != null) {
            manager.billingState.onResume()
        }
        // The layout is set in onResume because the dialog window exists by then. It sizes the
        // window to the full screen width and wraps the height, anchored at the bottom.
        val windowWidth = requireContext().resources.displayMetrics.widthPixels
        dialog?.window?.setLayout(windowWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        if (pendingRefresh) {
            // The user refresh is fire-and-forget: errors are swallowed and the call is not added
            // to disposables. The flag is reset so the next resume does not dismiss again.
            viewModel.accountRepository.fetchUser().ignoreElement().onErrorComplete().subscribe()
            dismiss()
            pendingRefresh = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 优先取华为渠道
        val manager = channelInfoMap["huawei"] ?: channelInfoMap["google_huawei"]
        if (manager != null) {
            // Activity results go to the same manager chosen in onResume, with the same Huawei
            // preference.
            manager.billingState.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Restored skus are ignored here.
     */
    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {

    }

    override fun onPurchaseResult(result: PurchaseResult) {
        when (result.status) {
            ActionStatus.SUCCESS -> {
                // A success with no purchaseInfo pushes nothing.
                result.purchaseInfo?.let { purchaseInfo ->
                    viewModel.productsSubject.onNext(listOf(purchaseInfo))
                }
            }

            ActionStatus.USER_CANCEL -> {
                dismiss()
                // The check comes after dismiss and guards requireContext for the toast and the
                // steps below.
                if (!isAdded) return
                Toast.makeText(
                    requireContext(), getString(R.string.cancel),
                    Toast.LENGTH_SHORT
                ).show()
                val lastSkuId = result.skuId
                // An empty sku id skips the recharge request. An unknown channel code falls back
                // to the "googleplay" store name.
                if (lastSkuId.isNotEmpty()) {
                    viewModel.requestRecharge(
                        skuId = lastSkuId,
                        channelClass = channelInfoMap[channelCode]?.storeName ?: "googleplay"
                    )
                }
                // With selectedProduct null, the sku id given as orderId is what the restore
                // branch matches against.
                reportPaymentResult(
                    orderId = result.skuId,
                    skuId = null,
                    success = false
                )
            }

            // A not-logged-in status is ignored.
            ActionStatus.NOT_LOGIN -> {
            }

            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT)
                    .show()
                // Observing client states again reloads the state after the store reports the
                // product as already owned.
                viewModel.observeClientStates()
            }

            else -> {
                // Every other status, including failures, shows the error dialog and reports
                // failure.
                showPaymentError2(
                    result.skuId,
                    result.errorCode,
                    result.errorMsg
                )
            }
        }
    }

    /**
     * Consume errors are ignored here.
     */
    override fun onPurchaseError(error: ConsumeResult) {
    }

}
