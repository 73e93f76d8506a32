package app.storage

import com.squareup.moshi.JsonAdapter
import com.tencent.mmkv.MMKV
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.ShieldListModel
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import com.google.android.play.core.appupdate.ConversionHelpers
import org.json.JSONException
import org.json.JSONObject

/**
 * Attribution bookkeeping and typed reads and writes; getInt and putInt take the value before the
 * key.
 */
class KeyValueCache(val cacheContext: CacheContextWrapper) {

    @Throws(JSONException::class)
    fun saveAttributionData(attributionType: String, dataJO: JSONObject) {
        // Read-modify-write of the whole map. Two saves that interleave can lose one entry.
        val attributionDataObject = getConvertTypeMap()

        val newDataElement = JSONObject().apply {
            put("attributionType", attributionType)
            put("data", dataJO)
        }

        // Saving a type that is already stored replaces its previous entry.
        attributionDataObject.put(attributionType, newDataElement)

        val attributionDataStr = attributionDataObject.toString()
        putString("report_af_ad_convert_type_map", attributionDataStr)
    }

    fun getConvertTypeMap(): JSONObject {
        return try {
            val attributionDataStr = getString("report_af_ad_convert_type_map", "{}")
            val attributionDataObject = JSONObject(attributionDataStr)
            // A stored value with a top-level "attributionType" is a single record, not a map. It
            // is wrapped as a one-entry map keyed by that type.
            val attributionType = attributionDataObject.optString("attributionType", "")

            if (attributionType.isNotBlank()) {
                JSONObject().apply {
                    put(attributionType, attributionDataObject)
                }
            } else {
                attributionDataObject
            }
        } catch (e: Exception) {
            JSONObject()
        }
    }

    /**
     * 保存最终上报结果
     */
    @Throws(JSONException::class)
    fun saveAttributionResult(attributionType: String, reportResult: Boolean) {
        val attributionDataObject = JSONObject().apply {
            put("attributionType", attributionType)
            put("isReport", reportResult)
        }

        val attributionDataStr = attributionDataObject.toString()
        // One key for all types: only the most recent result is kept.
        putString("report_af_ad_convert_result", attributionDataStr)
    }

    /**
     * 获取目录
     * @param bookId 书籍ID
     */
    fun getBookCatalog(bookId: Int): List<*>? {
        // No cached catalog for the book gives null.
        return CacheContextWrapper.catalogCache(bookId).decodeString(bookId.toString())?.let {
            SimpleBookCatalogModelJsonAdapter(cacheContext.moshi).fromJson(it)?.data
        }
    }

    fun getSystemLang(): String {
        return getString("system:lang", "")
    }

    /** The app language, which keys the cached server content. */
    fun getLanguage(): String = getSystemLang()

    /** The prefix of cached server content: the app language, so each language keeps its own copies. */
    fun keyPrefix(): String = getSystemLang()

    /**
     * 获取整数
     * @param default 默认值
     * @param key 键
     * @return 值
     */
    fun getInt(default: Int, key: String): Int {
        return MMKV.defaultMMKV().decodeInt(key, default)
    }

    /**
     * 获取Long
     * @param key 键
     * @return 值
     */
    fun getLong(key: String): Long {
        return MMKV.defaultMMKV().decodeLong(key)
    }

    /**
     * 获取字符串
     * @param key 键
     * @param default 默认值
     * @return 值
     */
    fun getString(key: String, `default`: String): String {
        // A null from the store also falls back to the default.
        return MMKV.defaultMMKV().decodeString(key, `default`) ?: `default`
    }

    /**
     * 获取布尔值
     * @param key 键
     * @param default 默认值
     */
    fun getBoolean(key: String, `default`: Boolean): Boolean {
        return MMKV.defaultMMKV().decodeBool(key, `default`)
    }

    fun getSection(): Int {
        // -1 means no section has been stored.
        return getInt(-1, "section")
    }

    /**
     * 获取屏蔽的章节id
     * @param bookId 书籍ID
     * @return 屏蔽的章节列表
     */
    fun getShieldedChapters(bookId: Int): List<Int> {
        val shieldedData = getString("shield_chapters:$bookId", "")
        // Blank means nothing saved, so an empty list is returned without parsing.
        if (shieldedData.isBlank()) return emptyList()
        return ConversionHelpers.listFromJson(cacheContext.moshi, Int::class.javaObjectType, shieldedData)?.toList()
            ?: emptyList()
    }

    /**
     * 获取用户VIP信息
     * @param keyUserVipOwner 键
     * @return VIP信息
     */
    fun getUserVipOwner(keyUserVipOwner: String): UserVipOwnerModel? {
        val dataStr = getString(keyUserVipOwner, "")
        val adapter: JsonAdapter<UserVipOwnerModel> = UserVipOwnerModelJsonAdapter(cacheContext.moshi)
        // Blank returns null without invoking the adapter.
        return if (dataStr.isBlank()) null else adapter.fromJson(dataStr)
    }

    /**
     * 设置整数
     * @param key 键
     * @param value 值
     */
    fun putInt(value: Int, key: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * 设置Long
     * @param key 键
     * @param value 值
     */
    fun putLong(value: Long, key: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * 设置字符串
     * @param key 键
     * @param value 值
     */
    fun putString(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * 设置布尔值
     * @param key 键
     * @param value 值
     */
    fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * 设置被屏蔽的章节ID
     * @param bookId 书籍ID
     * @param shieldedChapters 屏蔽的章节列表
     */
    fun saveShieldedChapters(bookId: Int, shieldedChapters: List<Int>) {
        val shieldedChaptersStr = ConversionHelpers.listToJson(
            cacheContext.moshi,
            Int::class.javaObjectType,
            shieldedChapters.toList()
        )
        // Same key format that getShieldedChapters reads.
        putString("shield_chapters:$bookId", shieldedChaptersStr)
    }

    /**
     * 保存剧集详情
     * @param bookId 书籍ID
     * @param chapter 章节详情
     */
    fun saveChapterDetail(bookId: Int, chapter: ChapterDetailModel) {
        // Stored in the book's chapter store under the chapter id, e.g. chapter 12 under "12".
        CacheContextWrapper.chapterCache(bookId)
            .encode(
                chapter.id.toString(), ChapterDetailModelJsonAdapter(cacheContext.moshi)
                    .toJson(chapter)
            )
    }

    /** The cache's context, under the name the repositories read (its per-book stores). */
    val client: CacheContextWrapper get() = cacheContext

    /**
     * Keeps the paragraph comment counts of a chapter (JSON by paragraph) in the book's paragraph
     * store, and when they were saved for the user.
     */
    fun saveParagraphComments(bookId: Int, chapterId: Int, userId: Int, comments: Map<String, Int>) {
        cacheContext.paragraphCache(bookId).encode(chapterId.toString(), JSONObject(comments).toString())
        putLong(System.currentTimeMillis(), "book:$bookId:chapter:$chapterId:comments_time:$userId")
    }

    /** The ids of the book's chapters held in its chapter store. */
    fun getCachedChapterIds(bookId: Int): List<Int> =
        CacheContextWrapper.chapterCache(bookId).allKeys()?.mapNotNull { it.toIntOrNull() }?.sorted() ?: emptyList()

    /** The user's reading preference as saved (JSON), empty when none. */
    fun getUserPreference(): String = getString("user_preference", "")

    /** Forgets the last chapter state the reader kept. */
    fun clearLastChapterState() {
        putString("last_chapter_state", "")
    }

    /** Keeps the user's VIP detail (JSON) under [key], where getUserVipOwner reads it. */
    fun saveVipDetail(key: String, model: UserVipOwnerModel) {
        putString(key, UserVipOwnerModelJsonAdapter(cacheContext.moshi).toJson(model))
    }

    /** The user's kept VIP detail, or null. */
    fun getVipDetail(userId: Int): UserVipOwnerModel? = getUserVipOwner("vip_detail_info:user:$userId")

    /** Adds the shielded chapters of each book to the ones kept for it. */
    fun saveShieldList(userId: Int, model: ShieldListModel) {
        model.shieldList.forEach { saveShieldedChapters(it.bookId, getShieldedChapters(it.bookId) + it.chapterIds) }
    }

    /** Keeps the chapter ids that an unlock of the book returned. */
    fun putChapterIds(bookId: Int, chapterIds: List<Int>) {
        putString("book:$bookId:chapter_ids", chapterIds.joinToString(","))
    }
}
