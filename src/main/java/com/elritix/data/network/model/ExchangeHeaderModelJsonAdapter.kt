/*
 * Converts ExchangeHeaderModel to and from a JSON object with the keys price and subtitle using
 * Moshi. fromJson accepts the keys in any order and records which ones it has seen in a bitmask.
 * If both are present, it calls the two-argument constructor directly. Otherwise it falls back to
 * Kotlin's default-arguments constructor, which it looks up once by reflection and then caches, so
 * absent keys take the class defaults. toJson writes both keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ExchangeHeaderModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeHeaderModel>() {
    /**
     * The index positions in this list are the case numbers in fromJson, so reordering the keys
     * means renumbering those cases and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "subtitle")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "price")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subTitle")

    @Volatile
    private var constructorRef: Constructor<ExchangeHeaderModel>? = null

    override fun fromJson(reader: JsonReader): ExchangeHeaderModel {
        var price = 0
        var subTitle: String? = null
        // All bits start set, and reading price clears bit 0 while reading subtitle clears bit 1,
        // so -4 means both were read. For {"price":5} the mask ends at -2, and subtitle takes its
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    subTitle = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("subTitle", "subtitle", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        return if (mask == -4) {
            ExchangeHeaderModel(price, subTitle as String)
        } else {
            val localConstructor: Constructor<ExchangeHeaderModel> = this.constructorRef
                ?: ExchangeHeaderModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            localConstructor.newInstance(price, subTitle, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeHeaderModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact length: 21 characters of prefix, 19 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ExchangeHeaderModel").append(')')
    }
}
