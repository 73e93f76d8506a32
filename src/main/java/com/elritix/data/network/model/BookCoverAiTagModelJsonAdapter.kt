/*
 * Converts BookCoverAiTagModel to and from a JSON object with keys book_ai_tags and book_ai_genre,
 * using per-field adapters taken from Moshi at construction. fromJson records which keys it saw as
 * cleared bits in an int mask. It then builds the object directly when both keys were seen, or
 * through a cached Kotlin defaults constructor otherwise. toJson always writes both keys.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BookCoverAiTagModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookCoverAiTagModel>() {

    @Volatile
    private var constructorRef: Constructor<BookCoverAiTagModel>? = null

    /**
     * Option index 0 is book_ai_tags and 1 is book_ai_genre; the when branches in fromJson rely on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_ai_tags", "book_ai_genre")

    private val listOfBookAiTagModelAdapter: JsonAdapter<List<BookAiTagModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                List::class.java,
                BookAiTagModel::class.java
            ),
            emptySet(),
            "bookAiTag"
        )

    private val bookAiGenreModelAdapter: JsonAdapter<BookAiGenreModel> =
        moshi.adapter(BookAiGenreModel::class.java, emptySet(), "bookAiGenre")

    override fun fromJson(reader: JsonReader): BookCoverAiTagModel {
        var bookAiTag: List<BookAiTagModel>? = null
        var bookAiGenre: BookAiGenreModel? = null
        // Starts with every bit set; a bit still set at the end means that field was not read and
        // must take its default.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected rather than replaced by the default; a
                    // repeated key overwrites the earlier value.
                    bookAiTag = listOfBookAiTagModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("bookAiTag", "book_ai_tags", reader)
                    mask = mask and Init.MASK_BOOK_AI_TAG.inv()
                }

                1 -> {
                    bookAiGenre = bookAiGenreModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("bookAiGenre", "book_ai_genre", reader)
                    mask = mask and Init.MASK_BOOK_AI_GENRE.inv()
                }
            }
        }

        reader.endObject()
        // Reading both fields gives -1 and ~1 and ~2, which equals ALL_FIELDS_SET_MASK (-4), so
        // the !! below cannot fail.
        if (mask == Init.ALL_FIELDS_SET_MASK) {
            return BookCoverAiTagModel(bookAiTag!!, bookAiGenre!!)
        }

        // Some fields are missing: the synthetic constructor fills in their defaults
        val localConstructor = constructorRef ?: BookCoverAiTagModel::class.java.getDeclaredConstructor(
            List::class.java,
            BookAiGenreModel::class.java,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // If only book_ai_tags is present the mask is -2, so bit 1 stays set and the constructor
        // uses BookAiGenreModel() in place of the null genre argument.
        return localConstructor.newInstance(bookAiTag, bookAiGenre, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: BookCoverAiTagModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_ai_tags")
        listOfBookAiTagModelAdapter.toJson(writer, value_.bookAiTag)

        writer.name("book_ai_genre")
        bookAiGenreModelAdapter.toJson(writer, value_.bookAiGenre)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookCoverAiTagModel)"
    }

    private object Init {
        const val MASK_BOOK_AI_TAG: Int = 1 shl 0
        const val MASK_BOOK_AI_GENRE: Int = 1 shl 1

        const val ALL_FIELDS_SET_MASK = MASK_BOOK_AI_TAG.inv() and MASK_BOOK_AI_GENRE.inv()
    }
}
