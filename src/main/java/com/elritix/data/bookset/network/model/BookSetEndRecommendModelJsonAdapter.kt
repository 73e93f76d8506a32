/*
 * Converts BookSetEndRecommendModel to and from a JSON object with the keys next_book and pos_id,
 * handing each value to a nested Moshi adapter fetched once in the constructor. fromJson records
 * which keys arrived in a bit mask. It calls the plain constructor when both keys arrived, and
 * otherwise the Kotlin synthetic default constructor, whose reflective lookup is cached in
 * constructorRef. toJson always writes both keys.
 */
package com.elritix.data.bookset.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/** A [JsonAdapter] for [BookSetEndRecommendModel]. */
class BookSetEndRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookSetEndRecommendModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("next_book", "pos_id")

    private val nullableBookSetOtherBookModelAdapter: JsonAdapter<BookSetOtherBookModel?> =
        moshi.adapter(
            BookSetOtherBookModel::class.java, emptySet(), "nextBook"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "posId")

    @Volatile
    private var constructorRef: Constructor<BookSetEndRecommendModel>? = null

    override fun fromJson(reader: JsonReader): BookSetEndRecommendModel {
        var nextBook: BookSetOtherBookModel? = null
        // posId starts at 0 rather than null because, when pos_id is absent, this value is still
        // passed to newInstance, which cannot unbox null into the primitive int parameter.
        var posId: Int? = 0
        // Starts with every bit set; reading next_book clears bit 0 and pos_id clears bit 1, so
        // the bits still set mark parameters the constructor must default. Unknown keys leave it
        // untouched.
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nextBook = nullableBookSetOtherBookModelAdapter.fromJson(reader)
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    posId = intAdapter.fromJson(reader)
                    // A null from the adapter ends the parse with the exception built by
                    // Util.unexpectedNull; a null next_book is accepted instead.
                    posId ?: throw Util.unexpectedNull(
                        "posId", "pos_id", reader
                    )
                    localMask = localMask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4. Example: {"pos_id":3} leaves -3, so the synthetic
        // constructor runs and nextBook takes the model's declared default.
        return if (localMask == -4) {
            BookSetEndRecommendModel(
                nextBook = nextBook,
                posId = posId as Int
            )
        } else {
            // Defaulted properties go through the synthetic constructor, looked up once and cached.
            val localConstructor: Constructor<BookSetEndRecommendModel> =
                this.constructorRef ?: BookSetEndRecommendModel::class.java.getDeclaredConstructor(
                    BookSetOtherBookModel::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                nextBook,
                posId,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookSetEndRecommendModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next_book")
        nullableBookSetOtherBookModelAdapter.toJson(writer, value.nextBook)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookSetEndRecommendModel)"
}
