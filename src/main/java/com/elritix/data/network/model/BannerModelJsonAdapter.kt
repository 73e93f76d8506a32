/*
 * Reads and writes BannerModel as a JSON object with seven keys: four integers share one Int
 * adapter and three strings share one String adapter. fromJson accepts the keys in any order,
 * skips unknown ones, and clears bit i of a mask for each key it reads at options index i. If all
 * seven keys were present, the primary constructor runs. Otherwise the cached reflective defaults
 * constructor receives the mask and fills in the model's 0 or empty string for every bit still
 * set. toJson always writes all seven keys.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for BannerModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class BannerModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BannerModel>() {
    /**
     * The position of each name in this list is its when branch and its mask bit, so this order
     * has to stay in step with the constants below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "image", "url", "type", "sort", "value"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<BannerModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BannerModel)"

    override fun fromJson(reader: JsonReader): BannerModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        // The strings start as null and are cast to String only on the path where every key was
        // read, so that cast never meets a null. On the other path the null is passed along and
        // replaced by the default.
        var title: String? = null
        var image: String? = null
        var url: String? = null
        var type: Int = 0
        var sort: Int = 0
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Reading a key clears its bit; if the same key appears again later, it is
                    // read again and the last value wins.
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    image = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    sort = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sort", "sort", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    value = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("value", "value", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has exactly bits 0 to 6 cleared. Example: {"id":7,"image":"a.png"} clears
        // bits 0 and 2 and leaves 0xfffffffa, so the defaults constructor gets title, url and
        // value as null and sets them to the empty string, with type and sort at 0.
        if (mask0 == 0xffffff80.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return BannerModel(
                id,
                title as String,
                image as String,
                url as String,
                type,
                sort,
                value as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: BannerModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Nine arguments: the seven fields in declaration order, the mask as the eighth, and null
        // for the marker parameter.
        return localConstructor.newInstance(
            id, title, image, url, type, sort, value, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerModel?) {
        // A null model cannot be written here; callers that need null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
