/*
 * Converts between JSON and RecommendBookListModel with Moshi. fromJson reads up to eight keys in
 * any order, skipping unknown ones, and clears one bit of mask0 per key. It then either calls the
 * constructor with named arguments or, when keys were missing, a cached synthetic constructor that
 * applies the model's defaults. book_cover is read and written without a null check. toJson writes
 * all eight keys in options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor
import com.elritix.common.network.model.ImageModel

/**
 * [JsonAdapter] for [RecommendBookListModel]. Absent keys take the constructor's defaults.
 */
class RecommendBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendBookListModel>() {
    /**
     * Order fixes branch and bit: sd_id 0, sd_title 1, sd_book_count 2, total_pv 3,
     * source_total_pv 4, book_cover 5, subclass_list 6, sd_type 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sd_id", "sd_title",
        "sd_book_count", "total_pv", "source_total_pv", "book_cover", "subclass_list", "sd_type")

    /**
     * One adapter serves id, count, sourceTotalPv and type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by title and totalPv; total_pv is read as a string while source_total_pv goes through
     * the Int adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Declared nullable to match cover, the only property passed to the constructor without a
     * non-null cast.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "subclassName")

    @Volatile
    private var constructorRef: Constructor<RecommendBookListModel>? = null

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("RecommendBookListModel").append(')') }

    override fun fromJson(reader: JsonReader): RecommendBookListModel {
        var id: Int? = 0
        var title: String? = null
        var count: Int? = 0
        var totalPv: String? = null
        var sourceTotalPv: Int? = 0
        // cover starts null like the other references, but unlike them null may also be its final
        // value.
        var cover: ImageModel? = null
        var subclassName: List<String>? = null
        var type: Int? = 0
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "sd_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "sd_title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "sd_book_count", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    sourceTotalPv = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // No null check: an explicit null is kept and still clears bit 5, so the model
                    // gets null instead of its default for cover.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    subclassName = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassName", "subclass_list", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "sd_type", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Eight keys clear bits 0 to 7, giving 0xffffff00. Example: an object with every key
        // except book_cover leaves 0xffffff20, since bit 5 stays set, so the synthetic constructor
        // supplies cover's default.
        if (mask0 == 0xffffff00.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return RecommendBookListModel(
                id = id as Int,
                title = title as String,
                count = count as Int,
                totalPv = totalPv as String,
                sourceTotalPv = sourceTotalPv as Int,
                cover = cover,
                subclassName = subclassName as List<String>,
                type = type as Int
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<RecommendBookListModel> = this.constructorRef
                ?: RecommendBookListModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Order matches the lookup above: eight property values, then mask0, then null for the
            // marker parameter.
            return localConstructor.newInstance(
                id,
                title,
                count,
                totalPv,
                sourceTotalPv,
                cover,
                subclassName,
                type,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecommendBookListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sd_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("sd_title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("sd_book_count")
        intAdapter.toJson(writer, value_.count)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("source_total_pv")
        intAdapter.toJson(writer, value_.sourceTotalPv)
        writer.name("book_cover")
        // cover may be null here; the nullable adapter is handed that value as is.
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("subclass_list")
        listOfStringAdapter.toJson(writer, value_.subclassName)
        writer.name("sd_type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
