/*
 * Converts BookCoverModel to and from a JSON object holding the single string key vert. Because
 * there is only one field, fromJson can set the mask to its final value instead of clearing a bit.
 * It falls back to a cached Kotlin defaults constructor when vert is absent.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BookCoverModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookCoverModel>() {

    @Volatile
    private var constructorRef: Constructor<BookCoverModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("vert")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "vert")

    override fun fromJson(reader: JsonReader): BookCoverModel {
        var vert: String? = null
        // -1 means vert has not been read; if it stays so, the defaults constructor supplies
        // vert's declared default.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws; only an absent key yields the default.
                    vert = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "vert",
                        "vert",
                        reader
                    )
                    // Assigning BOOK_COVER_MASK (~1, which is -2) gives the same result as
                    // clearing bit 0 from -1, since no other bit matters here.
                    mask = Init.BOOK_COVER_MASK
                }
            }
        }

        reader.endObject()
        return when (mask) {
            Init.BOOK_COVER_MASK -> BookCoverModel(vert!!)
            else -> {
                // The field is missing: the synthetic constructor fills in its default
                val localConstructor = constructorRef ?: BookCoverModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                // vert is null here, which is allowed because bit 0, still set, tells the
                // constructor to ignore that argument.
                localConstructor.newInstance(vert, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookCoverModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value_.vert)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookCoverModel)"
    }

    private object Init {
        const val MASK_BOOK_COVER = 1 shl 0
        const val BOOK_COVER_MASK = MASK_BOOK_COVER.inv()
    }
}
