/*
 * Runs install and deep-link attribution through one shared Tracker, turns each stage of the
 * tracker's callback into a flat string map for a single listener, and sends commerce events and
 * user data to the same tracker. Callers must supply the Application before init or
 * setAppDeepLinkData, because both fetch the Tracker with that context. They must also supply a
 * cache or core store, because init and the success callback read and write it. Each status
 * message replaces mOnConversionDataResult, so getOnConversionDataResult returns the last stage
 * reached. The event methods rely on hmW2a being assigned by one of those two entry points.
 */
package com.elritix.common.lib_huntmobi.helper

import android.app.Application
import android.net.Uri
import androidx.work.impl.ConversionEvent
import com.elritix.common.lib_huntmobi.bean.HtmDeepLinkTrackEvent
import com.elritix.common.lib_huntmobi.bean.TrackCallBackDpData
import com.elritix.common.lib_huntmobi.service.IHuntmobiService
import com.elritix.data.AppStore
import app.util.AppUtils
import app.util.OfflineManager
import group.deny.attribution.bean.AttributionType
import org.json.JSONArray
import org.json.JSONObject
import app.storage.KeyValueCache
import app.splash2.AttributionCallback
import app.splash2.SdkConfig
import app.splash2.Tracker
import app.attribution.CommonUtils
import java.util.Locale

/**
 * One process-wide instance holds all attribution state, so every setter and getter acts on the
 * same fields.
 */
class HuntmobiHelper : IHuntmobiService {
    companion object {
        @Volatile
        private var instance: HuntmobiHelper? = null
        private const val LOG_TAG = "HuntmobiHelper"

        fun getInstance(): HuntmobiHelper {
            return instance ?: synchronized(this) {
                instance ?: HuntmobiHelper().also { instance = it }
            }
        }
    }

    private var coreStore: AppStore? = null
    private var cacheProvider: KeyValueCache? = null

    // Core properties
    private var app: Application? = null

    // Configuration
    private var isDebug = true

    // Attribution data
    private var pasteboardString: String? = null
    private var appDeepLinkData: Uri? = null
    /**
     * Holds the map built by the latest notifyConversionResult call, and can also be overwritten
     * directly through setOnConversionDataResult.
     */
    private var mOnConversionDataResult: Map<String, Any?>? = null
    /**
     * Single listener slot; each set replaces the previous listener, and notifications are only
     * stored while it is null.
     */
    private var mOnConversionDataResultListener: Function1<Any?, Any?>? = null

    // Tracker
    private lateinit var hmW2a: Tracker

    // Initialization state
    var isInitialized = false
        private set

    // Logging functions
    private fun logDebug(message: String) {
    }

    private fun logInfo(message: String) {
    }

    private fun logWarning(message: String) {
    }

    private fun logError(message: String, throwable: Throwable? = null) {
    }

    /**
     * An explicitly set cacheProvider wins; otherwise the core store's preferences are used, and
     * with neither present every cache access throws IllegalStateException.
     */
    private fun getCacheProvider(): KeyValueCache {
        return this.cacheProvider?: (coreStore?.preferences
            ?:throw IllegalStateException("CacheProvider not initialized"))
    }
    /**
     * Reads the flag that init writes after starting attribution; false until then or when nothing
     * is stored.
     */
    private fun isInstallation(): Boolean = getCacheProvider().getBoolean("Huntmobi_Installation",false)

    /**
     * Set the Application context for HuntmobiHelper
     */
    override fun setApplication(app: Application?) {
        this.app = app
        logDebug("AppContext set: ${app != null}")
    }

    /** The data store whose preferences hold the attribution data. */
    fun setCoreStore(store: AppStore) {
        coreStore = store
    }

    /**
     * Set debug mode
     */
    override fun setDebugModel(isDebug: Boolean) {
        this.isDebug = isDebug
        // SdkConfig is fetched with whatever app is set at call time, so setApplication should run
        // before this.
        SdkConfig.getInstance(this.app).debugMode = isDebug
        logDebug("Debug mode set to: $isDebug")
    }

    /**
     * Set pasteboard string from clipboard
     */
    override fun setPasteboardString(pasteboardString: String) {
        this.pasteboardString = pasteboardString
        logDebug("Pasteboard string set: $pasteboardString")
    }

    /**
     * Get stored pasteboard string
     */
    override fun getPasteboardString(): String? = pasteboardString

    /**
     * Set app deep link data
     */
    override fun setAppDeepLinkData(
        name: String?,
        firstOpen:Boolean,
        appDeepLinkData: Uri,
        extra: String?,
        action: Function2<Any?, Any?, Any?>
    ) {
        this.appDeepLinkData = appDeepLinkData
        logDebug("App invite DeepLink data set: $appDeepLinkData")
        // hmW2a is reassigned even when name is null, which makes the event methods usable after
        // this call.
        hmW2a = Tracker.getInstance(this.app)

        // With a null name nothing is started and action is never invoked; only a non-null name
        // sets the lowercased app name and starts deep-link attribution.
        name?.let {
            val c = it.lowercase(Locale.ROOT)
            logInfo("Setting customer appName: $it, $c")
            hmW2a.setAppName(c)
            logDebug("start() setAppDeepLinkData Setting deviceTrackID: " + hmW2a.deviceTrackId)

            hmW2a.started = true

            hmW2a.startDeepLinkAttribution(appDeepLinkData, successBlock())
            // action receives (true, "success") as soon as startDeepLinkAttribution returns,
            // independent of what the callback from successBlock later receives.
            action.invoke(true,"success")
            return
        }
    }

    /**
     * Get app deep link data
     */
    override fun getAppDeepLinkData(): Uri? = appDeepLinkData

    /**
     * Set conversion data result
     */
    override fun setOnConversionDataResult(result: Map<String, Any?>?) {
        mOnConversionDataResult = result
        logDebug("Conversion data result set")
    }

    /**
     * Get conversion data result
     */
    override fun getOnConversionDataResult(): Map<String, Any?>? = mOnConversionDataResult

    /**
     * Set conversion data result listener
     */
    override fun setOnConversionDataResultListener(mListener: Function1<Any?, Any?>) {
        mOnConversionDataResultListener = mListener
        logDebug("Conversion data result listener set")
    }
    /**
     * Initialize the Huntmobi tracker
     */
    override fun init(appName: String?, firstOpen:Boolean, origin: String?, onReady: Function0<Any?>?): HuntmobiHelper {
        // Precondition: setApplication must have supplied a non-null Application, otherwise init
        // throws before touching the tracker.
        if (app == null){
            logError("track → htm_dp_track HuntmobiHelper not initialized")
            throw IllegalStateException("HuntmobiHelper not initialized")
        }
        // Repeat calls do not reconfigure the tracker; they only fire onReady again and return.
        if (isInitialized) {
            logWarning("track → htm_dp_track HuntmobiHelper already initialized")
            onReady?.invoke()
            return this
        }

        logDebug("track → htm_dp_track init: firstOpen: $firstOpen Initializing with appName: ${appName ?: "null"}")

        if(app != null) {


            // Initialize tracker
            hmW2a = Tracker.getInstance(app!!)

            // Set appName if provided
            appName?.let {

                // A null appName skips all setup, so isInitialized stays false, onReady is not
                // called and a later init can try again.
                val c = it.lowercase(Locale.ROOT)
                logInfo("Setting customer appName: $it, $c")
                // On first open the device track id is set to an empty value; otherwise origin is
                // used, and origin is always used as the install id.
                if(firstOpen){
                    hmW2a.setDeviceTrackId("")
                }else{
                    hmW2a.setDeviceTrackId(origin)
                }
                logDebug("start() Setting deviceTrackID: " + hmW2a.deviceTrackId)
                hmW2a.setInstallId(origin)
                val mSuccessBlock = successBlock()
                hmW2a.attribute(c,mSuccessBlock)

                // The flag and the persisted install marker are set only after attribute has been
                // handed the callback; a cache that is not configured throws here, after
                // attribution has already started.
                isInitialized = true
                getCacheProvider().putBoolean("Huntmobi_Installation",true)

                onReady?.invoke()
            }


        }

        return this
    }

    /**
     * Builds a new callback on each call; it reports each stage of parsing through
     * notifyConversionResult, so the listener can see several messages for one attribution result.
     */
    private fun successBlock(): AttributionCallback {
        val mSuccessBlock = object : AttributionCallback {
            override fun onSuccess(mParams: JSONObject?) {
            // A null payload produces a single error-flagged message and nothing is cached.
            if (mParams != null) {
                mParams.toString()
                // The first message carries the whole raw payload before any field is checked.
                notifyConversionResult("Web2App attribution complete", mParams)

                try {
                    // optString returns an empty string for a missing dtid or external_id, so both
                    // keys are always present in the messages below.
                    val dtId = mParams.optString("dtid")
                    val advDataArray = mParams.optJSONArray("adv_data")
                    val externalId = mParams.optString("external_id")

                    // An absent or empty adv_data array ends processing with an error-flagged
                    // message and leaves the cache unchanged.
                    if (advDataArray != null && advDataArray.length() > 0) {
                        var i = JSONObject()
                            .put("dtid", dtId)
                            .put("adv_data", advDataArray)
                            .put("external_id", externalId)
                        notifyConversionResult(  "advDataArray != null",i)

                        val advData = advDataArray.getString(0)
                        val uri = Uri.parse(advData).buildUpon()
                            .appendQueryParameter("ddl_media_external_id", externalId)
                            .build()
                        i = JSONObject()
                            .put("dtid", dtId)
                            .put("adv_data", advDataArray)
                            .put("external_id", externalId)
                            .put("uri", uri)
                        notifyConversionResult(  "advDataArray != null uri",i)
                        // Stays null unless the cached convert-type map has an entry for the
                        // HUNTMOBI type with a "data" object.
                        var adConvertDataTypeAndData: Pair<String?, JSONObject>? = null
                        run {
                            val typeKey = AttributionType.HUNTMOBI.type
                            val jo = getCacheProvider().getConvertTypeMap().optJSONObject(typeKey)
                            val dataObj = jo?.optJSONObject("data")
                            if (dataObj != null) {
                                adConvertDataTypeAndData = Pair(typeKey, dataObj)
                            }
                        }

                        logDebug(
                            "Web2App attribution onConversionDataSuccess: Ad convert data type and MD5: $adConvertDataTypeAndData"
                        )

                        i = JSONObject()
                            .put("dtid", dtId)
                            .put("adv_data", advDataArray)
                            .put("external_id", externalId)
                            .put("uri", uri)
                            .put("adConvertDataTypeAndData", adConvertDataTypeAndData)
                        notifyConversionResult(  "advDataArray != null adConvertDataTypeAndData",i)

                        // Compare with the cached data, ignoring click_time
                        val isDataEquals = CommonUtils.jsonObjectEqualsExcept(
                            mParams,
                            adConvertDataTypeAndData?.second,
                            "click_time"
                        )

                        // When the comparison reports a difference, the new payload replaces the
                        // stored HUNTMOBI data and its result is recorded as false; a payload that
                        // matches the stored one apart from click_time leaves the cache as it is.
                        if (!isDataEquals) {
                            getCacheProvider().saveAttributionData(AttributionType.HUNTMOBI.type,mParams)
                            getCacheProvider().saveAttributionResult(AttributionType.HUNTMOBI.type, false)

                            i = JSONObject()
                                .put("dtid", dtId)
                                .put("adv_data", advDataArray)
                                .put("external_id", externalId)
                                .put("uri", uri)
                                .put("isDataEquals", isDataEquals)
                            notifyConversionResult(  "advDataArray != null isDataEquals",i)

                        }

                        // This closing message is the only one that passes uri, so only here does
                        // the listener's map gain deep_link_value.
                        i = JSONObject()
                            .put("dtid", dtId)
                            .put("adv_data", advDataArray)
                            .put("external_id", externalId)
                            .put("uri", uri)
                            .put("isDataEquals", isDataEquals)
                        notifyConversionResult(  "Huntmobi Attribution Block end",i,uri)

                    } else {
                        val i = JSONObject()
                            .put("dtid", dtId)
                            .put("adv_data", advDataArray)
                            .put("external_id", externalId)

                        notifyConversionResult(  "advDataArray == null",i, null, true)
                    }
                } catch (e: Exception) {
                    // Any exception thrown while parsing, building the URI or using the cache
                    // lands here and is reported with the error flag, carrying the exception under
                    // err_msg.
                    val i = JSONObject()
                        .put("err_msg", e)
                    notifyConversionResult( "Error in attribution onSuccess",i, null, true)
                    logError("Error in attribution onSuccess", e)
                }
            } else {
                notifyConversionResult( message = "No data in attribution complete", errDisplay =  true)
            }
            }
        }
        return mSuccessBlock
    }

    /**
     * Wraps the message, the optional uri and the stored pasteboard string into a track event
     * object, then copies its top-level keys in order into a string map.
     */
    private fun notifyConversionResult( message: String, mParams: JSONObject = JSONObject(), uri: Uri? = null, errDisplay:Boolean? = false){
        val dpData: TrackCallBackDpData = TrackCallBackDpData.create(
            uri?.toString(),
            pasteboardString,
            null,
            null, null,
            mParams
        )
        val trackCallBackData: JSONObject = HtmDeepLinkTrackEvent.createJO(
            message,
            errDisplay ?: false,
            dpData
        )
        val data: MutableMap<String, Any?> = LinkedHashMap()
        val iterator = trackCallBackData.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // getString converts each value to text, so nested objects such as the dp data reach
            // the listener as JSON strings rather than maps.
            val value = trackCallBackData.getString(key)
            data[key] = value
        }
        // The map is stored before deep_link_value is added, but it is the same instance, so the
        // stored result also contains that key.
        mOnConversionDataResult = data
        if (uri != null) {
            data["deep_link_value"] = uri.toString()
        }
        if (mOnConversionDataResultListener != null) {
            mOnConversionDataResultListener!!.invoke(data)
        }
    }

    // Add to cart event
    fun addToCart(price: Float, bookId: String) {
        try {
            // The price is sent as Float.toString text, for example 4.99f becomes "4.99";
            // add-to-cart uses an empty order id and a fixed "USD" currency.
            val s = OfflineManager(
                false,
                ConversionEvent(
                    "",
                    "BI_AddToCart",
                    "USD",
                    price.toString(),
                    "product",
                    AppUtils.singletonListOf(
                        bookId
                    )
                )
            )
            // If neither init nor setAppDeepLinkData has assigned hmW2a, this throws and the catch
            // below absorbs it.
            hmW2a.track(s)
            logDebug("addToCart:$price, $bookId")
        } catch (ex: Exception) {
            logError("Error in addToCart", ex)
        }
    }

    // Add to wishlist event
    fun addToWishlist(bookId: String) {
        try {
            // Wishlist events carry no currency or value, only the book id as the single product.
            val s = OfflineManager(
                false,
                ConversionEvent(
                    "",
                    "BI_AddToWishlist",
                    "",
                    "",
                    "product",
                    AppUtils.singletonListOf(
                        bookId
                    )
                )
            )
            hmW2a.track(s)
            logDebug("addToWishlist: $bookId")
        } catch (ex: Exception) {
            logError("Error in addToWishlist", ex)
        }
    }

    // Start checkout event
    fun startCheckout(price: Float, currency: String, bookId: String, orderId: String) {
        try {
            val event = OfflineManager(
                false,
                ConversionEvent(
                    orderId,
                    "BI_InitiateCheckout",
                    currency,
                    price.toString(),
                    "product",
                    AppUtils.singletonListOf(
                        bookId
                    )
                )
            )
            hmW2a.track(event)
            logDebug("startCheckout:$price, $bookId, $orderId")
        } catch (ex: Exception) {
            logError("Error in startCheckout", ex)
        }
    }

    // Log purchase event
    fun logPurchase(price: Float, currency: String, bookId: String, paymentOrderId: String) {
        try {
            // Purchase is the only event that passes true as the first OfflineManager argument;
            // the other events pass false.
            hmW2a.track(
            OfflineManager(
                    true,
                    ConversionEvent(
                        paymentOrderId,
                        "BI_Purchase",
                        currency,
                        price.toString(),
                        "product",
                        AppUtils.singletonListOf(bookId)
                    )
                )
            )
            logDebug("logPurchase:$price, $bookId, $paymentOrderId")

        } catch (ex: Exception) {
            logError("Error in logPurchase", ex)
        }
    }

    // Subscribe event
    fun subscribe(price: Float, currency: String, bookId: String, orderId: String) {
        try {
            hmW2a.track(
            OfflineManager(
                    false,
                    ConversionEvent(
                        orderId,
                        "BI_Subscribe",
                        currency,
                        price.toString(),
                        "product",
                        AppUtils.singletonListOf(bookId)
                    )
                )
            )

            logDebug("subscribe: $bookId")
        } catch (ex: Exception) {
            logError("Error in subscribe", ex)
        }
    }

    // Update user information
    fun updateUserInfo(country: String, loginType: String, faceBookId: String, googleAdId: String?, firstName: String?, lastName: String?) {
        // Unlike the event methods, nothing here catches exceptions, so calling this before hmW2a
        // is assigned throws to the caller.
        logDebug("updateUserInfo: " + JSONObject()
            .put("name", firstName?.toUnicodeEscape())
        )
        // Names are escaped to ASCII before sending; null names stay null, while a null googleAdId
        // is replaced by an empty string.
        val fn = firstName?.toUnicodeEscape() // 用户姓名
        val ln = lastName?.toUnicodeEscape() // 用户昵称
        val aid = faceBookId // Facebook ID
        val gid = googleAdId?:""// google advertiser id
        logDebug("updateUserInfo: $googleAdId $faceBookId $firstName $lastName")
        hmW2a.setUserData(aid, gid, fn, ln, country)
    }
    private fun String.toUnicodeEscape(): String {
        return buildString {
            codePoints().forEach { codePoint ->
                if (codePoint < 128) {
                    append(codePoint.toChar())
                } else if (codePoint <= 0xFFFF) {
                    append("\\u%04x".format(codePoint))
                } else {
                    val highSurrogate = Character.highSurrogate(codePoint)
                    val lowSurrogate = Character.lowSurrogate(codePoint)
                    append("\\u%04x".format(highSurrogate.code))
                    append("\\u%04x".format(lowSurrogate.code))
                }
            }
        }
    }

    /**
     * 调试用：模拟一次 Attribution 成功回调
     */
        fun debugOnAttributionSuccess(deepLinkValue: String) {
            // Builds a payload with the same keys the callback parses and feeds it to a fresh
            // callback, so deepLinkValue becomes the first adv_data entry and goes through the
            // full caching and notification path.
            val mParams = JSONObject()
            // 尽量贴近 attribution success 的 key 命名，方便兼容 successBlock() 里的解析
            mParams.put("dtid", "debug_mock_dtid")
            mParams.put(
                "adv_data",
                JSONArray().put(deepLinkValue)
            )
            mParams.put("external_id", "debug_mock_external_id")
            mParams.put("user_type", "0")
            mParams.put("attribution_type", "attribution_debug")
            mParams.put("isAttribution", true)
            successBlock().onSuccess(mParams)
        }
}
