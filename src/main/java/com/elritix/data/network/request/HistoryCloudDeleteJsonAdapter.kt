/*
 * Reads and writes HistoryCloudDelete as a JSON object whose single key, book_id, holds a nullable
 * array of strings. The array adapter is built from a generic array type of String. In fromJson, a
 * one-bit mask chooses between the primary constructor and the cached Kotlin defaults constructor.
 * toJson always writes the book_id name and hands the array, which may be null, to the array
 * adapter.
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

class HistoryCloudDeleteJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryCloudDelete>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book_id")

    /**
     * The adapter is nullable, so a JSON null for book_id is accepted as a null array instead of
     * throwing.
     */
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter<Array<String>?>(
            GenericArrayTypeImpl(String::class.java),
            emptySet(), "del"
        )

    @Volatile
    private var constructorRef: Constructor<HistoryCloudDelete>? = null

    override fun toString(): String =
        StringNumberHelpers.stringWithCapacity(40, "GeneratedJsonAdapter(HistoryCloudDelete)")

    override fun fromJson(reader: JsonReader): HistoryCloudDelete? {
        reader.beginObject()
        var bookIds: Array<String>? = null
        // Bit 1 is cleared as soon as book_id is read, even if its value was null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookIds = nullableArrayOfStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means book_id appeared, so its value, including null, goes straight to the
        // constructor; an absent key leaves the mask at -1, and the defaults constructor then
        // supplies the default for del.
        if (mask == -2) {
            return HistoryCloudDelete(del = bookIds)
        }
        // The lookup is cached in the volatile constructorRef; the null passed last fills the
        // DefaultConstructorMarker slot.
        val localConstructor = constructorRef
            ?: HistoryCloudDelete::class.java.getDeclaredConstructor(
                Array<String>::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }
        return localConstructor.newInstance(
            /* p0 = */ bookIds,
            /* p1 = */ mask,
            /* p2 = */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: HistoryCloudDelete?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        nullableArrayOfStringAdapter.toJson(writer, value.del)
        writer.endObject()
    }
}
