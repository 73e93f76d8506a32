/*
 * Maps ConsumeItemModel to and from a JSON object with the single key price. fromJson clears bit 0
 * of a mask when price is read. Mask -2 means the key was present and the constructor is called
 * directly; otherwise the cached default-arguments constructor supplies the default. toJson always
 * writes price.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

/**
 * JsonAdapter for [ConsumeItemModel].
 */
class ConsumeItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<ConsumeItemModel>() {

    @Volatile
    private var constructorRef: Constructor<ConsumeItemModel>? = null

    private val options = JsonReader.Options.of("price")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "price")

    override fun fromJson(reader: JsonReader): ConsumeItemModel? {
        // Placeholder only; when price is absent the constructor replaces it with the declared
        // default, which is also 0.
        var price: Int? = 0
        // A cleared bit means the value was read from JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for price throws instead of defaulting.
                    price = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // {"price":30} gives -2 and takes the direct path; {} or an object with only unknown keys
        // leaves mask0 at -1.
        if (mask0 == -2) {
            return ConsumeItemModel(
                price = price!!
            )
        }

        // The property is missing: use the synthetic constructor that fills in the default.
        val localConstructor: Constructor<ConsumeItemModel> = this.constructorRef
            ?: ConsumeItemModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With mask0 = -1, bit 0 is set, so price comes from the default rather than from the
        // passed 0.
        return localConstructor.newInstance(price, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ConsumeItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConsumeItemModel)"
    }
}
