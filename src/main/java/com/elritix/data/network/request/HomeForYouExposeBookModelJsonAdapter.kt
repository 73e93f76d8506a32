/*
 * Reads and writes HomeForYouExposeBookModel as a JSON object with one string key, book_id, and
 * two integer keys, subclass_id and rec_type. fromJson holds each value as nullable while reading.
 * It throws on a JSON null at read time and on any absent key after the object closes, so the
 * model is built only with all three values. toJson writes book_id through the String adapter and
 * passes both integers to Util helpers.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import app.util2.Util

class HomeForYouExposeBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<HomeForYouExposeBookModel>() {

    /**
     * Indexes follow the order of this list: 0 is book_id, 1 is subclass_id and 2 is rec_type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "subclass_id", "rec_type")

    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter<String>(String::class.java, emptySet(), "bookId")

    /**
     * This single Int adapter serves both subclass_id and rec_type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter<Int>(Int::class.java, emptySet(), "subclassId")

    override fun toString(): String =
        StringNumberHelpers.stringWithCapacity(47, "GeneratedJsonAdapter(HomeForYouExposeBookModel)")

    override fun fromJson(reader: JsonReader): HomeForYouExposeBookModel? {
        reader.beginObject()
        // Null means the key has not been read yet; a read never leaves null behind, because a
        // JSON null throws at once.
        var bookId: String? = null
        var subclassId: Int? = null
        var recType: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = stringAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    }
                }

                1 -> {
                    subclassId = intAdapter.fromJson(reader)
                    if (subclassId == null) {
                        throw JsonUtil.unexpectedNull("subclassId", "subclass_id", reader)
                    }
                }

                2 -> {
                    recType = intAdapter.fromJson(reader)
                    if (recType == null) {
                        throw JsonUtil.unexpectedNull("recType", "rec_type", reader)
                    }
                }

                -1 -> {
                    // Unknown keys and their values are skipped, so the server may send extra
                    // fields.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model has no defaults, so any missing key is an error; the checks follow constructor
        // order, so book_id is reported first.
        if (bookId == null) {
            throw JsonUtil.missingProperty("bookId", "book_id", reader)
        }
        if (subclassId == null) {
            throw JsonUtil.missingProperty("subclassId", "subclass_id", reader)
        }
        if (recType == null) {
            throw JsonUtil.missingProperty("recType", "rec_type", reader)
        }
        return HomeForYouExposeBookModel(bookId, subclassId, recType)
    }

    override fun toJson(writer: JsonWriter, value: HomeForYouExposeBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        stringAdapter.toJson(writer, value.bookId)
        writer.name("subclass_id")
        Util.writeIntAndString(value.subclassId, intAdapter, writer, "rec_type")
        Util.writeIntAndNull(value.recType, intAdapter, writer)
    }
}
