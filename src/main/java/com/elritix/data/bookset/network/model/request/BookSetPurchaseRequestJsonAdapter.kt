/*
 * Moshi adapter that reads and writes BookSetPurchaseRequest as a JSON object with one "book_ids"
 * array. fromJson walks the object's keys, skips unknown ones and records in a bit mask whether
 * "book_ids" appeared. It then builds the object with the plain constructor if the key was
 * present, or through a cached reflective defaults constructor if it was absent, so the Kotlin
 * default applies. toJson writes the key on every call, whatever the array holds.
 */
package com.elritix.data.bookset.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class BookSetPurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookSetPurchaseRequest>() {
    @Volatile
    private var constructorRef: Constructor<BookSetPurchaseRequest>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("book_ids")

    private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int?>?> =
        moshi.adapter(Types.arrayOf(Int::class.javaObjectType), emptySet(), "purchaseBookIds")

    override fun fromJson(reader: JsonReader): BookSetPurchaseRequest {
        var purchaseBookIds: Array<Int?>? = null
        // Bit set for each parameter that was not present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    purchaseBookIds = nullableArrayOfIntAdapter.fromJson(reader)
                    // Clearing bit 0 marks book_ids as present, e.g. -1 becomes -2, which equals
                    // 1.inv().
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every bit except bit 0 stays set, so the mask equals 1.inv() only when book_ids was
        // read.
        if (mask0 == 1.inv()) {
            return BookSetPurchaseRequest(
                purchaseBookIds
            )
        }
        // Missing parameters: use the synthetic defaults constructor
        val localConstructor: Constructor<BookSetPurchaseRequest> = this.constructorRef
            ?: BookSetPurchaseRequest::class.java.getDeclaredConstructor(Array<Int>::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor to use the default for each parameter whose bit is still
        // set, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(purchaseBookIds, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: BookSetPurchaseRequest?) {
        if (value == null) {
            // Null input is rejected here, so callers must wrap the adapter with nullSafe() to
            // write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_ids")
        nullableArrayOfIntAdapter.toJson(writer, value.purchaseBookIds)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BookSetPurchaseRequest").append(')')
    }
}
