/*
 * Converts StoreRecommendModel to and from a JSON object with 26 keys, handing each value to a
 * Moshi adapter that the constructor fetches once per value type. Reading walks the object key by
 * key. selectName maps a key to its index in options, the matching branch reads and null-checks
 * the value, and then that index's bit is cleared in a mask. Once the object ends, fully cleared
 * low 26 bits let the plain constructor run. Otherwise a reflective constructor that takes the
 * mask fills absent fields with their declared defaults. Writing always emits all 26 keys in
 * options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for StoreRecommendModel, built from a Moshi instance. Apart from the cached
 * constructor it keeps no state between calls, so one instance can serve repeated reads and
 * writes.
 */
class StoreRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreRecommendModel>() {
    /**
     * Key order here is the contract with fromJson: position i is the branch number selectName
     * returns and the mask bit 1 shl i that branch clears, so inserting or reordering a key means
     * renumbering both. JSON keys differ from property names in places, for example "bookclass"
     * fills category and "sd_list" fills bookList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "books",
        "topics", "banners", "type", "limit_time", "pos_id", "bookclass", "bookclass_new",
        "action_name", "action", "discount_time", "next_id", "channels", "top_tags", "navigations",
        "show_type", "show_num", "total_num", "pos_name", "book_rank_title_list", "type_list",
        "tj_banner_url", "sd_list", "display_name")

    /**
     * One String adapter serves all seven string properties; the last argument only labels the
     * property for Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Each list adapter is resolved against a parameterized List type, so its elements are parsed
     * with the element type's own adapter.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java),
            emptySet(), "books")

    private val listOfTopicModelAdapter: JsonAdapter<List<TopicModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TopicModel::class.java),
            emptySet(), "topics")

    private val listOfStoreRecommendBannerModelAdapter:
            JsonAdapter<List<StoreRecommendBannerModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            StoreRecommendBannerModel::class.java), emptySet(), "banners")

    /**
     * Adapter for the primitive int, shared by type, posId, nextId, showNum and totalNum.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    /**
     * Shared by limitTime and discountTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "limitTime")

    /**
     * The keys bookclass and bookclass_new map to different element types, StoreCategoryModel and
     * StoreCategoryNewModel, so each needs its own adapter.
     */
    private val listOfStoreCategoryModelAdapter:
            JsonAdapter<List<StoreCategoryModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            StoreCategoryModel::class.java), emptySet(), "category")

    private val listOfStoreCategoryNewModelAdapter:
            JsonAdapter<List<StoreCategoryNewModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            StoreCategoryNewModel::class.java), emptySet(), "categoryNew")

    private val listOfChannelModelAdapter: JsonAdapter<List<ChannelModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChannelModel::class.java),
            emptySet(), "channels")

    private val listOfTopTagModelAdapter: JsonAdapter<List<TopTagModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TopTagModel::class.java),
            emptySet(), "topTags")

    private val listOfStoreNavigationModelAdapter:
            JsonAdapter<List<StoreNavigationModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            StoreNavigationModel::class.java), emptySet(), "navigations")

    private val listOfRankTitleModelAdapter: JsonAdapter<List<RankTitleModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankTitleModel::class.java),
            emptySet(), "rankTitleList")

    private val listOfUserPreferModelAdapter: JsonAdapter<List<UserPreferModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserPreferModel::class.java),
            emptySet(), "preferList")

    private val listOfRecommendBookListModelAdapter:
            JsonAdapter<List<RecommendBookListModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RecommendBookListModel::class.java), emptySet(), "bookList")

    /**
     * Reads and writes display_name as a JSON boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "displayName")

    /**
     * Caches the reflective default-filling constructor after the first partial object. Volatile
     * makes a stored reference visible across threads, and concurrent first reads may each look it
     * up and overwrite it.
     */
    @Volatile
    private var constructorRef: Constructor<StoreRecommendModel>? = null

    /**
     * Reads one JSON object, collects each recognised value into a local and records in mask0
     * which keys appeared, then builds the model through the direct or the reflective constructor.
     * Key order in the input does not matter, and a repeated key overwrites the earlier value and
     * clears the same bit again.
     */
    override fun fromJson(reader: JsonReader): StoreRecommendModel {
        var name: String? = null
        var title: String? = null
        var books: List<BookModel>? = null
        var topics: List<TopicModel>? = null
        var banners: List<StoreRecommendBannerModel>? = null
        // Numeric and boolean locals start at 0 or false only as placeholders; when their key is
        // absent the reflective constructor ignores them and uses the declared default.
        var type: Int? = 0
        var limitTime: Long? = 0
        var posId: Int? = 0
        var category: List<StoreCategoryModel>? = null
        var categoryNew: List<StoreCategoryNewModel>? = null
        var actionName: String? = null
        var action: String? = null
        var discountTime: Long? = 0
        var nextId: Int? = 0
        var channels: List<ChannelModel>? = null
        var topTags: List<TopTagModel>? = null
        var navigations: List<StoreNavigationModel>? = null
        var showType: String? = null
        var showNum: Int? = 0
        var totalNum: Int? = 0
        var posName: String? = null
        var rankTitleList: List<RankTitleModel>? = null
        var preferList: List<UserPreferModel>? = null
        var titleBanner: String? = null
        var bookList: List<RecommendBookListModel>? = null
        var displayName: Boolean? = false
        // All 32 bits set means no key has been seen yet; bit i is cleared once key options[i] has
        // been read with a non-null value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a name not listed
            // there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects or arrays, so extra fields in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        // An explicit JSON null is an error, not a request for the default; only a
                        // missing key falls back to the default.
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    // Clears bit 0, since 1.inv() is all ones except the lowest bit.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("subtitle", "title", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    books = listOfBookModelAdapter.fromJson(reader)
                    if (books == null) {
                        throw Util.unexpectedNull("books", "books", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    topics = listOfTopicModelAdapter.fromJson(reader)
                    if (topics == null) {
                        throw Util.unexpectedNull("topics", "topics", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    banners = listOfStoreRecommendBannerModelAdapter.fromJson(reader)
                    if (banners == null) {
                        throw Util.unexpectedNull("banners", "banners", reader)
                    }
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    // Each branch clears 1 shl its index; here index 5 gives 32.
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    limitTime = longAdapter.fromJson(reader)
                    if (limitTime == null) {
                        throw Util.unexpectedNull("limitTime", "limit_time", reader)
                    }
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    posId = intAdapter.fromJson(reader)
                    if (posId == null) {
                        throw Util.unexpectedNull("posId", "pos_id", reader)
                    }
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    category = listOfStoreCategoryModelAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "bookclass", reader)
                    }
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    categoryNew = listOfStoreCategoryNewModelAdapter.fromJson(reader)
                    if (categoryNew == null) {
                        throw Util.unexpectedNull("categoryNew", "bookclass_new", reader)
                    }
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    actionName = stringAdapter.fromJson(reader)
                    if (actionName == null) {
                        throw Util.unexpectedNull("actionName", "action_name", reader)
                    }
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    action = stringAdapter.fromJson(reader)
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    discountTime = longAdapter.fromJson(reader)
                    if (discountTime == null) {
                        throw Util.unexpectedNull("discountTime", "discount_time", reader)
                    }
                    mask0 = mask0 and (4096.inv())
                }
                13 -> {
                    nextId = intAdapter.fromJson(reader)
                    if (nextId == null) {
                        throw Util.unexpectedNull("nextId", "next_id", reader)
                    }
                    mask0 = mask0 and (8192.inv())
                }
                14 -> {
                    channels = listOfChannelModelAdapter.fromJson(reader)
                    if (channels == null) {
                        throw Util.unexpectedNull("channels", "channels", reader)
                    }
                    mask0 = mask0 and (16384.inv())
                }
                15 -> {
                    topTags = listOfTopTagModelAdapter.fromJson(reader)
                    if (topTags == null) {
                        throw Util.unexpectedNull("topTags", "top_tags", reader)
                    }
                    mask0 = mask0 and (32768.inv())
                }
                16 -> {
                    navigations = listOfStoreNavigationModelAdapter.fromJson(reader)
                    if (navigations == null) {
                        throw Util.unexpectedNull("navigations", "navigations", reader)
                    }
                    mask0 = mask0 and (65536.inv())
                }
                17 -> {
                    showType = stringAdapter.fromJson(reader)
                    if (showType == null) {
                        throw Util.unexpectedNull("showType", "show_type", reader)
                    }
                    mask0 = mask0 and (131072.inv())
                }
                18 -> {
                    showNum = intAdapter.fromJson(reader)
                    if (showNum == null) {
                        throw Util.unexpectedNull("showNum", "show_num", reader)
                    }
                    mask0 = mask0 and (262144.inv())
                }
                19 -> {
                    totalNum = intAdapter.fromJson(reader)
                    if (totalNum == null) {
                        throw Util.unexpectedNull("totalNum", "total_num", reader)
                    }
                    mask0 = mask0 and (524288.inv())
                }
                20 -> {
                    posName = stringAdapter.fromJson(reader)
                    if (posName == null) {
                        throw Util.unexpectedNull("posName", "pos_name", reader)
                    }
                    // Index 20 clears 1048576, which is 1 shl 20.
                    mask0 = mask0 and (1048576.inv())
                }
                21 -> {
                    rankTitleList = listOfRankTitleModelAdapter.fromJson(reader)
                    if (rankTitleList == null) {
                        throw Util.unexpectedNull("rankTitleList", "book_rank_title_list", reader)
                    }
                    mask0 = mask0 and (2097152.inv())
                }
                22 -> {
                    preferList = listOfUserPreferModelAdapter.fromJson(reader)
                    if (preferList == null) {
                        throw Util.unexpectedNull("preferList", "type_list", reader)
                    }
                    mask0 = mask0 and (4194304.inv())
                }
                23 -> {
                    titleBanner = stringAdapter.fromJson(reader)
                    if (titleBanner == null) {
                        throw Util.unexpectedNull("titleBanner", "tj_banner_url", reader)
                    }
                    mask0 = mask0 and (8388608.inv())
                }
                24 -> {
                    bookList = listOfRecommendBookListModelAdapter.fromJson(reader)
                    if (bookList == null) {
                        throw Util.unexpectedNull("bookList", "sd_list", reader)
                    }
                    mask0 = mask0 and (16777216.inv())
                }
                25 -> {
                    displayName = booleanAdapter.fromJson(reader)
                    if (displayName == null) {
                        throw Util.unexpectedNull("displayName", "display_name", reader)
                    }
                    // Index 25 clears the highest bit in use, 33554432 = 1 shl 25.
                    mask0 = mask0 and (33554432.inv())
                }
            }
        }
        // endObject consumes the closing brace, so the reader is left positioned after this object
        // for the caller.
        reader.endObject()
        // 0xfc000000 keeps only bits 26 to 31 set, which is what remains after all 26 keys have
        // cleared their bits. If only display_name is missing, for example, bit 25 survives, mask0
        // is 0xfe000000, and the else branch runs.
        if (mask0 == 0xfc000000.toInt()) {
            // Every key was present, so no defaults are needed. Each !! holds because a bit is
            // cleared only after its value passed the null check.
            return StoreRecommendModel(
                name = name!!,
                title = title!!,
                books = books!!,
                topics = topics!!,
                banners = banners!!,
                type = type!!,
                limitTime = limitTime!!,
                posId = posId!!,
                category = category!!,
                categoryNew = categoryNew!!,
                actionName = actionName!!,
                action = action!!,
                discountTime = discountTime!!,
                nextId = nextId!!,
                channels = channels!!,
                topTags = topTags!!,
                navigations = navigations!!,
                showType = showType!!,
                showNum = showNum!!,
                totalNum = totalNum!!,
                posName = posName!!,
                rankTitleList = rankTitleList!!,
                preferList = preferList!!,
                titleBanner = titleBanner!!,
                bookList = bookList!!,
                displayName = displayName!!
            )
        } else {
            // Looks up the constructor that takes the 26 property types plus an int mask and a
            // marker type; Kotlin uses it to apply the declared default for every property whose
            // mask bit is still set. The parameter list must match the property order and types
            // exactly, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StoreRecommendModel> =
                this.constructorRef ?:
                StoreRecommendModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, List::class.java, List::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                List::class.java, List::class.java, List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                List::class.java, List::class.java, String::class.java, List::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the lookup so later partial objects skip reflection.
                    this.constructorRef = it
                }
            // Arguments follow the property order. mask0 tells the constructor which placeholders
            // to replace with defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                name,
                title,
                books,
                topics,
                banners,
                type,
                limitTime,
                posId,
                category,
                categoryNew,
                actionName,
                action,
                discountTime,
                nextId,
                channels,
                topTags,
                navigations,
                showType,
                showNum,
                totalNum,
                posName,
                rankTitleList,
                preferList,
                titleBanner,
                bookList,
                displayName,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON key in the same order as options, with no skipping of
     * defaults. A model read from input with fewer keys therefore comes back out with all 26 keys,
     * the missing ones holding their default values.
     */
    override fun toJson(writer: JsonWriter, value: StoreRecommendModel?) {
        if (value == null) {
            // A null model is rejected instead of being written as JSON null; the message points
            // to nullSafe() for callers that need nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value.books)
        writer.name("topics")
        listOfTopicModelAdapter.toJson(writer, value.topics)
        writer.name("banners")
        listOfStoreRecommendBannerModelAdapter.toJson(writer, value.banners)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("limit_time")
        longAdapter.toJson(writer, value.limitTime)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.name("bookclass")
        listOfStoreCategoryModelAdapter.toJson(writer, value.category)
        writer.name("bookclass_new")
        listOfStoreCategoryNewModelAdapter.toJson(writer, value.categoryNew)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.actionName)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("discount_time")
        longAdapter.toJson(writer, value.discountTime)
        writer.name("next_id")
        intAdapter.toJson(writer, value.nextId)
        writer.name("channels")
        listOfChannelModelAdapter.toJson(writer, value.channels)
        writer.name("top_tags")
        listOfTopTagModelAdapter.toJson(writer, value.topTags)
        writer.name("navigations")
        listOfStoreNavigationModelAdapter.toJson(writer, value.navigations)
        writer.name("show_type")
        stringAdapter.toJson(writer, value.showType)
        writer.name("show_num")
        intAdapter.toJson(writer, value.showNum)
        writer.name("total_num")
        intAdapter.toJson(writer, value.totalNum)
        writer.name("pos_name")
        stringAdapter.toJson(writer, value.posName)
        writer.name("book_rank_title_list")
        listOfRankTitleModelAdapter.toJson(writer, value.rankTitleList)
        writer.name("type_list")
        listOfUserPreferModelAdapter.toJson(writer, value.preferList)
        writer.name("tj_banner_url")
        stringAdapter.toJson(writer, value.titleBanner)
        writer.name("sd_list")
        listOfRecommendBookListModelAdapter.toJson(writer, value.bookList)
        writer.name("display_name")
        booleanAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(StoreRecommendModel)"; the 41 is only the builder's initial
     * capacity.
     */
    override fun toString(): String {
        return StringBuilder(41).append("GeneratedJsonAdapter(")
            .append("StoreRecommendModel").append(')').toString()
    }
}
