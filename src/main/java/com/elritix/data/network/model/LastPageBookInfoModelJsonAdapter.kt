/*
 * Converts between JSON objects with four integer keys and LastPageBookInfoModel. fromJson reads
 * each present key into a local variable and clears one bit of a mask per key. If all four keys
 * were present, it calls the constructor directly. Otherwise it calls Kotlin's default-argument
 * constructor through reflection, so each absent key takes its declared default. That constructor
 * is found once and cached in a shared field, and toJson writes all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class LastPageBookInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<LastPageBookInfoModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "follow_status", "book_id", "is_original_book"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "userId"
    )

    /**
     * Lazily filled cache; concurrent first calls may each perform the lookup before one result is
     * kept.
     */
    @Volatile
    private var constructorRef: Constructor<LastPageBookInfoModel>? = null

    override fun fromJson(reader: JsonReader): LastPageBookInfoModel {
        // These zeros are placeholders only: for an absent key the mask bit stays set, so the
        // constructor ignores the value passed and uses the default.
        var userId = 0
        var followStatus = 0
        var bookId = 0
        var isOriginalBook = 0
        // Each property read clears its bit; -16 means all four were present
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped; repeating a key keeps its last value and clears the same
            // bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws here rather than falling back to the default of 0.
                    userId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and -2
                }

                1 -> {
                    followStatus =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("followStatus", "follow_status", reader)
                    mask = mask and -3
                }

                2 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and -5
                }

                3 -> {
                    isOriginalBook =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isOriginalBook", "is_original_book", reader)
                    mask = mask and -9
                }
            }
        }
        reader.endObject()
        // For {"user_id":7,"book_id":3} the mask ends at -1 and -2 and -5 = -6, so bits 1 and 3
        // stay set and followStatus and isOriginalBook take their defaults through the reflective
        // path; an empty object leaves -1 and every property takes its default.
        if (mask == -16) {
            return LastPageBookInfoModel(userId, followStatus, bookId, isOriginalBook)
        } else {
            // The parameter list is the four properties, then the int mask, then the marker type;
            // it must match the constructor Kotlin generates for default arguments.
            val localConstructor = constructorRef
                ?: LastPageBookInfoModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(userId, followStatus, bookId, isOriginalBook, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LastPageBookInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("follow_status")
        intAdapter.toJson(writer, value.followStatus)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("is_original_book")
        intAdapter.toJson(writer, value.isOriginalBook)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LastPageBookInfoModel)"
    }
}
