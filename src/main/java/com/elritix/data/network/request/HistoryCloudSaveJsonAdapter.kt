/*
 * Reads and writes HistoryCloudSave as a JSON object whose only key, books, holds a nullable array
 * of strings. fromJson clears one mask bit when books is read. With a full mask it uses the
 * primary constructor; otherwise it uses the cached Kotlin defaults constructor. toJson always
 * writes the books name, followed by the array or null.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.GenericArrayTypeImpl
import app.reflect.JsonUtil

class HistoryCloudSaveJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryCloudSave>() {

    private val options: JsonReader.Options = JsonReader.Options.of("books")

    /**
     * The adapter is built from a generic String array type and is nullable, so a JSON null for
     * books yields a null array.
     */
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter<Array<String>?>(
            GenericArrayTypeImpl(String::class.java),
            emptySet(), "save"
        )

    @Volatile
    private var constructorRef: Constructor<HistoryCloudSave>? = null

    override fun toString(): String =
        StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(HistoryCloudSave)")

    override fun fromJson(reader: JsonReader): HistoryCloudSave? {
        reader.beginObject()
        var books: Array<String>? = null
        // This stays -1 if books never appears; reading books, even as null, clears bit 1 and
        // gives -2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    books = nullableArrayOfStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            // Only reached when books was present, so the value read, null included, is passed as
            // is.
            return HistoryCloudSave(save = books)
        }
        // Reached when books is absent; the mask of -1 tells the synthetic constructor to use the
        // default for save, and the null passed last fills its marker slot.
        val localConstructor = constructorRef
            ?: HistoryCloudSave::class.java.getDeclaredConstructor(
                Array<String>::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }
        return localConstructor.newInstance(
            /* p0 = */ books,
            /* p1 = */ mask,
            /* p2 = */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: HistoryCloudSave?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("books")
        nullableArrayOfStringAdapter.toJson(writer, value.save)
        writer.endObject()
    }
}
