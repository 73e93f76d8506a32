/*
 * Converts TipsChapterDownloadModel to and from a JSON object with keys "discount",
 * "discount_relief" and "whole_subscribe", using Float, String and Int adapters taken from Moshi.
 * fromJson clears one mask bit for each key it reads. A complete object goes through the primary
 * constructor, while a partial one goes through a cached reflective constructor that receives the
 * mask, so the missing properties take their defaults. toJson writes all three keys in the same
 * order and throws on a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.DEFAULT_CONSTRUCTOR_MARKER
import app.util2.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("unused", "RemoveExplicitTypeArguments")
class TipsChapterDownloadModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TipsChapterDownloadModel>() {

    /**
     * Indexes 0, 1 and 2 correspond to mask bits 0, 1 and 2 in fromJson.
     */
    private val options =
        JsonReader.Options.of("discount", "discount_relief", "whole_subscribe")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter<Float>(Float::class.javaPrimitiveType, emptySet(), "discount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "discountRelief")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "wholeSubscribe")

    /**
     * Shared across calls, so only the first partial object pays for the getDeclaredConstructor
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TipsChapterDownloadModel>? = null

    override fun toString(): String {
        return buildString(46) { append("GeneratedJsonAdapter(TipsChapterDownloadModel)") }
    }

    override fun fromJson(reader: JsonReader): TipsChapterDownloadModel {
        // discount and wholeSubscribe start at 0 because a primitive parameter cannot receive null
        // through newInstance. disRelief may stay null because its parameter is a reference type.
        var discount: Float? = 0F
        var disRelief: String? = null
        var wholeSubscribe: Int? = 0

        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is treated as an error here, not as a request for the default.
                    discount = floatAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "discount", "discount", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    disRelief = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "discountRelief", "discount_relief", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    wholeSubscribe = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "wholeSubscribe",
                        "whole_subscribe",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Keys outside the three known names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its three low bits cleared, which means every key was present.
        return if (mask0 == 0xfffffff8.toInt()) {
            TipsChapterDownloadModel(
                discount = discount as Float,
                discountRelief = disRelief as String,
                wholeSubscribe = wholeSubscribe as Int
            )
        } else {
            // For example, {"discount":0.5} clears only bit 0, leaving 0xfffffffe, so
            // discountRelief and wholeSubscribe come from their defaults. The looked-up signature
            // is the three properties, one Int mask and the marker type.
            val localConstructor: Constructor<TipsChapterDownloadModel> =
                constructorRef ?: TipsChapterDownloadModel::class.java.getDeclaredConstructor(
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                discount,
                disRelief,
                wholeSubscribe,
                mask0,
                null
            )
        }
    }

    /**
     * The parameter name value_ matches the text of the exception thrown below.
     */
    override fun toJson(writer: JsonWriter, value_: TipsChapterDownloadModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("discount")
        floatAdapter.toJson(writer, value_.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value_.discountRelief)
        writer.name("whole_subscribe")
        intAdapter.toJson(writer, value_.wholeSubscribe)
        writer.endObject()
    }
}
