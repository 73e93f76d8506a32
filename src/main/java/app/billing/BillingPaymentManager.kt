package app.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.i
import androidx.lifecycle.i0_2
import androidx.work.y_2
import app.data.Counter
import app.dispatch.Dispatcher
import app.dispatch4.TaggedDelegate
import app.holder.TaggedWrapper
import app.payment.PurchaseInfo
import app.payment.PurchaseResult
import app.util.AcknowledgeParams
import app.util.AppUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.d_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.w_2
import com.google.android.gms.internal.play_billing.zzbg
import encoding.ReedSolomonEncoder
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import messaging.MessageHelper
import product.ProductRequest
import query.QueryBuilder
import request.QueryParams
import viewmodel.ViewModelProviderHelper
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Receives purchase updates (onPurchasesUpdated), connection results (m) and reconnect requests
 * (o), and follows the owner's lifecycle through the overrides below.
 */
class BillingPaymentManager(
    context: Context
) : d_2, i {
    // The main billing client for the app
    val billingClient: com.android.billingclient.api.c_2
    val billingState: ViewModelProviderHelper
    val storeName = "googleplay"
    val purchaseSubject = BehaviorSubject.create()
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Delay before the next reconnect. It doubles on each attempt and is capped at 15 minutes:
     * 1000, 2000, 4000, and so on. 1000 × 2^10 = 1,024,000, which exceeds 900,000, so from the
     * eleventh attempt on it stays at 900,000 ms.
     */
    var retryDelayMillis = 1000L
    val mainHandler = Handler(Looper.getMainLooper())

    init {
        val billingParams = com.android.billingclient.api.b_2(context)
        billingParams.a = MessageHelper(4)
        billingParams.d = true
        billingParams.c = this
        if (billingParams.c == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (billingParams.a == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }

        val pendingPurchasesParams = billingParams.a
        billingClient = if (billingParams.c != null) {
            val listener = billingParams.c
            if (billingParams.a()) {
                w_2(pendingPurchasesParams, context, listener, billingParams)
            } else {
                com.android.billingclient.api.c_2(pendingPurchasesParams, context, listener, billingParams)
            }
        } else {
            if (billingParams.a()) {
                w_2(pendingPurchasesParams, context, billingParams)
            } else {
                com.android.billingclient.api.c_2(pendingPurchasesParams, context, billingParams)
            }
        }

        val state = ViewModelProviderHelper()
        state.client = billingClient
        state.productDetails = LinkedHashMap<String, l_2>()
        AtomicReference<Any>()
        state.pendingPurchases = LinkedHashMap<String, String>()
        billingState = state
    }

    var paymentListener: PaymentListener? = null


    fun acknowledgePurchase(purchaseToken: String, skuId: String) {
        val state = billingState
        // setPendingAcks
        (state.pendingPurchases as LinkedHashMap<String, String>)[purchaseToken] = skuId
        val params = AcknowledgeParams()
        params.purchaseToken = purchaseToken
        (state.client as com.android.billingclient.api.c_2).a(params, state)
    }

    fun launchBillingFlow(
        fragment: Fragment,
        skuId: String,
        skuType: SkuType,
        orderId: String,
        content: String?
    ) {
        val state = billingState
        val billingClient = state.client as com.android.billingclient.api.c_2

        // Uncached product details are fetched first. That path returns without launching, and y_2
        // carries content, orderId, state, fragment and skuId to continue the purchase.
        val productDetail = (state.productDetails as LinkedHashMap<String, l_2>)[skuId]
        if (productDetail == null) {
            val productBuilder = com.android.billingclient.api.n_2()
            productBuilder.a = skuId
            // Only SUBSCRIPTION maps to "subs". CONSUMABLE and every other type are queried as
            // "inapp".
            productBuilder.b = when (skuType) {
                SkuType.SUBSCRIPTION -> "subs"
                else -> "inapp"
            }
            val product = productBuilder.a()
            val queryBuilder = QueryBuilder(14, false)
            queryBuilder.setProductList(AppUtils.singletonList(product))
            if (queryBuilder.productList == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }

            // Query the product details first; the callback continues the purchase
            billingClient.d(QueryParams(queryBuilder), y_2(content, orderId, state, fragment, skuId))
            return
        }

        val detailsBuilder = ReedSolomonEncoder(6, false)
        detailsBuilder.productDetails = productDetail
        // The offer token is copied only when one is present. Otherwise the builder has no offer
        // token.
        if (productDetail.a() != null) {
            val offerToken = productDetail.a()!!.d
            if (offerToken != null) {
                detailsBuilder.offerToken = offerToken
            }
        }
        zzbg.zzc(
            detailsBuilder.productDetails as l_2,
            "ProductDetails is required for constructing ProductDetailsParams."
        )
        val productDetailsParamsList = AppUtils.singletonList(
            com.android.billingclient.api.e_2(detailsBuilder)
        )

        // Launch the billing flow
        val flowBuilder = ViewModelProviderHelper()
        flowBuilder.pendingPurchases = androidx.work.impl.model.g_2(4)
        flowBuilder.productDetails = ArrayList(productDetailsParamsList)
        flowBuilder.client = content
        flowBuilder.listener = orderId
        val flowParams = flowBuilder.build()

        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        billingClient.c(fragment.requireActivity(), flowParams)
    }

    /**
     * A null purchase list is treated as empty. The listener is null outside onStart..onStop, so
     * results arriving then are dropped.
     */
    fun onPurchasesUpdated(
        billingResult: g_2,
        purchases: List<Purchase>?
    ) {

        val list = purchases ?: ArrayList()
        val state = billingState
        list.toString()
        // Play Billing response codes: 0 OK, 1 user canceled, 7 item already owned.
        when (billingResult.a) {
            0 -> {
                // Handle purchases
                if (list.isNotEmpty()) {
                    // Only the first purchase in the list is examined and reported.
                    val purchase = list.first()
                    val json = purchase.c
                    // A purchase is reported only when purchaseState isn't 4 and it is not
                    // acknowledged. A missing acknowledged flag counts as true, so such purchases
                    // are skipped.
                    if (json.optInt("purchaseState", 1) != 4
                        &&
                        !json.optBoolean("acknowledged", true)
                    ) {

                        val skuId = purchase.a()[0] as String
                        // Uses "token" and falls back to "purchaseToken". If neither key exists,
                        // the token is empty.
                        val purchaseToken = json.optString("token", json.optString("purchaseToken"))
                        val profileId = json.optString("obfuscatedAccountId")
                        val accountId = json.optString("obfuscatedProfileId")

                        val extraInfo = if (profileId == null && accountId == null) {
                            null
                        } else {
                            com.android.billingclient.api.a_2(accountId, 0)
                        }
                        val info = PurchaseInfo(
                            productId = skuId,
                            purchaseToken = purchaseToken,
                            purchaseCompleted = true,
                            profileId = extraInfo?.b ?: ""
                        )
                        (state.listener as PaymentListener?)?.onPurchaseResult(
                            PurchaseResult(
                                status = ActionStatus.SUCCESS,
                                skuId = purchase.a()[0] as String,
                                result = info
                            )
                        )
                    } else {
                        purchase.toString()
                    }
                }
            }

            // No purchase is identified for cancel, owned or error results, so skuId is empty.
            1 -> {
                // User canceled the purchase
                (state.listener as PaymentListener?)?.onPurchaseResult(
                    PurchaseResult(
                        status = ActionStatus.USER_CANCEL,
                        skuId = "",
                    )
                )
            }

            7 -> {
                // Item already owned
                (state.listener as PaymentListener?)?.onPurchaseResult(
                    PurchaseResult(
                        status = ActionStatus.PRODUCT_OWNED,
                        skuId = "",
                    )
                )
            }

            else -> {
                // Handle any other error codes
                (state.listener as PaymentListener?)?.onPurchaseResult(
                    PurchaseResult(
                        status = ActionStatus.UNKNOWN_ERROR,
                        errorMsg = "gp_${billingResult.a}",
                        skuId = "",
                    )
                )
            }

        }
    }

    fun observePurchases(): Observable {
        val subject = purchaseSubject
        val source = androidx.room.util.e_2.k(subject, subject)
        val wrapped = source.hide()
        return wrapped.filter(TaggedDelegate(Counter(19), 7))
    }

    override fun l(owner: i0_2) {
        billingClient.e(this)
    }

    /**
     * Ends the billing connection, stops result delivery and disposes the held subscriptions.
     */
    override fun onDestroy(owner: i0_2) {
        billingClient.b()
        billingState.listener = null
        disposables.clear()
    }

    override fun onStart(owner: i0_2) {
        // Results reach paymentListener only between onStart and onStop.
        billingState.listener = paymentListener
        // Queries run only when i() yields true; a false or null result skips them.
        if (purchaseSubject.i() == true) {
            billingState.queryByType("inapp", false)
            billingState.queryByType("subs", false)
        }
    }

    override fun onStop(owner: i0_2) {
        billingState.listener = null
    }

    /**
     * Code 0 marks the connection ready. Any other code publishes false, so onStart won't query.
     */
    override fun m(billingResult: g_2) {
        when (billingResult.a) {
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
    override fun o() {
        // Use the Handler to schedule the reconnection attempt
        val delay = this.retryDelayMillis
        // The current delay is used before it is doubled, so the first retry waits 1000 ms.
        mainHandler.postDelayed(TaggedWrapper(this, 3), delay)

        // Update the delay for the next attempt
        this.retryDelayMillis = Math.min(this.retryDelayMillis * 2, TimeUnit.SECONDS.toMillis(15 * 60))
    }

    companion object {
        @JvmStatic
        fun queryProductDetails(manager: BillingPaymentManager, productIds: ArrayList<String>): Observable {
            val state = manager.billingState
            val requests = productIds.map { productId ->
                ProductRequest(productId, SkuType.CONSUMABLE)
            }
            return io.reactivex.Observable.create(Dispatcher(13, requests, state))
        }
    }
}
