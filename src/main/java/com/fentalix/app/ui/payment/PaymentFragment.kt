/*
 * Shows the payment screen: a product list drawn by PaymentController and fed by subjects of the
 * activity-scoped PaymentViewModel, together with the purchase and restore callbacks of the
 * payment clients. onViewCreated wires up the list, the status layout, the toolbar and a local
 * broadcast receiver. It then subscribes on the main thread to each view-model subject, so the
 * view model drives everything that is shown. A sku click stores the product in purchasingProduct
 * and asks the view model to create an order. Results come back through onPurchaseResult and
 * onRestoreSkus, which push purchases to pendingPurchaseSubject or show errors, and
 * handlePaymentState tells a live purchase from a restored one by whether purchasingProduct is
 * set.
 */
package com.fentalix.app.ui.payment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.payment.PurchaseInfo
import app.payment.PurchaseResult
import app.binding.ProductListBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.xm.analytics.SensorsAnalytics
import app.dispatch3.OffsetItemDecoration
import app.dialog2.LoadingDialog
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.PaymentChannel
import app.model.ActOperationList
import app.model.PaymentOrder
import app.navigation.DeepLinkRouter
import app.model.PurchaseProduct
import org.json.JSONObject
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.SuccessState
import app.ui.StatusLayoutObserver
import util.WindowUtils
import java.util.concurrent.atomic.AtomicInteger

class PaymentFragment : BaseBindingFragment<ProductListBinding>(),
    PaymentListener,
    ScreenAutoTracker {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ProductListBinding {
        val root = inflater.inflate(R.layout.fragment_payment_layout, parent, false)
        return ProductListBinding.bind(root)
    }

    /**
     * Refilled on each successful list; handlePaymentState looks up prices here for analytics.
     */
    private val products by lazy { ArrayList<PurchaseProduct>() }
    /**
     * Taken once from the view model's client keys. Its size is how many restore callbacks
     * onRestoreSkus waits for, and its first entry becomes currPlatform.
     */
    internal val platforms by lazy { platformMap.keys.toList() }
    private val sourcePage by lazy { arguments?.getString("source_page").orEmpty() }
    private val platformMapLazy by lazy { viewModel.paymentClients }

    val platformMap get() = platformMapLazy
    private val viewModelLazy by lazy {
        // Scoped to the activity, so this fragment shares its view model with the activity and
        // with any other fragment that asks it the same way.
        ViewModelProvider(requireActivity())[PaymentViewModel::class.java]
    }

    internal val viewModel get() = viewModelLazy
    private val loadingDialogLazy by lazy {
        LoadingDialog(requireContext())
    }

    val loadingDialog get() = loadingDialogLazy
    private var orderInfo: PaymentChannel? = null
    private var statusController: StatusLayoutObserver? = null

    /**
     * Assigned in onViewCreated. onSkuItemClicked and handlePaymentState read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var currPlatform: String

    // Product whose purchase flow is currently running
    private var purchasingProduct: PurchaseProduct? = null

    /**
     * Incremented once for each stored record sent for verification.
     */
    internal val pendingCount = AtomicInteger(0)

    /**
     * Collects restore batches across callbacks until every platform has answered, then is
     * cleared.
     */
    private val restoredSkus = ArrayList<PurchaseInfo>()
    /**
     * Restored purchases wait here until handlePaymentState reports them. Each entry is removed
     * when it is reported.
     */
    private val purchasedSkus = ArrayList<PurchaseInfo>()
    private var restoreCount = 0
    /**
     * Set only by the reset menu item, so the "nothing to restore" dialog appears only for a
     * restore the user asked for.
     */
    private var restoreInProgress = false
    private var needsRefresh = false

    private lateinit var controller: PaymentController

    /**
     * Only raises a flag; the reload itself waits for onResume.
     */
    private val restoreReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            needsRefresh = true
        }
    }

    fun handlePaymentState(otSku: String, code: String?, success: Boolean) {
        if (purchasingProduct == null) {
            // A sku that is not among the waiting restored purchases, or not in the current
            // product list, is not tracked. The entry is removed before the lookup, so a second
            // call for the same sku tracks nothing.
            val pendingSku = purchasedSkus.firstOrNull { it.productId == otSku } ?: return
            purchasedSkus.remove(pendingSku)
            val skuInfo = products.firstOrNull { it.id == otSku } ?: return
            // Any platform name that contains "huawei" is reported as huawei; every other name is
            // reported as googleplay.
            val adjustParamKey = if (!currPlatform.contains("huawei")) {
                "googleplay"
            } else {
                "huawei"
            }
            // Counts that cannot be parsed become 0. The price is divided by 100, so a priceValue
            // of 499 is reported as 4.99.
            val fbQuality = skuInfo.premium.toIntOrNull() ?: 0
            val fbPrice = skuInfo.priceValue / 100f
            val tgGemQuality = skuInfo.premiumNum.toIntOrNull() ?: 0
            SensorsAnalytics.trackRestorePurchase(
                fbQuality,
                fbPrice,
                tgGemQuality,
                skuInfo.id,
                success,
                adjustParamKey,
                "1",
                sourcePage,
                code
            )
            return
        }
        // Live purchase path: track the purchase, then clear the product so the next result counts
        // as a restore.
        SensorsAnalytics.trackPurchaseComplete(code, success)
        purchasingProduct = null
    }


    private val epoxyLazy by lazy {
        EpoxyVisibilityTracker()
    }

    override fun getScreenUrl(): String {
        return "pay"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "pay")
    }

    private fun onMenuItemClicked(item: MenuItem) = when (item.itemId) {
        // Returning true consumes the click; any other item returns false.
        R.id.reset -> {
            restoreInProgress = true
            viewModel.restorePurchases()
            true
        }

        else -> false
    }

    fun onBackClicked() {
        requireActivity().finish()
    }

    /**
     * Activity results go to the huawei client, or to google_huawei when there is no huawei
     * client.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 使用华为支付返回的支付结果
        val client = (
            platformMap["huawei"]
                ?: platformMap["google_huawei"]
            )
        client?.billingState?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        WindowUtils.setWindow(activity?.window)
        // 使用华为支付返回的支付结果
        val client = (
            platformMap["huawei"]
                ?: platformMap["google_huawei"]
            )
        client?.billingState?.onResume()

        // The refresh asked for by the broadcast runs at most once per broadcast.
        if (!needsRefresh) return

        // The flag is cleared after the reload, so one broadcast causes one reload.
        viewModel.loadProducts()
        needsRefresh = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val channel = sourcePage
        SensorsAnalytics.trackViewPurchase(channel)

        // Built before the subscriptions below, because their handlers call controller.
        controller = PaymentController().apply {
            setOnEpoxyItemClickedListener { _, sku ->
                onSkuItemClicked(sku)
            }
            setOnBannerItemVisibleChangeListener {
            }
            setOnBannerClickListener {
                DeepLinkRouter().openUrlFromSource(requireContext(), it.url, "pay")
            }
            // Another channel loads its own products.
            setOnChannelClickListener {
                viewModel.startPayment(it.channelCode, it.channelName, true)
            }
            setLimitFinishListener {
                viewModel.loadProducts()
            }
        }

        // An item counts as seen once 75 percent of it is visible.
        epoxyLazy.partialImpressionThresholdPercentage = 75
        epoxyLazy.attach(binding!!.productList)
        binding!!.productList.itemAnimator = null
        binding!!.productList.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding!!.productList.adapter = controller.adapter
        binding!!.productList.addItemDecoration(OffsetItemDecoration(3))
        // The empty and error-with-retry settings are given once here; the state handlers later
        // only switch between the views.
        statusController = StatusLayoutObserver(binding!!.productPageState)
            .also {
                it.attachTo(viewLifecycleOwner)
                it.showEmptyDetail(
                    R.drawable.img_list_empty_state,
                    getString(R.string.there_is_nothing)
                )
                it.showErrorWithRetry(getString(R.string.page_retry)) {
                    viewModel.loadProducts()
                }
            }

        val filter = IntentFilter().apply {
            addAction("elritix.intent.action.ACTION_H5_REFRESH")
        }

        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(restoreReceiver, filter)

        binding!!.toolbar.inflateMenu(R.menu.google_play_billing_menu)
        binding!!.toolbar.setOnMenuItemClickListener { onMenuItemClicked(it) }
        binding!!.toolbar.setNavigationOnClickListener { onBackClicked() }

        // Throws IndexOutOfBoundsException when the view model has no payment clients.
        currPlatform = platforms[0]

        // Each subject is hidden and observed on the main thread, and every subscription goes into
        // disposables.
        disposables.add(
            viewModel.selectedChannelSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onChannelSelected(it)
                }
                .subscribe()
        )
        disposables.add(
            viewModel.channelSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onChannelsLoaded(it)
                }
                .subscribe()
        )
        disposables.add(
            viewModel.loadingState.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onProductsLoaded(it)
                }
                .subscribe()
        )
        disposables.add(
            viewModel.productSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onProductResult(it)
                }
                .subscribe()
        )
        disposables.add(
            viewModel.checkoutSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onCheckoutResult(it)
                }
                .subscribe()
        )
        disposables.add(
            viewModel.purchaseSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onPurchaseRecordsLoaded(it)
                }
                .subscribe()
        )

        disposables.add(
            viewModel.configSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onPaymentConfigLoaded(it)
                }
        )

    }

    private fun onSkuItemClicked(sku: SkuWrapper) {
        // Set before the order is created, so the result handlers treat the outcome as a live
        // purchase.
        purchasingProduct = sku.product
        loadingDialog.show()
        viewModel.createOrder(this, currPlatform, sku.product)
    }

    private fun onChannelSelected(result: ComponentResource<*>) {
        controller.setSelectedChannel(result.data)
    }

    private fun onChannelsLoaded(channels: List<PaymentChannel>) {
        orderInfo = channels.firstOrNull()
        controller.setChannels(channels)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onProductsLoaded(result: ComponentResource<*>) {
        // Success replaces the products and the list, empty and error states show their views, and
        // any other state shows loading.
        when (val state = result.state) {
            SuccessState.instance -> {
                statusController?.showContent()
                val skus = result.data as List<SkuWrapper>
                products.clear()
                // Wrappers with no product stay in the list but are left out of the price lookup.
                products.addAll(skus.mapNotNull { it.product })
                controller.setProducts(skus)
            }

            EmptyState.instance -> statusController?.showEmpty()
            is ErrorResource -> statusController?.run { setErrorMessage(state.message); showError() }
            else -> statusController?.showLoading()
        }
    }

    private fun onProductResult(result: ComponentResource<*>) {
        // A successful product result reloads the product list; other states are ignored.
        if (result.state == SuccessState.instance) {
            viewModel.loadProducts()
        }
    }

    private fun onCheckoutResult(result: ComponentResource<*>) {
        // Every checkout result closes the loading dialog; only an error also shows a toast.
        loadingDialog.dismiss()
        val state = result.state
        if (state is ErrorResource) {
            Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each stored purchase is sent for verification; pendingCount counts the answers still due.
     */
    private fun onPurchaseRecordsLoaded(records: List<*>) {
        records.forEach {
            val order = it as PaymentOrder
            pendingCount.incrementAndGet()
            viewModel.orderSubject.onNext(CompleteOrder(requireContext().packageName, order.skuId, order.extraInfo, order.id, order.channel))
        }
    }

    private fun onPaymentConfigLoaded(config: ActOperationList) {
        controller.setPaymentConfig(config)
    }

    fun showPurchaseError(otSku: String, code: String?, msg: String?) {
        // Once the fragment is detached, nothing is shown or tracked.
        if (!isAdded) return
        loadingDialog.dismiss()
        val errorMsg = msg ?: getString(R.string.dialog_text_error_other)
        showErrorDialog(errorMsg)
        // Reports the failure as an unsuccessful purchase or restore.
        handlePaymentState(otSku, code, false)
    }

    private fun showErrorDialog(errorMsg: String) {
        val adb = MaterialAlertDialogBuilder(requireContext())
            .setMessage(errorMsg)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
        adb.show()
    }


    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(restoreReceiver)
        super.onDestroyView()

    }

    override fun onPurchaseResult(result: PurchaseResult) {
        val status = result.status
        val purchase = result.purchaseInfo
        val msg = result.errorMsg
        val code = result.errorCode
        val otSku = result.skuId
        when (status) {
            ActionStatus.SUCCESS -> {
                if (purchase != null) {
                    // A success with no purchase info does nothing further.
                    viewModel.pendingPurchaseSubject.onNext(listOf(purchase))
                }
            }

            ActionStatus.USER_CANCEL -> {
                if (!isAdded) return
                // An empty sku skips the cancel but still clears the running product.
                if (otSku.isNotEmpty()) {
                    // Uses the store name of the current platform's client, or "googleplay" when
                    // there is none.
                    viewModel.cancelOrder(
                        otSku,
                        platformMap[currPlatform]?.storeName
                            ?: "googleplay"
                    )
                }
                purchasingProduct = null
            }

            ActionStatus.NOT_LOGIN -> {
                // no-op
            }

            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(
                    requireContext(),
                    "You have owned the product",
                    Toast.LENGTH_SHORT
                ).show()
                // An owned product starts a restore, which arrives later through onRestoreSkus.
                viewModel.restorePurchases()
            }

            ActionStatus.UNKNOWN_ERROR -> {
                showPurchaseError(otSku, code, msg)
            }

            else -> {
                showPurchaseError(otSku, code, msg)
            }
        }
    }

    /**
     * Each platform calls back once. With two platforms, the first call adds its batch and
     * returns, and the second adds its batch and processes both together.
     */
    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {
        restoreCount++
        if (restoreCount == platforms.size) {
            restoredSkus.addAll(restoreSkus)
            // Restored purchases are kept for handlePaymentState to report.
            purchasedSkus.addAll(restoredSkus)
            if (restoredSkus.isEmpty()) {
                if (restoreInProgress) {
                    val title = getString(R.string.dialog_text_restore_title)
                    val msg = getString(R.string.dialog_text_error_no_content)
                    val okStr = getString(R.string.confirm)
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(msg)
                        .setPositiveButton(okStr, null)
                        .setTitle(title)
                        .show()
                }
            } else {
                // A copy is sent because restoredSkus is cleared right below.
                viewModel.pendingPurchaseSubject.onNext(ArrayList(restoredSkus))
            }
            // Resetting here makes the next restore count its callbacks from zero.
            restoreInProgress = false
            restoredSkus.clear()
            restoreCount = 0
            return
        }
        restoredSkus.addAll(restoreSkus)
    }

}
