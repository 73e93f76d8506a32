package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * Moshi adapter for BenefitsCardListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class BenefitsCardListModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<BenefitsCardListModel<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list", "title"
    )

    private val listOfTAdapter: JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "list")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<BenefitsCardListModel<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BenefitsCardListModel)"

    override fun fromJson(reader: JsonReader): BenefitsCardListModel<T> {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var list: List<T>? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfTAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return BenefitsCardListModel(
                list as List<T>,
                title as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: (BenefitsCardListModel::class.java.getDeclaredConstructor(
            List::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ) as Constructor<BenefitsCardListModel<T>>).also { this.constructorRef = it }
        return localConstructor.newInstance(
            list, title, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BenefitsCardListModel<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfTAdapter.toJson(writer, value_.list)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
