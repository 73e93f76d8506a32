/*
 * Reads and writes ComplaintChapterModel as a JSON object with the keys code, desc and data.
 * fromJson walks the object once. It stores each known value and clears that property's bit in a
 * mask. Afterwards the mask decides whether the plain constructor can be called or whether the
 * Kotlin default-arguments constructor must fill the gaps; that constructor is looked up by
 * reflection and cached. toJson always writes all three keys, so its output reads back through the
 * plain constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

/**
 * JsonAdapter for [ComplaintChapterModel].
 */
class ComplaintChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<ComplaintChapterModel>() {

    @Volatile
    private var constructorRef: Constructor<ComplaintChapterModel>? = null

    /**
     * The order fixes the indices selectName returns: 0 for code, 1 for desc, 2 for data, and -1
     * for any other name.
     */
    private val options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    private val complaintChapterDataModelAdapter: JsonAdapter<ComplaintChapterDataModel> =
        moshi.adapter(ComplaintChapterDataModel::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ComplaintChapterModel? {
        // The 0 is only a placeholder; when code is absent its mask bit stays set and the
        // default-arguments constructor uses the declared default instead.
        var code: Int? = 0
        var desc: String? = null
        var data: ComplaintChapterDataModel? = null
        // One bit per property; a cleared bit means the value was read from JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected rather than treated as missing; a repeated
                    // key overwrites the earlier value and clears the same bit again.
                    code = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    data = complaintChapterDataModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, meaning all three keys were present. For example,
        // {"code":5} leaves mask0 = -2, so the code below runs.
        if (mask0 == -8) {
            return ComplaintChapterModel(
                code = code!!,
                desc = desc as String,
                data = data as ComplaintChapterDataModel
            )
        }

        // Some properties are missing: use the synthetic constructor that fills in defaults.
        val localConstructor: Constructor<ComplaintChapterModel> = this.constructorRef
            ?: ComplaintChapterModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                ComplaintChapterDataModel::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in mask0 tell the constructor which arguments to replace with defaults:
        // for mask0 = -2, desc and data get defaults while code keeps 5. The trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(code, desc, data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ComplaintChapterModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("data")
        complaintChapterDataModelAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ComplaintChapterModel)"
    }
}
