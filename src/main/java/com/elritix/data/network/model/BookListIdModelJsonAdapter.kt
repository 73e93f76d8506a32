/*
 * Converts BookListIdModel to and from a JSON object with the single integer key "sd_id". Parsing
 * records in bit 0 of a mask whether the key appeared. If it did, the ordinary constructor is
 * used; otherwise the reflected mask-taking constructor, cached after its first lookup, applies
 * the class default of 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker

internal class BookListIdModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookListIdModel>() {

    @Volatile
    private var constructorRef: Constructor<BookListIdModel>? = null
    private val options: JsonReader.Options =
        JsonReader.Options.of("sd_id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookListId")

    override fun fromJson(reader: JsonReader): BookListIdModel? {
        var mask: Int
        // This value is only a placeholder. When "sd_id" is missing it is ignored, because bit 0
        // of the mask tells the constructor to use its default.
        var value: Int? = 0

        reader.beginObject()
        mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bookListId",
                        "sd_id",
                        reader
                    )
                    mask = mask and -2
                }
                else -> Unit
            }
        }
        reader.endObject()
        // For {"sd_id": 7}, -1 and -2 gives -2, producing BookListIdModel(7). For {}, the mask
        // stays -1 and the default path runs.
        if (mask == -2) {
            return BookListIdModel(
                value!!
            )
        } else {
            // Set bits in mask mark missing parameters; the synthetic constructor fills in their defaults.
            val localConstructor = this.constructorRef ?: run {
                val components = arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    DefaultConstructorMarker::class.java
                )
                BookListIdModel::class.java
                    .getDeclaredConstructor(*components).also { constructorRef = it }
            }
            return localConstructor.newInstance(value, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BookListIdModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("sd_id")
            this.intAdapter.toJson(writer, value.bookListId)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookListIdModel)"
    }
}
