/*
 * Wraps the SensorsDataAPI analytics SDK in one singleton. initialize starts the SDK with fixed
 * options, sets or generates the distinct id, and registers static and dynamic super properties.
 * It then logs in a known user, records install and push-permission data, and drains any queued
 * events. Most other methods build a JSONObject for one named event and hand it straight to the
 * shared SDK instance, so calls made before initialize are dropped. Only track, used by
 * trackDeeplinkOpen, queues events under a lock for initialize to replay in order. Purchases are
 * reported in two steps that share pendingPurchase, so trackStartPurchase must come before
 * trackPurchaseComplete.
 */
package com.xm.analytics

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils
import session.UserState
import app.dispatch.Dispatcher
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object SensorsAnalytics {

    private const val SA_SERVER_URL = "https://datasink.example/sa?project=production"
    /**
     * Shared by generated distinct ids and by login ids, so both kinds carry the same prefix.
     */
    private const val POP_NOVEL_PREFIX = "fentalix_"

    @JvmField
    var sensorsDataApi: SensorsDataAPI? = null

    /**
     * Guards pendingEvents, sdkReady and isFlushing together; calls into the SDK are made outside
     * it so the lock is held only briefly.
     */
    private val lock = Any()
    /**
     * Turns true once, inside the locked block where the initialize drain finds the queue empty;
     * from then on track sends straight to the SDK.
     */
    var sdkReady = false
        private set

    /**
     * Events passed to track before sdkReady, kept in arrival order until initialize replays them.
     */
    private val pendingEvents = mutableListOf<PendingEvent>()
    /**
     * True while one initialize call is draining the queue, so a second initialize running at the
     * same time does not start another drain.
     */
    private var isFlushing = false

    /**
     * Invoked only when initialize has to generate an id because the passed one is blank; it must
     * be assigned before initialize to receive that id.
     */
    var distinctIdCallback: ((String) -> Unit)? = null
    var isEnabled: Boolean = false

    /**
     * The properties object is held by reference, so changes a caller makes after queuing are what
     * get sent on replay.
     */
    private data class PendingEvent(
        val eventName: String,
        val properties: JSONObject
    )


    /**
     * Holds the properties of the purchase begun by trackStartPurchase until trackPurchaseComplete
     * adds the outcome and clears it; null means no purchase is in progress.
     */
    var pendingPurchase: JSONObject? = null
        private set

    /**
     * 初始化神策 SDK。
     *
     * @param distinctId 业务层生成的标识。
     *   空白字符串则使用 fentalix_ + AndroidID（AndroidID 无效时使用随机 UUID）。
     * @param context 应用上下文
     * @param buildParam 构建参数（含 userId）
     */
    fun initialize(distinctId: String, context: Context, buildParam: UserState) {
        // These options must be set before startWithConfigOptions reads them; the auto-track value
        // is passed through as given, and logging, visual auto-track and the JavaScript bridge are
        // switched off.
        val config = SAConfigOptions(SA_SERVER_URL).apply {
            setAutoTrackEventType(11)?.enableLog(false)
            enableVisualizedAutoTrack(false)
            enableJavaScriptBridge(false)
        }
        // sharedInstance is read only after the SDK has started, so it returns the instance built
        // from this config.
        SensorsDataAPI.startWithConfigOptions(context, config)
        sensorsDataApi = SensorsDataAPI.sharedInstance()

        // Blank covers both empty and whitespace-only ids. The generated id is the prefix plus
        // either the Android ID or a random UUID, for example "fentalix_" followed by a
        // 36-character UUID.
        if (distinctId.isBlank()) {
            // When the Android ID fails the validity check, a random UUID is used instead, and it
            // differs on every call. To keep a stable id, the caller can store the value handed to
            // distinctIdCallback and pass it back next time.
            val androidId = SensorsDataUtils.getIdentifier(context)
            val generatedDistinctId = POP_NOVEL_PREFIX + if (SensorsDataUtils.isValidAndroidId(androidId)) {
                androidId
            } else {
                UUID.randomUUID().toString()
            }
            sensorsDataApi?.identify(generatedDistinctId)
            distinctIdCallback?.invoke(generatedDistinctId)
        } else {
            // A non-blank id is used exactly as given, with no prefix added and no callback fired.
            sensorsDataApi?.identify(distinctId)
        }

        // 启用 autoTrackFragments
        sensorsDataApi?.trackFragmentAppViewScreen()

        // Super properties are attached to every later event; a JSONException only skips this
        // registration and setup continues.
        try {
            val superProperties = JSONObject()
            superProperties.put("platform_type", "Android")
            // The backslash stops Kotlin from reading $app_name as a string template, so the key
            // keeps its leading dollar sign.
            superProperties.put("\$app_name", "FentaLix")
            sensorsDataApi?.registerSuperProperties(superProperties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 注册动态超级属性，所有事件自动携带
        sensorsDataApi?.registerDynamicSuperProperties(
            Dispatcher(5, buildParam, context)
        )

        // Zero or negative ids leave the user anonymous. A userId of 42 logs in as "fentalix_42".
        val userId = buildParam.userId
        if (userId > 0) {
            loginWithUserId(userId)
        }

        // Any exception from install tracking is printed and swallowed so the rest of the setup
        // still runs.
        try {
            sensorsDataApi?.trackAppInstall()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs after identify and login, so the push flag is written to the profile of the user
        // just set.
        putPushEnableAndAllowTrack(context)

        // The callback is installed before the queue is replayed, so replayed events are tracked
        // with it already in place.
        sensorsDataApi?.setTrackEventCallBack(LibraryCallbackDispatcher(21))

        // Only the caller that finds the SDK not ready and no drain running claims the drain; a
        // concurrent caller, or a repeat initialize after sdkReady, skips it.
        val shouldStartFlush = synchronized(lock) {
            if (!sdkReady && !isFlushing) {
                isFlushing = true
                true
            } else false
        }

        if (shouldStartFlush) {
            // Each pass takes a snapshot under the lock and sends it outside the lock, so track
            // calls that arrive meanwhile queue up behind it. Example: three queued events are
            // sent, one more arrives during that, the second pass sends it, and the third pass
            // finds the queue empty and stops.
            while (true) {
                val snapshot = synchronized(lock) {
                    if (pendingEvents.isEmpty()) {
                        sdkReady = true
                        isFlushing = false
                        // This is a non-local return from initialize itself. Setting sdkReady in
                        // the same locked block as the empty check means no event can be queued
                        // after the last pass and left behind.
                        return
                    }
                    val list = pendingEvents.toList()
                    pendingEvents.clear()
                    list
                }
                snapshot.forEach { event ->
                    sensorsDataApi?.track(event.eventName, event.properties)
                }
            }
        }
    }

    /**
     * 以 userId 登录神策用户。
     */
    fun loginWithUserId(userId: Int) {
        // Uses the same prefix as generated distinct ids, so login ids read "fentalix_<userId>".
        sensorsDataApi?.login("$POP_NOVEL_PREFIX$userId")
    }

    // ---- 事件上报方法 ----

    fun trackViewBookDetails(
        source: String,
        bookId: String,
        is_reader_cover: Boolean,
        status: String
    ) {
        // is_preview_page is always false for this event; only is_reader_cover comes from the
        // caller.
        val properties = JSONObject()
        properties.put("source_page", source)
        properties.put("book_id", bookId)
        properties.put("book_status", status)
        properties.put("is_preview_page", false)
        properties.put("is_reader_cover", is_reader_cover)
        sensorsDataApi?.track("view_book_details", properties)
    }

    fun trackAddToLibrary(
        bookId: String,
        status: String,
        is_user_add: Boolean,
        position: String?
    ) {
        // Android's JSONObject.put removes the key when the value is null, so a null position
        // leaves the property out instead of sending null.
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("book_status", status)
        properties.put("is_user_add", is_user_add)
        properties.put("position", position)
        sensorsDataApi?.track("add_to_library", properties)
    }

    fun trackItemClick(
        index_in_group: Int,
        index_in_page: Int,
        recommend_id: String?,
        page: String,
        ranking_type: String? = null,
        bookId: String,
        ranking_id: String? = null,
        ranking_scope: String? = null,
        data_id: String? = null,
        section: String = "",
        trace_id: String? = null,
        ui_type: Int? = null
    ) {
        // Optional ids are added only when non-null, so the event carries just the ranking and
        // recommendation fields the caller has.
        val properties = JSONObject()
        properties.put("index_in_group", index_in_group)
        properties.put("index_in_page", index_in_page)
        recommend_id?.let { properties.put("recommend_id", it) }
        properties.put("page", page)
        ranking_type?.let { properties.put("ranking_type", it) }
        properties.put("book_id", bookId)
        ranking_id?.let { properties.put("ranking_id", it) }
        ranking_scope?.let { properties.put("ranking_scope", it) }
        data_id?.let { properties.put("data_id", it) }
        trace_id?.let { properties.put("trace_id", it) }
        ui_type?.let { properties.put("ui_type", it) }
        sensorsDataApi?.track("item_click", properties)
    }

    /** A book item shown for long enough; the same properties as a click. */
    fun trackItemShow(
        page: String,
        bookId: String,
        recommendId: String?,
        rankingType: String?,
        rankingId: String?,
        rankingScope: String?,
        uiType: Int?,
        indexInGroup: Int,
        indexInPage: Int,
        dataId: String?
    ) {
        // Builds the same fields as trackItemClick except trace_id, which this event never sends.
        val properties = JSONObject()
        properties.put("index_in_group", indexInGroup)
        properties.put("index_in_page", indexInPage)
        recommendId?.let { properties.put("recommend_id", it) }
        properties.put("page", page)
        rankingType?.let { properties.put("ranking_type", it) }
        properties.put("book_id", bookId)
        rankingId?.let { properties.put("ranking_id", it) }
        rankingScope?.let { properties.put("ranking_scope", it) }
        dataId?.let { properties.put("data_id", it) }
        uiType?.let { properties.put("ui_type", it) }
        sensorsDataApi?.track("item_show", properties)
    }

    fun trackViewChapterLocked(
        bookId: String,
        chapterId: String,
        chapter_code: Int,
        is_first_locked: Boolean,
        price: Int,
        is_discount: Boolean,
        type: String?
    ) {
        // A null type is dropped by put, so the event then has no type property.
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("chapter_id", chapterId)
        properties.put("chapter_code", chapter_code)
        properties.put("is_first_locked", is_first_locked)
        properties.put("price", price)
        properties.put("is_discount", is_discount)
        properties.put("type", type)
        sensorsDataApi?.track("view_chapter_locked", properties)
    }

    fun trackReaderNoCoinDialogClick(
        chapter_code: Int,
        chapterId: String,
        bookId: String,
        click_position: String?
    ) {
        // A null click_position is dropped by put rather than sent as null.
        val properties = JSONObject()
        properties.put("chapter_id", chapterId)
        properties.put("chapter_code", chapter_code)
        properties.put("book_id", bookId)
        properties.put("click_position", click_position)
        sensorsDataApi?.track("reader_nocoin_dialog_click", properties)
    }

    /**
     * Records whether notifications are enabled as a user profile property rather than an event; a
     * JSONException skips only that write.
     */
    fun putPushEnableAndAllowTrack(context: Context) {
        try {
            val properties = JSONObject()
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            properties.put(
                "is_push_enable",
                notificationManagerCompat.areNotificationsEnabled()
            )
            sensorsDataApi?.profileSet(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Hands the context to the package-level function of the same name in a new coroutine.
        // With Dispatchers.Main.immediate, it starts at once when already on the main thread.
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            com.xm.analytics.putPushEnableAndAllowTrack(context)
        }
    }

    fun trackLogin(
        loginType: String,
        success: Boolean,
        source: String,
        error_code: String? = null
    ) {
        // error_code is added only when non-null, so a call without one sends no error_code
        // property.
        val properties = JSONObject()
        properties.put("login_type", loginType)
        properties.put("success", success)
        properties.put("source_page", source)
        error_code?.let {
            properties.put("error_code", it)
        }
        sensorsDataApi?.track("login", properties)
    }

    /**
     * success is always true here; this method has no failure path.
     */
    fun trackRegister(loginType: String) {
        val properties = JSONObject()
        properties.put("login_type", loginType)
        properties.put("success", true)
        sensorsDataApi?.track("register", properties)
    }

    fun trackRestorePurchase(
        coins_value: Int?,
        purchase_value: Float?,
        vouchers_value: Int?,
        productId: String,
        success: Boolean,
        purchase_method: String?,
        purchaseType: String,
        sourcePage: String,
        error_code: String?
    ) {
        // Shares the complete_purchase event name with trackPurchaseComplete; is_restore set to
        // true is what tells a restore apart from a normal completion.
        val properties = JSONObject().apply {
            coins_value?.let { put("coins_value", it) }
            purchase_value?.let { put("purchase_value", it) }
            vouchers_value?.let { put("vouchers_value", it) }
            put("product_id", productId)
            put("success", success)
            put("is_restore", true)
            put("purchase_method", purchase_method)
            put("purchase_type", purchaseType)
            put("source_page", sourcePage)
            error_code?.let {
                put("error_code", it)
            }
            // Set to true on every call; the escape keeps the dollar sign in the key.
            put("\$is_first_time", true)
        }
        sensorsDataApi?.track("complete_purchase", properties)
    }

    fun trackReadStart(
        bookId: String,
        source: String,
        user_first_read: Boolean,
        source_position: String?
    ) {
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("source_page", source)
        properties.put("user_first_read", user_first_read)
        source_position?.let { properties.put("source_position", it) }
        // As in the purchase events, this flag is set true on every call, whatever user_first_read
        // says.
        properties.put("\$is_first_time", true)
        sensorsDataApi?.track("read_start", properties)
    }

    fun trackShowQuickPurchase(
        sourcePage: String,
        book_id: String?,
        event_id: String?,
        event_type: String?
    ) {
        // The three optional ids are added only when non-null.
        val properties = JSONObject()
        properties.put("source_page", sourcePage)
        book_id?.let { properties.put("book_id", it) }
        event_id?.let { properties.put("event_id", it) }
        event_type?.let { properties.put("event_type", it) }
        sensorsDataApi?.track("show_quick_purchase", properties)
    }

    fun trackViewPurchase(sourcePage: String) {
        // JSONObject.put returns the same object, so the properties are built and passed in one
        // expression.
        sensorsDataApi?.track("view_purchase", JSONObject().put("source_page", sourcePage))
    }

    fun trackStartPurchase(
        coins_value: Int?,
        purchase_value: Float?,
        vouchers_value: Int?,
        productId: String,
        purchaseType: String,
        sourcePage: String,
        purchaseMethod: String,
        event_id: String?,
        event_type: String?,
        book_id: String?
    ) {
        // Replaces any earlier unfinished purchase. The same object is sent as start_purchase here
        // and is later completed and sent again by trackPurchaseComplete.
        pendingPurchase = JSONObject().apply {
            coins_value?.let { put("coins_value", it) }
            purchase_value?.let { put("purchase_value", it) }
            vouchers_value?.let { put("vouchers_value", it) }
            event_id?.let { put("event_id", it) }
            event_type?.let { put("event_type", it) }
            book_id?.let { put("book_id", it) }
            put("product_id", productId)
            put("purchase_type", purchaseType)
            put("source_page", sourcePage)
            put("purchase_method", purchaseMethod)
            put("\$is_first_time", true)
        }
        sensorsDataApi?.track("start_purchase", pendingPurchase)
    }

    fun trackPurchaseComplete(
        error_code: String?,
        success: Boolean
    ) {
        // With no pending purchase (never started, or already completed) this does nothing, so one
        // start yields at most one completion. Example: a start followed by complete(null, true)
        // sends complete_purchase with all start fields plus success true and is_restore false.
        pendingPurchase?.let { properties ->
            properties.put("success", success)
            properties.put("is_restore", false)
            error_code?.let {
                properties.put("error_code", it)
            }
            // Sends the object start_purchase was given, now carrying the result fields, then
            // clears it so the next start begins fresh.
            sensorsDataApi?.track("complete_purchase", pendingPurchase)
            pendingPurchase = null
        }
    }

    fun trackViewGenres(
        genresId: String
    ) {
        val properties = JSONObject()
        properties.put("genres_id", genresId)
        sensorsDataApi?.track("view_genres", properties)
    }

    fun trackViewReplyComments(
        paragraphId: Int?,
        replyCommentId: String,
        bookId: String,
        chapterId: String?,
        page: String?
    ) {
        // page is put directly, so a null page drops the key, while chapter_id and paragraph_id
        // are skipped explicitly when null.
        val properties = JSONObject()
        properties.put("reply_comment_id", replyCommentId)
        properties.put("book_id", bookId)
        chapterId?.let { properties.put("chapter_id", it) }
        paragraphId?.let { properties.put("paragraph_id", it) }
        properties.put("page", page)
        sensorsDataApi?.track("view_reply_comments", properties)
    }

    /**
     * Uses the popup_show event name also used by trackActionDialogShow, which sends page and
     * module instead of event_id, group_id and section.
     */
    fun trackPopupShow(
        popupId: String,
        popup_type: String?,
        popupPosition: String,
        eventId: String,
        groupId: String,
        section: String
    ) {
        val properties = JSONObject()
        properties.put("popup_id", popupId)
        properties.put("popup_type", popup_type)
        properties.put("popup_position", popupPosition)
        properties.put("event_id", eventId)
        properties.put("group_id", groupId)
        properties.put("section", section)
        sensorsDataApi?.track("popup_show", properties)
    }

    /**
     * Uses the popup_click event name also used by trackActionDialogClick, with a different set of
     * properties.
     */
    fun trackPopupClick(
        popupId: String,
        popup_type: String?,
        popupPosition: String,
        eventId: String,
        groupId: String,
        section: String
    ) {
        val properties = JSONObject()
        properties.put("popup_id", popupId)
        properties.put("popup_type", popup_type)
        properties.put("popup_position", popupPosition)
        properties.put("event_id", eventId)
        properties.put("group_id", groupId)
        properties.put("section", section)
        sensorsDataApi?.track("popup_click", properties)
    }

    fun trackBannerClick(
        bannerId: String,
        bannerPosition: String,
        eventId: String,
        groupId: String,
        section: String
    ) {
        val properties = JSONObject()
        // banner_type is fixed here, while trackBannerShow takes it from the caller.
        properties.put("banner_type", "2")
        properties.put("banner_id", bannerId)
        properties.put("banner_position", bannerPosition)
        properties.put("event_id", eventId)
        properties.put("group_id", groupId)
        properties.put("section", section)
        sensorsDataApi?.track("banner_click", properties)
    }

    /** A banner shown for long enough, with the same properties as a click. */
    fun trackBannerShow(
        bannerType: String,
        bannerId: String,
        bannerPosition: String,
        eventId: String,
        groupId: String,
        section: Int
    ) {
        // section is an Int here but a String in trackBannerClick, so the same property carries
        // different JSON types across the two events.
        val properties = JSONObject()
        properties.put("banner_type", bannerType)
        properties.put("banner_id", bannerId)
        properties.put("banner_position", bannerPosition)
        properties.put("event_id", eventId)
        properties.put("group_id", groupId)
        properties.put("section", section)
        sensorsDataApi?.track("banner_show", properties)
    }

    fun trackPostComment(
        commentId: String?,
        commentType: String,
        bookId: String,
        bookScore: Double?,
        chapterId: String?,
        chapterCode: Int?,
        page: String?
    ) {
        // A null commentId is dropped by put. The score is sent under book_score2, and the
        // optional fields appear only when non-null.
        val properties = JSONObject().apply {
            put("comment_id", commentId)
            put("comment_type", commentType)
            put("book_id", bookId)
            bookScore?.let {
                put("book_score2", it)
            }
            chapterId?.let {
                put("chapter_id", it)
            }
            chapterCode?.let {
                put("chapter_code", it)
            }
            page?.let {
                put("page", it)
            }
            put("\$is_first_time", true)
        }
        sensorsDataApi?.track("post_comment", properties)
    }

    fun trackRecommendChangeClick(page: String, recommendId: String) {
        val properties = JSONObject().apply {
            put("page", page)
            put("recommend_id", recommendId)
        }
        sensorsDataApi?.track("recommend_change_click", properties)
    }

    @Throws(JSONException::class)
    fun trackMessageItemClick(
        messageId: String,
        messageType: String,
        bookId: String?,
        hasImage: Boolean,
        isFold: Boolean
    ) {
        val properties = JSONObject()
        properties.put("msg_id", messageId)
        properties.put("type", messageType)
        bookId?.let {
            properties.put("book_id", it)
        }
        properties.put("has_image", hasImage)
        properties.put("is_fold", isFold)
        sensorsDataApi?.track("message_item_click", properties)
    }

    /** A message marked read from its menu; the same properties as a click. */
    @Throws(JSONException::class)
    fun trackMessageItemMark(
        messageId: String,
        messageType: String,
        bookId: String?,
        hasImage: Boolean,
        isFold: Boolean
    ) {
        val properties = JSONObject()
        properties.put("msg_id", messageId)
        properties.put("type", messageType)
        bookId?.let {
            properties.put("book_id", it)
        }
        properties.put("has_image", hasImage)
        properties.put("is_fold", isFold)
        sensorsDataApi?.track("message_item_mark", properties)
    }

    /**
     * A null editType is dropped by put, so the event then carries only book_id.
     */
    fun trackPersonalizedBlock(bookId: String, editType: String?) {
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("edit_type", editType)
        sensorsDataApi?.track("personalized_block", properties)
    }

    /**
     * Null tag or book_id values are dropped by put, so only page is sure to be sent.
     */
    fun trackTagBookClick(page: String, book_id: String?, tag: String?) {
        val properties = JSONObject().apply {
            put("tag", tag)
            put("page", page)
            put("book_id", book_id)
            val traceId = ""
            if (traceId?.isNotBlank() == true) {
                put("trace_id", traceId)
            }
        }
        sensorsDataApi?.track("tag_book_click", properties)
    }

    /**
     * This is the only entry point that respects the queue. Before the initialize drain finishes,
     * events are stored and sent later in order; after that, they go straight to the SDK. The
     * decision is made under the lock, but the SDK call happens outside it.
     */
    fun track(eventName: String, properties: JSONObject) {
        val shouldTrack = synchronized(lock) {
            if (sdkReady) true
            else {
                pendingEvents.add(PendingEvent(eventName, properties))
                false
            }
        }
        if (shouldTrack) {
            sensorsDataApi?.track(eventName, properties)
        }
    }

    /**
     * Written as a user profile property with profileSet, not as an event.
     */
    fun setAppLanguage(language: String) {
        val properties = JSONObject().apply {
            put("app_language", language)
        }
        sensorsDataApi?.profileSet(properties)
    }

    fun trackLibrarySort(sortType: String) {
        val properties = JSONObject().apply {
            put("sort_type", sortType)
        }
        sensorsDataApi?.track("library_sort", properties)
    }

    fun trackDeeplinkOpen(
        deeplinkType: String,
        params: Map<String, String>
    ) {
        // campaign_id & ad_id 取 ndl 字段、p 字段兜底，都没有为空
        val deeplinkCampaignId = params["ndl_campaign_id"] ?: params["p2"] ?: ""
        // Each id takes the ndl_ key first, then the p key, then an empty string. Example: {p2=c9,
        // ndl_ad_id=a1, p6=a2} gives campaign c9 and ad a1.
        val deeplinkAdId = params["ndl_ad_id"] ?: params["p6"] ?: ""

        val deeplinkAdsetId = params["ndl_adset_id"] ?: params["p4"] ?: ""
        val deeplinkActId = params["ndl_act_id"] ?: ""
        val deeplinkmediaSource = params["media_source"] ?: ""
        val deeplinkbookid = params["ndl_book_id"] ?: ""

        // The adj_ values are sent under renamed keys: adj_adgroup becomes adj_adset_id and
        // adj_creative becomes adj_ad_id.
        val adj_campaign = params?.get("adj_campaign") ?: ""
        val adj_adgroup = params?.get("adj_adgroup") ?: ""
        val adj_creative = params?.get("adj_creative") ?: ""

        // 冷热启动字段
        val isColdStart = params["isColdStart"] ?: "false"
        val attributionId = params["attributionId"] ?: ""
        // Falls back from ddl_media_external_id to media_external_id, then to an empty string.
        val deeplinkMediaExternalId = params["ddl_media_external_id"] ?: params["media_external_id"] ?: ""

        val properties = JSONObject().apply {
            // toBoolean is true only for the text true, ignoring case, so a missing flag or any
            // other value reports false.
            put("is_cold_start", isColdStart.toBoolean())
            put("attribution_id", attributionId)
            put("ndl_act_id", deeplinkActId)
            put("ndl_media_source", deeplinkmediaSource)
            put("deeplink_type", deeplinkType)
            put("ndl_campaign_id", deeplinkCampaignId)
            put("ndl_ad_id", deeplinkAdId)
            put("book_id", deeplinkbookid)
            put("ndl_adset_id", deeplinkAdsetId)
            put("adj_campaign_id", adj_campaign)
            put("adj_adset_id", adj_adgroup)
            put("adj_ad_id", adj_creative)
            put("ddl_media_external_id", deeplinkMediaExternalId)
        }

        // Goes through track rather than the SDK directly, so a deeplink handled before initialize
        // is queued and sent once initialize runs.
        track("go_deeplink", properties)
    }

    fun trackReaderSetting(settingType: String, settingValue: String) {
        val properties = JSONObject().apply {
            put("setting_type", settingType)
            put("setting_value", settingValue)
        }
        sensorsDataApi?.track("reader_setting", properties)
    }

    fun trackOpenBook(bookId: String, sourcePage: String, bookName: String?, sourcePosition: String?) {
        // Null bookName or sourcePosition values are dropped by put.
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("source_page", sourcePage)
        properties.put("book_name", bookName)
        properties.put("source_position", sourcePosition)
        sensorsDataApi?.track("open_book", properties)
    }

    fun trackChapterRead(
        bookId: String,
        chapterId: String,
        chapterName: String?,
        bookName: String?,
        bookCategory: String?,
        free: Boolean
    ) {
        // free is always sent; the nullable name and category fields are dropped when null.
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("chapter_id", chapterId)
        properties.put("chapter_name", chapterName)
        properties.put("book_name", bookName)
        properties.put("book_category", bookCategory)
        properties.put("free", free)
        sensorsDataApi?.track("read_chapter", properties)
    }

    fun trackReadExit(
        bookId: String,
        chapterId: String,
        chapterName: String?,
        readProgress: Any?,
        readChapters: Int,
        bookName: String?,
        bookCategory: String?,
        readTime: Long,
        isLastChapter: Boolean,
        isInputShow: Boolean,
        sourceType: Any?
    ) {
        // readProgress and sourceType are Any?, so their JSON type follows whatever the caller
        // passes, and null drops the key.
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("chapter_id", chapterId)
        properties.put("chapter_name", chapterName)
        properties.put("read_progress", readProgress)
        properties.put("read_chapters", readChapters)
        properties.put("book_name", bookName)
        properties.put("book_category", bookCategory)
        properties.put("read_time", readTime)
        properties.put("is_last_chapter", isLastChapter)
        properties.put("is_input_show", isInputShow)
        properties.put("source_type", sourceType)
        sensorsDataApi?.track("read_stop", properties)
    }

    fun trackActionDialogShow(actionId: String, popupType: String, page: String?, position: String?, module: String?) {
        // Sent as popup_show with actionId under popup_id; null page, position or module values
        // are dropped by put.
        val properties = JSONObject()
        properties.put("popup_id", actionId)
        properties.put("popup_type", popupType)
        properties.put("page", page)
        properties.put("popup_position", position)
        properties.put("module", module)
        sensorsDataApi?.track("popup_show", properties)
    }

    fun trackActionDialogClick(actionId: String, popupType: String, page: String?, position: String?, module: String?) {
        // Mirrors trackActionDialogShow but reports the popup_click event.
        val properties = JSONObject()
        properties.put("popup_id", actionId)
        properties.put("popup_type", popupType)
        properties.put("page", page)
        properties.put("popup_position", position)
        properties.put("module", module)
        sensorsDataApi?.track("popup_click", properties)
    }

    /** A reader button was tapped: [buttonType] names it, [isAutoReading] tells the reading mode. */
    fun buttonClickEvent(bookId: String, chapterId: String, isAutoReading: Boolean, buttonType: String) {
        // Sent directly to the SDK, so unlike track, a call before initialize is dropped rather
        // than queued.
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("chapter_id", chapterId)
        properties.put("is_auto_reading", isAutoReading)
        properties.put("button_type", buttonType)
        sensorsDataApi?.track("button_click", properties)
    }
}
