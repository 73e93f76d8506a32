/*
 * Shows a purchase dialog for a list of products and runs the purchase flow on one of several
 * billing platforms. Its settings come from fragment arguments, and it builds one
 * BillingPaymentManager per platform name. A tap on a buy item goes through startPurchase and
 * createOrder to the view model. The billing result comes back to onPurchaseResult, which reports
 * analytics and then restores, requests a recharge, forwards the purchase or shows an error.
 * onViewCreated must run first: it sets currentPlatform, which is lateinit and is read by every
 * order, report and subscription method.
 */
package com.fentalix.app.ui.payment.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.BillingPaymentManager
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.fentalix.app.ui.payment.PaymentActionAdapter
import com.fentalix.app.ui.payment.SkuWrapper
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import app.quasalix.ItemSensorData
import com.xm.analytics.SensorsAnalytics
import app.binding.PurchaseBinding
import app.dispatch3.OffsetItemDecoration
import app.dialog2.LoadingDialog
import group.deny.app.analytics.W2aTracker
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.reader.ClickDispatcher
import app.model.PaymentChannel
import app.model.PurchaseProduct
import payment.PendingPurchase
import app.payment.PurchaseResult
import app.payment.SkuItem
import app.ui.StatusLayoutObserver
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every manager in platformMap gets this fragment as its paymentListener, so billing callbacks
 * from all platforms arrive here through PaymentListener.
 */
class PaymentDialogFragment : BaseDialogFragment<PurchaseBinding>(), PaymentListener {
    /**
     * Created in onViewCreated; being lateinit, any use before that throws.
     */
    internal lateinit var paymentController: PaymentDialogController
    internal lateinit var statusController: StatusLayoutObserver
    /**
     * reportSelectedPrice reads this as an index into skuList and treats a negative value as 0.
     */
    internal var selectedIndex: Int = 0
    /**
     * Set to the first entry of platformList in onViewCreated; an empty platforms argument makes
     * that lookup throw.
     */
    internal lateinit var currentPlatform: String

    /**
     * Searched by id in reportPurchaseResult and indexed by selectedIndex in reportSelectedPrice.
     */
    internal val skuList: MutableList<PurchaseProduct> by lazy { mutableListOf() }
    /**
     * A missing "platforms" argument gives an empty list, which onViewCreated cannot handle
     * because it reads the first entry.
     */
    private val platformList: List<String> by lazy {
        requireArguments().getStringArrayList("platforms").orEmpty()
    }

    private val sourceId: String by lazy {
        requireArguments().getString("source_id").orEmpty()
    }
    private val sourcePage: String by lazy {
        requireArguments().getString("source_page").orEmpty()
    }
    /**
     * Unlike the other string arguments this stays nullable, so createOrder can detect a missing
     * product id and show its failure toast.
     */
    private val productSource: String? by lazy {
        requireArguments().getString("product_id")
    }
    internal val pageKey: String by lazy {
        requireArguments().getString("page_key").orEmpty()
    }
    internal val entryKey: String by lazy {
        requireArguments().getString("entry_key").orEmpty()
    }
    private val sceneType: Int by lazy {
        requireArguments().getInt("scene_type", 0)
    }
    private val pageSize: Int by lazy {
        requireArguments().getInt("page_size", 0)
    }
    private val initialPage: String by lazy {
        requireArguments().getString("initial_page").orEmpty()
    }
    private val referrer: String by lazy {
        requireArguments().getString("referrer").orEmpty()
    }
    private val extraInfo: String by lazy {
        requireArguments().getString("extra_info").orEmpty()
    }
    /**
     * containsKey tells a missing key apart from a stored 0, because getInt returns 0 for both; no
     * key gives null, a stored 0 gives 0, and either is passed on to viewModel.createOrder.
     */
    private val discountType: Int? by lazy {
        val arguments = requireArguments()
        if (arguments.containsKey(
                "discount_type"
            )
        ) {
            arguments.getInt("discount_type")
        } else {
            null
        }
    }
    private val isGemsDispatch: Boolean by lazy {
        requireArguments().getBoolean("gems_dispatch")
    }
    private val isPremiumOrder: Boolean by lazy {
        requireArguments().getBoolean("premium_order")
    }

    /**
     * Holds one new manager per distinct platform name, in list order; a repeated name leaves only
     * the last manager built for it. The first access needs an attached activity.
     */
    val platformMap: Map<String, BillingPaymentManager> by lazy {
        platformList.associateWith { BillingPaymentManager(requireActivity()).apply { paymentListener = this@PaymentDialogFragment } }
    }
    /**
     * The first access also builds platformMap, because the factory takes it. A missing product id
     * is passed as an empty string, and pageSize is passed as text, so 20 becomes "20".
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, PaymentViewModelFactory(platformMap, sourceId, platformList, getProductId().orEmpty(), sceneType, pageSize.toString(), initialPage)).get(PaymentViewModel::class.java)
    }
    /**
     * onPurchaseResult acts only while this is true and the dialog is visible.
     */
    private var resumed = true
    /**
     * Passed to dismissCallback from onDismiss; dismissPayment sets it before closing.
     */
    internal var dismissResult = true
    private val dismissCallback: (Boolean) -> Unit = { }
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it is live only while the
     * view exists.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Handled in onResume once the H5 page returns to this dialog.
            pendingRefresh = true
        }
    }
    /**
     * startPurchase sets this to the product whose order was started. reportPurchaseResult treats
     * a non-null value as a fresh purchase and null as a restore, then clears it; a user cancel
     * clears it too.
     */
    private var pendingProduct: PurchaseProduct? = null
    /**
     * Keyed by product id, so ordering the same product again replaces its sku detail and keeps
     * the key's original insertion position.
     */
    private val pendingOrders = LinkedHashMap<String, SkuItem?>()
    /**
     * Replaced wholesale on each emission from the current platform's pendingPurchases stream;
     * reportPurchaseResult removes an entry once it has been reported.
     */
    private val pendingPurchases = mutableListOf<PendingPurchase>()
    internal val pendingList = ArrayList<PaymentChannel>()

    /**
     * Kept as a Lazy so isInitialized() can tell whether the loading dialog was ever built;
     * loadingDialog delegates to it, and building it needs an attached context.
     */
    internal val stateHolder = lazy {
        LoadingDialog(requireContext())
    }
    internal val loadingDialog by stateHolder

    internal var currentOrder: PaymentChannel? = null
    private var pendingRefresh = false

    internal val requestCounter = AtomicInteger(0)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PurchaseBinding =
        PurchaseBinding.inflate(inflater, container, false)

    override fun initViews() {
    }

    /**
     * Returns the "product_id" argument, or null when it was not supplied.
     */
    internal fun getProductId(): String? {
        return productSource
    }

    /**
     * A null productId shows a toast and returns before the loading dialog appears, so nothing is
     * left to dismiss. Otherwise the sku detail is stored under the id, and the chosen channel's
     * payment type and country code are sent, both blank when no channel is chosen.
     */
    fun createOrder(productId: String?, detail: SkuItem?, channel: String) {
        if (productId == null) {
            com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), getString(R.string.text_create_order_failed))
            return
        }
        loadingDialog.message = getString(R.string.dialog_text_creating_order)
        loadingDialog.show()
        pendingOrders[productId] = detail
        // Read once into a local, so the type and the country code both come from the same channel
        // even if the field changes.
        val currentOrder = currentOrder
        val currentOrderType = currentOrder?.paymentType ?: ""
        val currentCountryCode = currentOrder?.countryCode ?: ""
        viewModel.createOrder(
            productId,
            channel,
            currentOrderType,
            currentCountryCode,
            discountType
        )
    }

    /**
     * The purchase layout is made visible here, and that is what later lets handlePurchaseError
     * close the dialog. A null detail falls back to the argument product id, and the order goes to
     * the current platform.
     */
    internal fun startPurchase(detail: PurchaseProduct?, skuItem: SkuItem?) {
        binding.productState.visibility = View.GONE
        binding.purchaseLayout.visibility = View.VISIBLE
        val productId = detail?.id ?: getProductId()
        createOrder(productId, skuItem, currentPlatform)
        // reportOrderShown reads pendingProduct, so it must be set before that call.
        pendingProduct = detail
        reportOrderShown()
    }

    /**
     * Runs only while the fragment is added, because requireContext and the dialog builder would
     * fail otherwise. A null callback message falls back to the generic error text, and the error
     * code is reported as a failed result.
     */
    private fun showPurchaseError(orderId: String, error: String?, callback: String?) {
        if (isAdded) {
            loadingDialog.dismiss()
            val message = callback ?: getString(R.string.dialog_text_error_other)
            AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(getString(R.string.confirm), null)
                .setTitle(getString(R.string.dialog_title_error_purchase))
                .create()
                .show()
            reportPurchaseResult(orderId, error, false)
            handlePurchaseError()
        }
    }

    /**
     * Closes the dialog only once a purchase has been started, shown by the visible purchase
     * layout; an IllegalStateException from dismiss is ignored.
     */
    private fun handlePurchaseError() {
        if (binding.purchaseLayout.visibility == View.VISIBLE) {
            try {
                dismiss()
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * With no pendingProduct this is a restore. s is matched against pending purchase order ids
     * and then against skuList product ids, and a restore event is tracked only when both match.
     * Otherwise a completion is tracked with f and pendingProduct is cleared.
     */
    fun reportPurchaseResult(s: String, f: String?, success: Boolean) {
        if (pendingProduct == null) {
            val purchase = pendingPurchases.firstOrNull { it.orderId == s }
            if (purchase != null) {
                pendingPurchases.remove(purchase)
                val item = skuList.find { it.id == s }
                if (item != null) {
                    // Any platform name containing "huawei", such as "google_huawei", is reported
                    // as "huawei"; every other name is reported as "googleplay".
                    val source = if (currentPlatform.contains(
                            "huawei"
                        )
                    ) "huawei" else "googleplay"
                    val purchaseScene = sceneType.toString()
                    // The coin count is stored as text; non-numeric text such as "" counts as 0.
                    val coins = item.coinNum.toIntOrNull() ?: 0
                    // Prices are held in hundredths, so a value of 499 is reported as 4.99.
                    val priceValue = item.priceValue / 100f
                    val gems = item.premiumNum.toIntOrNull() ?: 0
                    SensorsAnalytics.trackRestorePurchase(
                        coins,
                        priceValue,
                        gems,
                        item.id,
                        success,
                        source,
                        purchaseScene,
                        sourcePage,
                        f
                    )
                }
            }
        } else {
            SensorsAnalytics.trackPurchaseComplete(
                f,
                success
            )
            pendingProduct = null
        }
    }

    /**
     * Loads the channels and products again through the view model.
     */
    internal fun refreshProducts(showLoading: Boolean, force: Boolean) {
        viewModel.loadProducts()
    }

    fun reportSelectedPrice() {
        // A negative selectedIndex, such as -1, falls back to the first product.
        val product = skuList[if (selectedIndex < 0) 0 else selectedIndex]
        W2aTracker.addToCart(product.priceValue / 100f, sourceId)
    }

    private fun reportOrderShown() {
        // Does nothing when no product is pending, which is the case when startPurchase was given
        // a null detail.
        pendingProduct?.let {
            val coins = it.coinNum.toIntOrNull() ?: 0
            val priceValue = it.priceValue / 100f
            val gems = it.premiumNum.toIntOrNull() ?: 0
            val productId = it.id
            val purchaseScene = sceneType.toString()
            SensorsAnalytics.trackStartPurchase(
                coins,
                priceValue,
                gems,
                productId,
                purchaseScene,
                sourcePage,
                currentPlatform,
                it.eventId.toString(),
                extraInfo,
                sourceId
            )
        }
    }

    override fun onRestoreSkus(restoreSkus: List<app.payment.PurchaseInfo>) {
    }

    /**
     * Results are ignored unless the fragment is resumed and visible. On success the purchase
     * info, when present, is pushed into productsSubject. A cancel with a sku id asks for a
     * recharge on the current store, using "googleplay" when the platform has no manager. An owned
     * product triggers a restore, and every other status except NOT_LOGIN shows the error dialog.
     */
    override fun onPurchaseResult(result: PurchaseResult) {
        val purchase = result.status
        val message = purchase.toString()
        val details = result.purchaseInfo
        details.toString()
        if (resumed && isVisible) {
            val callback = result.errorMsg
            val errorCode = result.errorCode
            val orderId = result.skuId
            when (purchase) {
                ActionStatus.SUCCESS -> {
                    details?.let {
                        viewModel.productsSubject.onNext(
                            listOf(it)
                        )
                    }
                }
                ActionStatus.USER_CANCEL -> {
                    // This return leaves onPurchaseResult entirely, so nothing is cleared when the
                    // fragment is detached.
                    if (!isAdded) return
                    if (orderId.isNotEmpty()) {
                        viewModel.requestRecharge(
                            orderId, platformMap[currentPlatform]?.storeName ?: "googleplay"
                        )
                    }
                    pendingProduct = null
                    handlePurchaseError()
                }
                ActionStatus.NOT_LOGIN -> {}
                ActionStatus.PRODUCT_OWNED -> {
                    Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                    viewModel.restorePurchases()
                }
                ActionStatus.UNKNOWN_ERROR -> showPurchaseError(orderId, errorCode, callback)
                else -> showPurchaseError(orderId, errorCode, callback)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val state = (platformMap["huawei"] ?: platformMap["google_huawei"])?.billingState
    }

    /**
     * Unregisters the receiver before the view goes away, matching the registration made in
     * onViewCreated.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback.invoke(dismissResult)
    }

    /**
     * Stretches the dialog window to the full screen width. A refresh broadcast received while
     * away makes the dialog reload the user and close itself on return.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        val state = (platformMap["huawei"] ?: platformMap["google_huawei"])?.billingState
        val width = requireContext().getResources().getDisplayMetrics().widthPixels
        dialog?.window?.setLayout(width, -2)
        dialog?.window?.setGravity(80)
        if (pendingRefresh) {
            // Fire-and-forget reload: the result is dropped and errors complete quietly, so a
            // failed fetch cannot crash the dialog.
            viewModel.accountRepository.fetchUser().ignoreElement().onErrorComplete().subscribe()
            dismiss()
            // Cleared after dismiss, so a later resume does not repeat the refresh.
            pendingRefresh = false
        }
    }

    /**
     * currentPlatform has to be set before the local subscriptions below run, because they look up
     * its manager with getValue. The key comes from platformList, so the lookup succeeds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsAnalytics.trackShowQuickPurchase(sourcePage, sourceId, referrer, extraInfo)
        paymentController = PaymentDialogController()
        paymentController.setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
            override fun onClick(position: Int, data: Any?, text: String?, sensorData: ItemSensorData?) {
                // 13 is the buy button of the selected sku, 31 a tap on another sku.
                when (position) {
                    13 -> (data as SkuWrapper).let { startPurchase(it.product, it.sku) }
                    31 -> paymentController.updateCurrentSku(data as Int)
                }
            }
        })
        binding.productList.itemAnimator = null
        binding.productList.layoutManager = LinearLayoutManager(requireContext())
        binding.productList.adapter = paymentController.adapter
        binding.productList.addItemDecoration(OffsetItemDecoration(4))
        statusController = StatusLayoutObserver(binding.productState).apply {
            owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            showEmptyDetail(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                ClickDispatcher(this@PaymentDialogFragment, 13)
            )
        }
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(refreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))
        // The first platform in the argument list is the default for orders, reports and the
        // billing subscriptions.
        currentPlatform = platformList[0]

        // Shows the billing availability of the current platform.
        fun subscribeBillingStatus(): Disposable =
            platformMap.getValue(currentPlatform).billingStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { paymentController.setBillingStatus(it) }

        // Keeps the unfinished purchases of the current platform for restore reporting.
        fun subscribePurchases(): Disposable =
            platformMap.getValue(currentPlatform).pendingPurchases()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Clearing before adding leaves exactly the latest emitted list, with no
                    // entries carried over from earlier emissions.
                    pendingPurchases.clear()
                    pendingPurchases.addAll(it)
                }

        // Both subscriptions read currentPlatform when they are called, so they follow whichever
        // platform is current at this point.
        disposables.add(subscribeBillingStatus())
        disposables.add(subscribePurchases())

        // Each view model stream is observed on the main thread. It is dispatched to
        // PaymentFlowCallback with its own index, 0 to 5, so one callback can tell the six
        // streams apart.
        disposables.add(
            viewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    PaymentActionAdapter(
                        21,
                        PaymentFlowCallback(
                            this,
                            0
                        )
                    )
                ).subscribe()
        )
        disposables.add(
            viewModel.messageSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    PaymentActionAdapter(
                        22,
                        PaymentFlowCallback(
                            this, 1
                        )
                    )
                ).subscribe()
        )
        disposables.add(
            viewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    PaymentActionAdapter(
                        23,
                        PaymentFlowCallback(
                            this,
                            2
                        )
                    )
                ).subscribe()
        )
        disposables.add(
            viewModel.errorSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    PaymentActionAdapter(
                        24,
                        PaymentFlowCallback(
                            this,
                            3
                        )
                    )
                ).subscribe()
        )
        // The chosen channel (4) and the channel list (5) go to the same callback.
        disposables.add(
            viewModel.retrySubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PaymentActionAdapter(25, PaymentFlowCallback(this, 4))).subscribe()
        )
        disposables.add(
            viewModel.eventSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PaymentActionAdapter(26, PaymentFlowCallback(this, 5))).subscribe()
        )
    }

    /**
     * Closes the dialog from outside; [result] is what the dismiss callback is told, and
     * [allowStateLoss] closes it even after the host saved its state.
     */
    fun dismissPayment(result: Boolean, allowStateLoss: Boolean) {
        // Must be set before closing, because onDismiss passes this value to the dismiss callback.
        dismissResult = result
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
