/*
 * Reads and writes ExchangeFreeAdTimeModel as a JSON object with the integer keys nad_id and
 * book_id, using one Int adapter for both. fromJson tracks the keys it has read in a bit mask.
 * When both keys appear it uses the primary constructor; otherwise it uses the cached Kotlin
 * defaults constructor. toJson names nad_id itself and passes both values to Util helpers.
 */
package com.elritix.data.network.request

import app.util2.Util
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class ExchangeFreeAdTimeModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeFreeAdTimeModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("nad_id", "book_id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ExchangeFreeAdTimeModel>? = null

    override fun toString(): String =
        StringNumberHelpers.stringWithCapacity(45, "GeneratedJsonAdapter(ExchangeFreeAdTimeModel)")

    override fun fromJson(reader: JsonReader): ExchangeFreeAdTimeModel? {
        reader.beginObject()
        // These start at 0 so that the defaults path always receives a valid primitive; the mask,
        // not these values, decides whether a default is used.
        var id = 0
        var bookId = 0
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws an error that names both the Kotlin name id and the JSON
                    // name nad_id.
                    id = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("id", "nad_id", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Any key other than nad_id or book_id is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -4, so this is true only when both keys were read; with
        // only book_id present the mask is -3, which leaves bit 1 set so that id takes its
        // default.
        if (mask == -4) {
            return ExchangeFreeAdTimeModel(
                id = id,
                bookId = bookId
            )
        }
        // The synthetic constructor takes both ints, the mask and a DefaultConstructorMarker slot,
        // which is filled with null below.
        val localConstructor = constructorRef
            ?: ExchangeFreeAdTimeModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }
        return localConstructor.newInstance(
            /* p0 = */ id,
            /* p1 = */ bookId,
            /* p2 = */ mask,
            /* p3 = */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: ExchangeFreeAdTimeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nad_id")
        Util.writeIntAndString(value.id, intAdapter, writer, "book_id")
        Util.writeIntAndNull(value.bookId, intAdapter, writer)
    }
}
