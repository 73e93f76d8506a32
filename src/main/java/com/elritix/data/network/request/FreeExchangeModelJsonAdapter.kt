/*
 * Reads and writes FreeExchangeModel as a JSON object holding three required integers: book_id,
 * event_id and free_type. Unlike the mask-based adapters, fromJson keeps each value nullable until
 * the object ends. It then throws for any key that never appeared, so the model is built only
 * through its plain constructor with all three values. toJson writes the book_id name itself and
 * passes the values and the remaining names to Util helpers.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import app.util2.Util

class FreeExchangeModelJsonAdapter(moshi: Moshi) : JsonAdapter<FreeExchangeModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "event_id", "free_type")

    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter<Int>(Int::class.java, emptySet(), "bookId")

    override fun toString(): String =
        StringNumberHelpers.stringWithCapacity(39, "GeneratedJsonAdapter(FreeExchangeModel)")

    override fun fromJson(reader: JsonReader): FreeExchangeModel? {
        reader.beginObject()
        // Null here means the key has not been seen yet: a key present with a JSON null fails
        // during the read, while an absent key fails after endObject.
        var bookId: Int? = null
        var eventId: Int? = null
        var freeType: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key appears more than once, the later value overwrites the earlier one.
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    }
                }

                1 -> {
                    eventId = intAdapter.fromJson(reader)
                    if (eventId == null) {
                        throw JsonUtil.unexpectedNull("eventId", "event_id", reader)
                    }
                }

                2 -> {
                    freeType = intAdapter.fromJson(reader)
                    if (freeType == null) {
                        throw JsonUtil.unexpectedNull("freeType", "free_type", reader)
                    }
                }

                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in parameter order, so when several keys are missing the error names the
        // first one, for example book_id before event_id.
        if (bookId == null) {
            throw JsonUtil.missingProperty("bookId", "book_id", reader)
        }
        if (eventId == null) {
            throw JsonUtil.missingProperty("eventId", "event_id", reader)
        }
        if (freeType == null) {
            throw JsonUtil.missingProperty("freeType", "free_type", reader)
        }
        return FreeExchangeModel(bookId, eventId, freeType)
    }

    override fun toJson(writer: JsonWriter, value: FreeExchangeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        Util.writeIntAndString(value.bookId, intAdapter, writer, "event_id")
        Util.writeIntAndString(value.eventId, intAdapter, writer, "free_type")
        Util.writeIntAndNull(value.freeType, intAdapter, writer)
    }
}
