/*
 * Connects to Google Play Billing, launches purchases and turns the store's purchase callbacks
 * into PurchaseResult events for a PaymentListener. One BillingClient, built in init with this
 * object as its purchase listener, is shared with a GooglePayClient (billingState), which holds
 * the product-details cache, the pending acknowledgements and the listener that receives results.
 * Lifecycle calls set the order of work. onCreate starts the connection, and
 * onBillingSetupFinished publishes readiness through purchaseSubject and queries existing
 * purchases. onStart copies paymentListener into billingState and queries again if already
 * connected, while onStop and onDestroy detach it. A lost connection is retried on the main thread
 * with a doubling delay.
 */
package app.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dispatch.Dispatcher
import app.payment.PurchaseInfo
import app.payment.PurchaseResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import payment.GooglePayClient
import payment.PendingPurchase
import product.ProductRequest
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Receives purchase updates (onPurchasesUpdated), connection results (onBillingSetupFinished) and
 * reconnect requests (onBillingServiceDisconnected), and follows the owner's lifecycle through the
 * overrides below.
 */
class BillingPaymentManager(
    context: Context
) : PurchasesUpdatedListener, BillingClientStateListener, DefaultLifecycleObserver {
    // The main billing client for the app
    val billingClient: BillingClient
    /**
     * Wraps the same billingClient; its paymentListener, productDetailsCache and pendingAcks are
     * the state the methods below read and write.
     */
    val billingState: GooglePayClient
    @JvmField val storeName = "googleplay"
    /**
     * Holds the latest connection outcome: true after a successful setup, false after a failed
     * one, and no value until the first setup finishes. New subscribers get the current value as
     * soon as they subscribe.
     */
    val purchaseSubject = BehaviorSubject.create<Boolean>()
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Delay before the next reconnect attempt; it starts at 1000 ms and
     * onBillingServiceDisconnected doubles it, up to 15 minutes.
     */
    var retryDelayMillis = 1000L
    /**
     * Reconnect attempts are posted to the main thread's looper.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Registering this object as the listener sends every purchase update from the store to
        // onPurchasesUpdated; pending one-time purchases are allowed.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(this)
            .build()
        billingState = GooglePayClient(billingClient)
    }

    /**
     * Only copied into billingState in onStart, so assigning it after onStart has no effect until
     * the next start.
     */
    var paymentListener: PaymentListener? = null


    /**
     * Does not wait for the store; the outcome shows only in billingState.pendingAcks, where a
     * token whose acknowledgement did not return OK stays mapped to its skuId.
     */
    fun acknowledgePurchase(purchaseToken: String, skuId: String) {
        val state = billingState
        // setPendingAcks; the entry is dropped once the store confirms the acknowledgement.
        state.pendingAcks[purchaseToken] = skuId
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        state.billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) state.pendingAcks.remove(purchaseToken)
        }
    }

    fun launchBillingFlow(
        fragment: Fragment,
        skuId: String,
        skuType: SkuType,
        orderId: String,
        content: String?
    ) {
        val state = billingState
        val billingClient = state.billingClient

        // Uncached product details are fetched first. That path returns without launching; the
        // callback caches the details and continues the purchase.
        val productDetail = state.productDetailsCache[skuId]
        if (productDetail == null) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(skuId)
                .setProductType(when (skuType) {
                    // Only SUBSCRIPTION maps to the subs product type; every other SkuType,
                    // consumables included, is queried as inapp.
                    SkuType.SUBSCRIPTION -> "subs"
                    else -> "inapp"
                })
                .build()
            val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()

            // Query the product details first; the callback continues the purchase
            billingClient.queryProductDetailsAsync(params) { result, details ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Each returned detail is cached under its own productId, so later launches
                    // for these ids skip the query.
                    details.forEach { state.productDetailsCache[it.productId] = it }
                    // The recursive call finds the cached details and takes the launch path. If
                    // the query failed or did not return skuId, nothing is launched and no result
                    // reaches the listener.
                    if (state.productDetailsCache[skuId] != null) {
                        launchBillingFlow(fragment, skuId, skuType, orderId, content)
                    }
                }
            }
            return
        }

        val detailsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        detailsBuilder.setProductDetails(productDetail)
        // For subscriptions the first offer's token is used; one-time products have no
        // subscription offers, so no token is set.
        val offerToken = productDetail.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (offerToken != null) {
            detailsBuilder.setOfferToken(offerToken)
        }
        val productDetailsParamsList = listOf(detailsBuilder.build())

        // Launch the billing flow
        val flowBuilder = BillingFlowParams.newBuilder()
        flowBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
        if (content != null) flowBuilder.setObfuscatedAccountId(content)
        flowBuilder.setObfuscatedProfileId(orderId)
        val flowParams = flowBuilder.build()

        // requireActivity throws IllegalStateException if the fragment is no longer attached,
        // which can be the case when this runs from the product-details callback.
        billingClient.launchBillingFlow(fragment.requireActivity(), flowParams)
    }

    /**
     * Only the first purchase in the update is examined; any later purchases in the same list are
     * not reported.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {

        // A null list from the store is treated as empty, so code 0 with no purchases reports
        // nothing.
        val list = purchases ?: ArrayList()
        val state = billingState
        list.toString()
        // The codes are BillingResponseCode values: 0 is OK, 1 USER_CANCELED and 7
        // ITEM_ALREADY_OWNED. Any other code is reported as UNKNOWN_ERROR with errorCode "gp_"
        // plus the code; for example, 6 gives gp_6. Cancel, owned and error results carry an empty
        // skuId.
        when (billingResult.responseCode) {
            0 -> {
                // Handle purchases
                if (list.isNotEmpty()) {
                    val purchase = list.first()
                    val json = JSONObject(purchase.originalJson)
                    // A result is reported only when purchaseState is not 4 and the JSON says
                    // acknowledged is false. A missing acknowledged field counts as acknowledged,
                    // so nothing is sent. A missing purchaseState counts as 1, which passes the
                    // first test.
                    if (json.optInt("purchaseState", 1) != 4
                        &&
                        !json.optBoolean("acknowledged", true)
                    ) {

                        val skuId = purchase.products[0]
                        // Reads the token key and falls back to purchaseToken when token is
                        // absent.
                        val purchaseToken = json.optString("token", json.optString("purchaseToken"))
                        val extraInfo = purchase.accountIdentifiers
                        val info = PurchaseInfo(
                            productId = skuId,
                            purchaseToken = purchaseToken,
                            purchaseCompleted = true,
                            profileId = extraInfo?.obfuscatedProfileId ?: ""
                        )
                        // Goes to billingState's listener, which is null between onStop and the
                        // next onStart, so purchases completed in that window are not reported
                        // here.
                        state.paymentListener?.onPurchaseResult(
                            PurchaseResult(
                                status = ActionStatus.SUCCESS,
                                skuId = purchase.products[0],
                                purchaseInfo = info
                            )
                        )
                    } else {
                        purchase.toString()
                    }
                }
            }

            1 -> {
                // User canceled the purchase
                state.paymentListener?.onPurchaseResult(
                    PurchaseResult(
                        status = ActionStatus.USER_CANCEL,
                        skuId = "",
                    )
                )
            }

            7 -> {
                // Item already owned
                state.paymentListener?.onPurchaseResult(
                    PurchaseResult(
                        status = ActionStatus.PRODUCT_OWNED,
                        skuId = "",
                    )
                )
            }

            else -> {
                // Handle any other error codes
                state.paymentListener?.onPurchaseResult(
                    PurchaseResult(
                        status = ActionStatus.UNKNOWN_ERROR,
                        errorCode = "gp_${billingResult.responseCode}",
                        skuId = "",
                    )
                )
            }

        }
    }

    /**
     * Emits each time the store connection becomes ready.
     */
    fun observePurchases(): Observable<Boolean> {
        // Because the subject replays its latest value, a subscriber that arrives after a
        // successful setup gets one emission at once; false values from failed setups are filtered
        // out.
        return purchaseSubject.hide().filter { it }
    }

    /**
     * The connection must start here before any query or launch; until onBillingSetupFinished sees
     * OK, purchaseSubject holds no true value.
     */
    override fun onCreate(owner: LifecycleOwner) {
        billingClient.startConnection(this)
    }

    /**
     * Ends the store connection and detaches the listener, so no result reaches it once the owner
     * is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        billingClient.endConnection()
        billingState.paymentListener = null
        disposables.clear()
    }

    /**
     * Attaches the listener first so results from the queries below can be delivered. If setup
     * finishes after onStart, onBillingSetupFinished runs the queries instead, so either order is
     * covered.
     */
    override fun onStart(owner: LifecycleOwner) {
        billingState.paymentListener = paymentListener
        // Queries run only once the connection is ready; a false or missing value skips them.
        if (purchaseSubject.value == true) {
            billingState.queryByType("inapp", false)
            billingState.queryByType("subs", false)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        billingState.paymentListener = null
    }

    /**
     * Code 0 is BillingResponseCode.OK. True is emitted before querying, so observers and later
     * onStart calls see the connection as ready. Any other code emits false, which
     * observePurchases filters out but billingStatus passes on.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            0 -> {
                purchaseSubject.onNext(true)
                // query right after connecting
                billingState.queryByType("inapp", false)
                billingState.queryByType("subs", false)
            }

            else -> {
                purchaseSubject.onNext(false)
            }
        }
    }

    // Schedule reconnection with exponential backoff
    override fun onBillingServiceDisconnected() {
        // Use the Handler to schedule the reconnection attempt
        val delay = this.retryDelayMillis
        // Each disconnect posts one attempt with the current delay and then doubles it, capped at
        // 900000 ms. The nth disconnect waits 1000 × 2^(n−1) ms: the tenth waits 512000 ms, and
        // the eleventh and later wait 900000 ms.
        mainHandler.postDelayed({ billingClient.startConnection(this) }, delay)

        // Update the delay for the next attempt
        this.retryDelayMillis = Math.min(this.retryDelayMillis * 2, TimeUnit.SECONDS.toMillis(15 * 60))
    }

    /**
     * Emits whether the store connection is ready, the latest state first.
     */
    fun billingStatus(): Observable<Boolean> = purchaseSubject.hide()

    /**
     * Asks the store once for the one-time purchases that are not acknowledged yet.
     */
    fun pendingPurchases(): Observable<List<PendingPurchase>> = Observable.create { emitter ->
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        // Each subscription sends a new query, and the callback emits exactly once and completes.
        // Missing order ids and products become empty strings via orEmpty, so every unacknowledged
        // purchase still yields a PendingPurchase.
        billingClient.queryPurchasesAsync(params) { _, purchases ->
            emitter.onNext(purchases.filter { !it.isAcknowledged }.map { PendingPurchase(it.orderId.orEmpty(), it.products.firstOrNull().orEmpty(), it.purchaseToken) })
            emitter.onComplete()
        }
    }

    fun queryProductDetails(productIds: List<String>): Observable<Any> {
        val state = billingState
        // Every id is requested as CONSUMABLE, whatever its real type, and the mapped list is
        // copied into an ArrayList.
        val requests = ArrayList(productIds.map { productId ->
            ProductRequest(productId, SkuType.CONSUMABLE)
        })
        // Dispatcher serves as the subscribe logic, so nothing runs until the returned Observable
        // is subscribed, and it runs again for each subscription.
        return io.reactivex.Observable.create(Dispatcher(13, requests, state))
    }
}
