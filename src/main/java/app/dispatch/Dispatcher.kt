/*
 * Implements one multi-purpose callback that many SDK listener interfaces share. The integer kind
 * picks the behaviour, and primary and secondary carry the objects each behaviour casts back to
 * concrete types. Several interface methods branch on kind. The rest ignore it and assume the
 * constructor supplied matching values, so a wrong pairing fails with ClassCastException when the
 * callback runs. Flows chain through new instances: subscribe passes a kind 14 instance as its
 * billing listener, and the kind 17 remote config fetch appends a kind 18 instance that stores the
 * fetch status. Instances hold no mutable state of their own; all state lives in the objects they
 * wrap.
 */
package app.dispatch

import app.ui.adapter.MixedItemAdapter as OperationBannerAdapter
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.text.format.DateUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.DirectExecutor
import app.ui.adapter.OnPageSelectedListener
import kotlin.jvm.functions.Function0
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.mine.MineFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import com.elritix.domain.model.ActOperation
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Component
import app.fensatix.FensaTixHandler
import eventstore.DbFunction
import eventstore.MetadataEntry
import eventstore.SqlEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent as StoredEvent
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import com.google.firebase.inject.Deferred.DeferredHandler as ProviderCallback
import com.google.firebase.inject.Provider
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import lineapi.ApiCall
import lineapi.LineSdkClient
import lineclient.OpenChatClient
import lineresult.ApiResponse
import model.AccessTokenInfo
import openchat.OpenChatCreation
import org.json.JSONException
import org.json.JSONObject
import payment.GooglePayClient
import payment.IntentHandler
import payment.PendingRequests
import app.payment.PurchaseInfo
import app.payment.SkuItem
import app.payment.SkuOffer
import product.ProductRequest
import remoteconfig.ConfigMetadata
import remoteconfig.ConfigSnapshot
import remoteconfig.ConfigStore
import remoteconfig.FetchHandler
import remoteconfig.FetchOutcome
import remoteconfig.RealtimeConnection
import reporting.InstallReporter
import scheduling.EventUploader
import session.UserState
import support.VersionEntry
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import com.google.android.gms.tasks.Task as BaseTask
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import helpers.BundleBuilder
import app.quasalix.ExposureViewModel
import com.google.android.datatransport.runtime.TransportContext
import uri.UriHelper

/**
 * Single callback object whose behaviour is selected by [kind]; [primary] and [secondary]
 * hold the values the selected callback works on.
 */
class Dispatcher(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : com.facebook.appevents.internal.FileDownloadTask.Callback,
    CallbackToFutureAdapter.Resolver<Any?>,
    OnPageSelectedListener,
    SensorsDataDynamicSuperProperties,
    CriticalSection<Any?>,
    DbFunction<Any?, Any?>,
    ProviderCallback<Any?>,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    io.reactivex.ObservableOnSubscribe<Any>,
    com.android.billingclient.api.PurchasesResponseListener,
    com.android.billingclient.api.ProductDetailsResponseListener,
    ComponentFactory<Any?>,
    SuccessContinuation<Any?, ConfigSnapshot>,
    ApiCall<Any?> {

    /**
     * Builds a kind 12 instance holding the product type and billing client, the pair that
     * onQueryPurchasesResponse reads back.
     */
    constructor(productType: String, client: GooglePayClient, flag: Boolean) : this(12, productType, client)

    /**
     * Stores the outcome of a finished fetch task in the metadata preferences and hands the same
     * task back unchanged. Success writes status -1 together with the fetch time taken from
     * secondary. A throttling exception writes 2 and any other exception writes 1. Each write runs
     * under the metadata lock, so it does not interleave with other code holding that lock.
     */
    private fun recordFetchStatus(task: BaseTask<Any?>): Any {
        val handler = primary as FetchHandler
        val fetchTime = secondary as Date

        if (task.isSuccessful()) {
            val metadata = handler.metadataClient
            synchronized(metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                return task
            }
        }

        // Reached only for unsuccessful tasks; a task that failed without an exception, such as a
        // cancelled one, returns here with no status recorded.
        val error = task.getException() ?: return task
        if (error is FirebaseRemoteConfigFetchThrottledException) {
            val metadata = handler.metadataClient
            synchronized(metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
                return task
            }
        }

        val metadata = handler.metadataClient
        synchronized(metadata.lock) {
            metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
            return task
        }
    }

    /**
     * Hands the downloaded file to the receiver. Source and file are both set before onReady runs,
     * so the callback can read them; a null onReady leaves the values stored without notifying
     * anyone.
     */
    override fun onComplete(file: File) {
        val receiver = primary as FileReceiver
        val source = secondary as FileSource
        receiver.source = source
        receiver.file = file
        val onReady = receiver.onReady
        onReady?.run()
    }

    /**
     * Receives the open database as its argument and returns the stored events for the transport
     * context, each enriched with its rows from event_metadata.
     */
    override fun apply(value: Any?): Any? {
        val store = primary as SqlEventStore
        val context = secondary as TransportContext
        val database = value as SQLiteDatabase
        val config = store.config
        // The context's own priority is read first, with the full batch size as the limit.
        val events = store.loadEvents(database, context, config.loadBatchSize)
        // Remaining room is filled from the other priorities in enum order. For example, with a
        // batch size of 200 and 150 events already loaded, the next priority is asked for at most
        // 50; once the list holds 200, the loop stops.
        for (priority in Priority.values()) {
            if (priority != context.priority) {
                val remaining = config.loadBatchSize - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
            }
        }
        // Metadata is grouped per event id; an event with no metadata rows never gets a key here.
        val metadataByEvent = HashMap<Long, MutableSet<MetadataEntry>>()
        val selection = StringBuilder("event_id IN (")
        // Builds a comma-separated id list. For example, ids 3, 7 and 9 give event_id IN (3,7,9),
        // with no comma after the last id.
        for (i in 0 until events.size) {
            selection.append((events[i] as StoredEvent).id)
            if (i < events.size - 1) {
                selection.append(',')
            }
        }
        selection.append(')')
        val cursor = database.query(
            "event_metadata", arrayOf("event_id", "name", "value"), selection.toString(),
            null, null, null, null
        )
        // The cursor is closed in finally, so a read failure does not leave it open.
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var entries = metadataByEvent[eventId]
                if (entries == null) {
                    entries = HashSet()
                    metadataByEvent[eventId] = entries
                }
                entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // Rewrites events in place through the list iterator, so the list order is kept. An event
        // with metadata is replaced by a copy rebuilt with the same id and transport context plus
        // each metadata name and value; events without metadata stay as loaded.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val stored = iterator.next() as StoredEvent
            val id = stored.id
            if (!metadataByEvent.containsKey(id)) {
                continue
            }
            val builder = stored.event.toBuilder()
            for (entry in metadataByEvent.getValue(id)) {
                builder.addMetadata(entry.name, entry.value)
            }
            iterator.set(StoredEvent.create(id, stored.transportContext, builder.build()))
        }
        return events
    }

    /**
     * Starts the block on the given executor and wires cancellation of the future to an
     * AtomicBoolean that both the listener and the runner receive. The listener is added on a
     * direct executor before the work is submitted, so it is attached before the block can run.
     * The returned Unit serves only as the adapter's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val executor = primary as Executor
        val block = secondary as Function0<*>
        val cancelled = AtomicBoolean(false)
        val cancelListener = androidx.work.WorkCancelListener(cancelled, 1)
        val directExecutor = DirectExecutor.INSTANCE
        completer.addCancellationListener(cancelListener, directExecutor)
        executor.execute(androidx.work.FutureWorkRunner(cancelled, completer, block, 1))
        return Unit
    }

    /**
     * Kind 15 builds a VersionEntry from the library name and a string derived from the Context.
     * Any other kind delegates to the wrapped component's factory.
     */
    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        when (kind) {
            15 -> {
                val libraryName = primary as String
                val extractor = secondary as com.facebook.appevents.VersionValueSelector
                val context = container.get(Context::class.java) as Context
                // The selector's value picks which device fact becomes the version string. Every
                // branch yields an empty string rather than null when the fact is unavailable.
                val version = when (extractor.a) {
                    20 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    21 -> {
                        val applicationInfo = context.applicationInfo
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // report an empty string.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) applicationInfo.minSdkVersion.toString() else ""
                    }
                    22 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // Form factors are tested in a fixed order, so a device reporting both
                        // television and watch features is reported as tv. The embedded check runs
                        // only on API 26 and later.
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 && context.packageManager
                                .hasSystemFeature("android.hardware.type.embedded")
                        ) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) {
                            // Spaces and slashes become underscores, so an installer name such as
                            // a b/c yields a_b_c.
                            installerPackageName.replace(' ', '_').replace('/', '_')
                        } else {
                            ""
                        }
                    }
                }
                return VersionEntry(libraryName, version)
            }
            else -> {
                val sectionName = primary as String
                val component = secondary as Component<*>
                try {
                    // The trace section is opened before the factory call and closed in finally,
                    // so the section stays balanced even when the factory throws.
                    Trace.beginSection(sectionName)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun onSelected(position: Int) {
        // Both branches log the same banner exposure for the item at the selected position. Kind 3
        // takes the tracker from the library fragment's lazy view model, and any other kind uses
        // the mine fragment's message view model. The position must be a valid index into
        // adapter.items, and that item must be an ActOperation, or the call throws.
        when (kind) {
            3 -> {
                val fragment = primary as LibraryFragment
                val adapter = secondary as OperationBannerAdapter
                val tracker = fragment.exposureViewModelLazy.value as ExposureViewModel
                val operationId = (adapter.items[position] as ActOperation).id.toString()
                val positionText = position.toString()
                val items = adapter.items
                tracker.trackBanner(
                    "2", operationId, positionText, true, (items[position] as ActOperation).eventId,
                    (items[position] as ActOperation).groupId.toString()
                )
                return
            }
            else -> {
                val fragment = primary as MineFragment
                val adapter = secondary as OperationBannerAdapter
                val tracker = fragment.messageViewModel as ExposureViewModel
                val operationId = (adapter.items[position] as ActOperation).id.toString()
                val positionText = position.toString()
                val items = adapter.items
                tracker.trackBanner(
                    "2", operationId, positionText, true, (items[position] as ActOperation).eventId,
                    (items[position] as ActOperation).groupId.toString()
                )
                return
            }
        }
    }

    /**
     * Forwards one provider to two callbacks in turn; if the first throws, the second is never
     * called.
     */
    override fun handle(provider: Provider<Any?>) {
        val first = primary as ProviderCallback<Any?>
        val second = secondary as ProviderCallback<Any?>
        first.handle(provider)
        second.handle(provider)
    }

    /**
     * Turns each product request into a billing product entry, mapping SUBSCRIPTION to subs and
     * every other type to inapp, and starts an asynchronous details query. The emitter is not
     * completed here; the kind 14 instance passed as the listener emits the result and completes
     * it.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        val skus = primary as ArrayList<ProductRequest>
        val client = secondary as GooglePayClient
        val products = skus.map { sku ->
            val product = com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
            product.setProductId(sku.id)
            product.setProductType(when (sku.type) {
                SkuType.SUBSCRIPTION -> "subs"
                else -> "inapp"
            })
            product.build()
        }
        // The builder refuses an empty product list.
        val params = com.android.billingclient.api.QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client.billingClient.queryProductDetailsAsync(params, Dispatcher(14, emitter, client))
    }

    /**
     * Creates an open chat by posting the creation parameters as JSON to openchat/v1/openchats
     * under the client's base URI, with the token's auth headers. The category is sent as its id,
     * and if building the JSON throws, an empty object is sent instead.
     */
    override fun sendChange(accessToken: AccessTokenInfo): ApiResponse<Any?> {
        val lineClient = primary as LineSdkClient
        val parameters = secondary as OpenChatCreation
        val openChatClient = lineClient.openChatClient
        val uri = UriHelper.build(openChatClient.apiBaseUri, "openchat/v1", "openchats")
        val httpClient = openChatClient.httpClient
        val headers = OpenChatClient.authHeaders(accessToken)
        val body = try {
            val json = JSONObject()
            json.put("name", parameters.name)
            json.put("description", parameters.description)
            json.put("creatorDisplayName", parameters.creatorDisplayName)
            json.put("category", parameters.category.id)
            json.put("allowSearch", parameters.allowSearch)
            json.toString()
        } catch (e: JSONException) {
            "{}"
        }
        return httpClient.post(uri, headers, body, OpenChatClient.responseParser)
    }

    /**
     * Ignores its input and publishes the given snapshot. The store's cached task is replaced
     * under the store's lock, so later readers of cachedTask get this snapshot. A separate
     * completed task holding the same snapshot is returned to the chain.
     */
    override fun then(value: Any?): Task<ConfigSnapshot> {
        val store = primary as ConfigStore
        val config = secondary as ConfigSnapshot
        synchronized(store) {
            store.cachedTask = Tasks.forResult(config)
        }
        return Tasks.forResult(config)
    }

    /**
     * Builds the dynamic super properties from the user state and the package info. is_login is
     * true only for a positive user id, and app_install_time is the package's first install time
     * in milliseconds. Any failure, such as the package lookup throwing, is printed and yields
     * null.
     */
    override fun getDynamicSuperProperties(): JSONObject? {
        val userState = primary as UserState
        val context = secondary as Context
        try {
            val properties = JSONObject()
            properties.put("is_vip", userState.vip)
            properties.put("is_login", userState.userId > 0)
            properties.put("app_language", userState.language)
            properties.put(
                "app_install_time",
                context.applicationContext.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            )
            return properties
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Kind 6 deletes the given events by id. The statement is skipped for an empty id collection,
     * so no empty IN clause is executed.
     */
    override fun execute(): Any? {
        when (kind) {
            6 -> {
                val uploader = primary as EventUploader
                val eventIds = secondary as Iterable<*>
                val store = uploader.eventStore as SqlEventStore
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SqlEventStore.toInClause(eventIds)
                    store.getDb().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                // Any other kind records one drop per map entry, with the key as the log source,
                // the Int value as the dropped count and reason INVALID_PAYLOD. A value that is
                // not an Int throws.
                val uploader = primary as EventUploader
                for ((key, value) in secondary as HashMap<*, *>) {
                    val recorder = uploader.healthRecorder
                    val count = (value as Int).toLong()
                    (recorder as SqlEventStore).recordDrop(
                        count,
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        key as String
                    )
                }
                return null
            }
        }
    }

    /**
     * Response code 0 is the billing OK code. On success, one list of SkuItem is emitted, then the
     * client's product details cache is cleared and refilled, keyed by product id. Any other code
     * emits an empty list. The emitter is completed in both cases, so subscribers receive a single
     * list.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        val observer = primary as io.reactivex.ObservableEmitter<Any>
        val client = secondary as GooglePayClient
        if (billingResult.responseCode == 0) {
            val skuDetails = productDetailsList.map { productDetails ->
                val productId = productDetails.productId
                // Placeholder with empty currency and price and zero micros, kept when no price
                // data is found.
                var skuDetail = SkuItem(productId, "", "", 0L, introductory = false)
                // For subscriptions, an offer with a non-empty id contributes its first phase with
                // recurrence mode 2. An offer without an id supplies the base phase, taken as its first phase
                // with recurrence mode 1, and a later base offer overrides an earlier one. If no base phase
                // is found, the placeholder detail with empty prices is kept.
                if (productDetails.productType == "subs") {
                    var basePhase: ProductDetails.PricingPhase? = null
                    val offers = ArrayList<SkuOffer>()
                    val offerDetailsList = productDetails.subscriptionOfferDetails
                    if (offerDetailsList != null) {
                        for (offer in offerDetailsList) {
                            val offerId = offer.offerId
                            val pricingPhases = offer.pricingPhases
                            if (!offerId.isNullOrEmpty()) {
                                val offerPhase = pricingPhases.pricingPhaseList
                                    .firstOrNull { it.recurrenceMode == 2 }
                                if (offerPhase != null) {
                                    offers.add(SkuOffer(offer.offerId ?: "", offerPhase.formattedPrice, offerPhase.priceAmountMicros))
                                }
                            } else {
                                basePhase = pricingPhases.pricingPhaseList
                                    .firstOrNull { it.recurrenceMode == 1 }
                            }
                        }
                    }
                    // For example, suppose the offer with no id has a mode 1 phase at 4.99 and the
                    // offer trial has a mode 2 phase at 0.99. The result is an item priced from
                    // the 4.99 phase that carries one SkuOffer for trial, and the flag passed from
                    // offers.isNotEmpty() is true.
                    val phase = basePhase
                    if (phase != null) {
                        skuDetail = SkuItem(
                            productId, phase.priceCurrencyCode, phase.formattedPrice, phase.priceAmountMicros,
                            offers.isNotEmpty(), true, offers
                        )
                    }
                } else {
                    // One-time products take their price from the one-time offer; a product
                    // without one keeps the placeholder.
                    val oneTimeOffer = productDetails.oneTimePurchaseOfferDetails
                    if (oneTimeOffer != null) {
                        skuDetail = SkuItem(productId, oneTimeOffer.priceCurrencyCode, oneTimeOffer.formattedPrice, oneTimeOffer.priceAmountMicros, isVersion5Subs = false)
                    }
                }
                skuDetail
            }

            observer.onNext(skuDetails)

            // Cleared before refilling, so products absent from this response do not remain in the
            // cache.
            val cache = client.productDetailsCache
            cache.clear()

            for (productDetails in productDetailsList) {
                cache[productDetails.productId] = productDetails
            }
        } else {
            observer.onNext(emptyList<Any?>())
        }

        observer.onComplete()
    }

    /**
     * Converts the purchase query result into PurchaseInfo records and routes them by the stored
     * product type. inapp goes to onRestoreSkus, subs goes to onSkuListChanged, and any other type
     * triggers no callback. A failed query still notifies the listener, with an empty list.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        val productType = primary as String
        val client = secondary as GooglePayClient
        var records: List<PurchaseInfo> = emptyList()

        if (billingResult.responseCode == 0) {
            // Purchases whose JSON purchaseState is 4 are dropped; a missing field defaults to 1
            // and is kept. Only the first product id of each purchase is used. The token comes
            // from token, then purchaseToken, then an empty string. A missing acknowledged flag
            // counts as true, and a missing profile id becomes an empty string.
            val mapped = purchases
                .filter { JSONObject(it.originalJson).optInt("purchaseState", 1) != 4 }
                .map { purchase ->
                    val json = JSONObject(purchase.originalJson)
                    val sku = purchase.products[0]
                    val purchaseToken = json.optString("token", json.optString("purchaseToken"))
                    val profileId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
                    val acknowledged = json.optBoolean("acknowledged", true)

                    PurchaseInfo(sku, purchaseToken, acknowledged, profileId)
                }
            mapped.toString()
            records = mapped
        }

        if (productType == "inapp") {
            client.paymentListener?.onRestoreSkus(records)
        } else if (productType == "subs") {
            client.paymentListener?.onSkuListChanged(records)
        }

        purchases.size
    }

    /**
     * Starts purchase tracking for the app id when the fetched settings enable automatic IAP
     * logging and the SDK's auto-log flag is on. Each layer runs only when
     * FensaTixHandler.isCrashed returns false for its key, and records any Throwable it catches
     * against that same key.
     */
    fun reportInstall() {
        val appSettings = primary as com.facebook.internal.FetchedAppSettings?
        val appId = secondary as String
        if (!FensaTixHandler.isCrashed(InstallReporter::class.java)) {
            try {
                var sdkEnabled = false
                // Null settings make the call ineligible; a failed read of the SDK flag leaves
                // sdkEnabled false.
                val eligible = appSettings != null && appSettings.iAPAutomaticLoggingEnabled
                if (!FensaTixHandler.isCrashed(com.facebook.FacebookSdk::class.java)) {
                    try {
                        sdkEnabled = com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()
                    } catch (e: Throwable) {
                        FensaTixHandler.recordCrash(com.facebook.FacebookSdk::class.java, e)
                    }
                }
                if (eligible && sdkEnabled) {
                    val reporter = InstallReporter.INSTANCE
                    if (!FensaTixHandler.isCrashed(reporter)) {
                        try {
                            // The static started flag limits submission of the tracking task on
                            // the SDK executor to the first eligible call.
                            if (!InstallReporter.started) {
                                InstallReporter.started = true
                                com.facebook.FacebookSdk.getExecutor().execute(com.facebook.appevents.PurchaseTrackingTask(appId, 1))
                            }
                        } catch (e: Throwable) {
                            FensaTixHandler.recordCrash(reporter, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                FensaTixHandler.recordCrash(InstallReporter::class.java, e)
            }
        }
    }

    /**
     * Passes the stored intent to the handler once the task finishes, whatever its outcome; the
     * task itself is not inspected.
     */
    override fun onComplete(task: BaseTask<Any?>) {
        val handler = primary as IntentHandler
        val intent = secondary as Intent
        handler.handle(intent)
    }

    /**
     * Continuation whose behaviour depends on kind: 11 clears a pending request, 17 runs a remote
     * config fetch, 18 records its status, and any other kind handles a realtime connection
     * attempt.
     */
    override fun then(task: BaseTask<Any?>): Any? {
        var throttledUntil: Date? = null
        var connection: HttpURLConnection? = null
        when (kind) {
            11 -> {
                val pending = primary as PendingRequests
                val key = secondary as String
                // The key is removed while holding the lock of the object that owns the map, and
                // the task is returned unchanged, so downstream steps see its original result or
                // failure.
                synchronized(pending) {
                    (pending.requests as androidx.collection.ArrayMap<String, Any?>).remove(key)
                }
                return task
            }
            17 -> {
                val handler = primary as FetchHandler
                val customHeaders = secondary as HashMap<*, *>
                val executor = handler.executor
                val installations = handler.installationsApi
                val metadata = handler.metadataClient
                val currentTimeMillis = System.currentTimeMillis()
                val now = Date(currentTimeMillis)
                // When the previous step succeeded and the stored fetch time is still within the
                // cache window, a FetchOutcome built from 2 with no data is returned and no
                // request is made. A stored time equal to NEVER_FETCHED counts as no valid cache.
                if (task.isSuccessful()) {
                    val lastFetchTime = Date(metadata.preferences.getLong("last_fetch_time_in_millis", -1L))
                    val cacheValid: Boolean
                    if (lastFetchTime == ConfigMetadata.NEVER_FETCHED) {
                        cacheValid = false
                    } else {
                        val expiry = TimeUnit.SECONDS.toMillis(0L) + lastFetchTime.time
                        cacheValid = now.before(Date(expiry))
                    }
                    if (cacheValid) {
                        return Tasks.forResult(FetchOutcome(2, null, null))
                    }
                }
                // An active backoff turns the fetch into an immediate throttled failure that
                // carries the backoff end time.
                val backoffEndTime = metadata.getBackoffMetadata().backoffEndTime
                if (now.before(backoffEndTime)) {
                    throttledUntil = backoffEndTime
                }
                val fetchTask = if (throttledUntil != null) {
                    // The wait is shown in elapsed-time form. For example, 90000 ms left becomes
                    // 90 seconds, which formats as 01:30.
                    val remaining = throttledUntil.time - now.time
                    val message = BundleBuilder.concat(
                        "Fetch is throttled. Please wait before calling fetch again: ",
                        DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(remaining))
                    )
                    Tasks.forException<FetchOutcome>(FirebaseRemoteConfigFetchThrottledException(message, throttledUntil.time))
                } else {
                    // The installation id and token are requested in parallel;
                    // RemoteConfigFetchStep runs on the handler's executor only after both finish.
                    val installationsClient = installations as com.google.firebase.installations.FirebaseInstallationsApi
                    val idTask = installationsClient.id
                    val tokenTask = installationsClient.getToken(false)
                    Tasks.whenAll(idTask, tokenTask).continueWithTask(
                        executor,
                        androidx.work.RemoteConfigFetchStep(handler, idTask, tokenTask, now, customHeaders)
                    )
                }
                // Whichever path is taken, a kind 18 instance holding the fetch time is chained
                // after it to record the status.
                return fetchTask.continueWithTask(executor, Dispatcher(18, handler, now) as Continuation<FetchOutcome, BaseTask<Any?>>)
            }
            18 -> {
                // Records the status and then returns the task, so callers get the fetch result or
                // exception unchanged.
                recordFetchStatus(task)
                return task
            }
            else -> {
                val realtime = primary as RealtimeConnection
                val connectionTask = secondary as Task<*>
                // Stays null when no HTTP status was read, which the finally block treats as
                // retryable.
                var responseCode: Int? = null
                try {
                    if (!connectionTask.isSuccessful()) {
                        throw IOException(connectionTask.getException())
                    }
                    synchronized(realtime) {
                        // Marked in flight only after the connection task succeeded, and cleared
                        // in finally on every path that reaches it.
                        realtime.requestInFlight = true
                    }
                    connection = connectionTask.getResult() as HttpURLConnection
                    val statusCode = connection.responseCode
                    responseCode = statusCode
                    // A 200 resets the retry budget to 8 and clears the realtime backoff before
                    // listening to the stream.
                    if (statusCode == 200) {
                        synchronized(realtime) {
                            realtime.retriesRemaining = 8
                        }
                        realtime.metadata.setRealtimeBackoff(0, ConfigMetadata.NO_BACKOFF_TIME)
                        realtime.createStreamListener(connection).listen()
                    }
                } catch (e: IOException) {
                    // Connection failures fall through to the retry handling below.
                } finally {
                    // The connection is closed before the retry decision, whatever the outcome.
                    RealtimeConnection.closeConnection(connection)
                    synchronized(realtime) {
                        realtime.requestInFlight = false
                    }
                    // A missing status or a retryable one schedules a retry from the current time.
                    val retryable = responseCode == null || RealtimeConnection.isRetryableStatus(responseCode)
                    if (retryable) {
                        val currentTimeMillis = System.currentTimeMillis()
                        realtime.scheduleRetry(Date(currentTimeMillis))
                    }
                    if (!retryable && responseCode != 200) {
                        // responseCode is non-null here because a null value always counts as
                        // retryable. A 403 takes its message from the error stream and other codes
                        // use the generic text; the resulting server exception is passed to
                        // notifyError as a config update stream error.
                        val statusCode = responseCode as Int
                        val defaultMessage = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            statusCode
                        )
                        val message = if (statusCode == 403) {
                            RealtimeConnection.readErrorMessage(connection!!.errorStream)
                        } else {
                            defaultMessage
                        }
                        val code = FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR
                        realtime.notifyError(FirebaseRemoteConfigServerException(statusCode, message, code))
                    } else {
                        // Reached for a retryable status, a missing status, or 200.
                        realtime.retry()
                    }
                }
                // Once the attempt is handled, the continuation completes with a null result.
                return Tasks.forResult(null)
            }
        }
    }
}
