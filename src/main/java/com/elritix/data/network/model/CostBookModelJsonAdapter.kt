/*
 * Turns a JSON object into a CostBookModel and back. fromJson matches each known key by index,
 * reads it with a per-type adapter shared between fields of the same type, and clears that field's
 * bit in a mask. When all ten non-null fields were present it calls the constructor directly.
 * Otherwise it calls a cached, reflectively found constructor that uses the mask to apply defaults
 * for the missing ones. toJson writes all eleven keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class CostBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CostBookModel>() {

    /**
     * The position of each name is the index selectName returns, and each bit in the mask is 1
     * shifted left by that index, so inserting a name shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin",
        "premium",
        "cost_num",
        "book_id",
        "book_name",
        "author_name",
        "is_discount",
        "book_cover",
        "whole_subscribe",
        "cost_time",
        "section_id"
    )

    /**
     * One int adapter serves coin, premium, cost_num, book_id and section_id; the last argument
     * only names the first such field for error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "coin")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDiscount")

    /**
     * The only adapter whose result is accepted as null, matching the nullable bookCover property.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "costTime")

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CostBookModel>? = null

    override fun fromJson(reader: JsonReader): CostBookModel {
        // These starting values are never the final result for an unread key: the mask tells the
        // defaults constructor to use the declared default instead.
        var coin: Int? = 0
        var premium: Int? = 0
        var costNum: Int? = 0
        var bookId: Int? = 0
        // Unlike the numeric fields these start as null, so an absent book_name reaches the
        // defaults constructor as null with its bit still set and becomes "".
        var bookName: String? = null
        var authorName: String? = null
        var isDiscount: Boolean? = false
        var bookCover: ImageModel? = null
        var entireSubscription: Boolean? = false
        var costTime: Long? = 0L
        var sectionId: Int? = 0

        // Bits 0 to 10 follow the option indices; reading a non-null field clears its bit.
        var i: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped so extra server fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val coinValue =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
                    i = i and 1.inv()
                    coin = coinValue
                }
                1 -> {
                    val premiumValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "premium",
                        "premium",
                        reader
                    )
                    i = i and 2.inv()
                    premium = premiumValue
                }
                2 -> {
                    val costNumValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "costNum",
                        "cost_num",
                        reader
                    )
                    i = i and 4.inv()
                    costNum = costNumValue
                }
                3 -> {
                    val bookIdValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId",
                        "book_id",
                        reader
                    )
                    i = i and 8.inv()
                    bookId = bookIdValue
                }
                4 -> {
                    val bookNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookName",
                        "book_name", reader
                    )
                    i = i and 16.inv()
                    bookName = bookNameValue
                }
                5 -> {
                    val authorNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorName",
                        "author_name", reader
                    )
                    i = i and 32.inv()
                    authorName = authorNameValue
                }
                6 -> {
                    val isDiscountValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isDiscount",
                        "is_discount", reader
                    )
                    i = i and 64.inv()
                    isDiscount = isDiscountValue
                }
                7 -> {
                    // No null check and no bit cleared: a JSON null or a missing key both leave
                    // bookCover null.
                    val bookCoverValue = nullableImageModelAdapter.fromJson(reader)
                    bookCover = bookCoverValue
                }
                8 -> {
                    val whole_subscribeValue =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "entireSubscription",
                            "whole_subscribe", reader
                        )
                    // Jumps from 64 to 256 because bit 7 (128) belongs to book_cover, which is
                    // never cleared.
                    i = i and 256.inv()
                    entireSubscription = whole_subscribeValue
                }
                9 -> {
                    val costTimeValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "costTime",
                        "cost_time",
                        reader
                    )
                    i = i and 512.inv()
                    costTime = costTimeValue
                }
                10 -> {
                    val section_idValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "section",
                        "section_id", reader
                    )
                    i = i and 1024.inv()
                    sectionId = section_idValue
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 6 (127) and 8 to 10 (1792) gives ~1919 = -1920, so this path needs
        // all ten non-null keys and is taken whether or not book_cover appeared.
        if (i == -1920) {
            return CostBookModel(//构造方法传参顺序是json里面的顺序
                coin = coin!!,
                premium = premium!!,
                costNum = costNum!!,
                bookId = bookId!!,
                bookName = bookName!!,//类型是String，不能为null
                authorName = authorName!!,//类型是String，不能为null
                isDiscount = isDiscount!!,
                bookCover = bookCover,
                entireSubscription = entireSubscription!!,
                costTime = costTime!!,
                section = sectionId!!
            )
        }

        // Eleven field types, then Int for the mask and the marker type; the order must match the
        // data class parameters exactly.
        val localConstructor = this.constructorRef ?: CostBookModel::class.java.getDeclaredConstructor(
            *arrayOf(

                Int::class.javaPrimitiveType!!,

                Int::class.javaPrimitiveType!!,

                Int::class.javaPrimitiveType!!,

                Int::class.javaPrimitiveType!!,

                String::class.java,

                String::class.java,

                Boolean::class.javaPrimitiveType!!,

                ImageModel::class.java,

                Boolean::class.javaPrimitiveType!!,

                Long::class.javaPrimitiveType!!,

                Int::class.javaPrimitiveType!!,

                Int::class.javaPrimitiveType!!,

                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        ) .also { constructorRef = it }
        // The mask i follows sectionId, and the trailing null fills the marker. bookCover has no
        // default, so its set bit has no effect and its value passes straight through.
        return localConstructor.newInstance(

            coin,

            premium,

            costNum,

            bookId,

            bookName,

            authorName,

            isDiscount,

            bookCover,

            entireSubscription,

            costTime,

            sectionId,

            i,

            null
        )
    }

    /**
     * Null values are rejected here; a nullable CostBookModel needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CostBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)

        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)

        writer.name("cost_num")
        intAdapter.toJson(writer, value_.costNum)

        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)

        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("is_discount")
        booleanAdapter.toJson(writer, value_.isDiscount)

        writer.name("book_cover")
        // Written through the nullable adapter, so a null cover is handed on rather than rejected.
        nullableImageModelAdapter.toJson(writer, value_.bookCover)
        writer.name("whole_subscribe")
        booleanAdapter.toJson(writer, value_.entireSubscription)

        writer.name("cost_time")
        longAdapter.toJson(writer, value_.costTime)

        writer.name("section_id")
        intAdapter.toJson(writer, value_.section)
        writer.endObject()
    }

    /**
     * 35 is only the starting buffer size, just enough for this fixed text.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CostBookModel").append(')')
    }
}
