/*
 * Converts SearchByBookNameModel to and from JSON, keeping the model's defaults for absent keys.
 * fromJson decodes offset, limit, book_name and section, clearing one mask bit for each key it
 * sees. If all four appeared, it calls the plain constructor. Otherwise it calls Kotlin's
 * default-argument constructor by reflection, cached in constructorRef. offset is non-nullable, so
 * a JSON null for it fails, while the other three accept null. toJson writes all four keys in
 * declaration order.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class SearchByBookNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchByBookNameModel>() {

    /**
     * Volatile, so the cached constructor is visible across threads. Concurrent first calls may
     * each look it up and will get the same result.
     */
    @Volatile
    private var constructorRef: Constructor<SearchByBookNameModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("offset", "limit", "book_name", "section")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "offset")
    /**
     * Shared by limit and section, which are both Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    override fun fromJson(reader: JsonReader): SearchByBookNameModel {
        // This 0 is passed along when offset is absent, but offset's set bit then makes the
        // constructor use the model's own default instead.
        var offset = 0
        var limit: Int? = null
        var bookName: String? = null
        var section: Int? = null
        // A bit stays set for each property missing from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    offset = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("offset", "offset", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // An explicit null is kept: {"book_name":null} gives a null bookName, while
                    // leaving the key out gives the model's default.
                    bookName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were present. For example,
        // {"offset":5} leaves mask at -2 and takes the reflective path.
        if (mask == -16) {
            return SearchByBookNameModel(offset, limit, bookName, section)
        }
        // Missing properties take their defaults through the synthetic constructor
        val constructor = constructorRef ?: SearchByBookNameModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The arguments follow the declared parameter types: the four properties, then the mask,
        // then null for the marker.
        return constructor.newInstance(offset, limit, bookName, section, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchByBookNameModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("offset")
            // The helper is handed the offset value and the following key, limit.
            Util.writeIntThenName(value.offset, intAdapter, writer, "limit")
            nullableIntAdapter.toJson(writer, value.limit)
            writer.name("book_name")
            nullableStringAdapter.toJson(writer, value.bookName)
            writer.name("section")
            nullableIntAdapter.toJson(writer, value.section)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 43 is the length of the returned text.
        return StringNumberHelpers.stringWithCapacity(43, "GeneratedJsonAdapter(SearchByBookNameModel)")
    }
}
