/*
 * Converts ShieldChapterListModel to and from a JSON object keyed book_id and chapter_ids.
 * fromJson reads keys in any order, skips unknown ones, and records which keys arrived in a bit
 * mask. It then builds the model through the plain constructor when both keys came, or otherwise
 * through Kotlin's defaults constructor, found by reflection and cached, so absent keys take their
 * declared defaults. toJson always writes both keys through the same two delegate adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class ShieldChapterListModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShieldChapterListModel>() {

    override fun toString(): String = buildString(39 + 5) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ShieldChapterListModel")
        append(')')
    }

    /**
     * selectName returns each name's position here, 0 for book_id and 1 for chapter_ids, matching
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "chapter_ids"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "bookId"
    )

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter<List<Int>>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "chapterIds"
    )

    @Volatile
    private var constructorRef: Constructor<ShieldChapterListModel>? = null

    override fun fromJson(reader: JsonReader): ShieldChapterListModel {
        var mask0 = -1
        // Starts at 0 rather than null because this value reaches a primitive int parameter in the
        // reflective call even when book_id is absent, and a null could not be unboxed there.
        var bookId: Int? = 0
        var chapterIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected by throwing whatever Util.unexpectedNull builds; a
                    // repeated key just overwrites the earlier value.
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId",
                        "book_id", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    chapterIds =
                        listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterIds",
                            "chapter_ids", reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 0 marks bookId as unread and bit 1 marks chapterIds. Example: if only book_id is
        // present, bit 0 is cleared and mask0 is -2, which misses 0xfffffffc, so chapterIds takes
        // its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ShieldChapterListModel(
                bookId = bookId!!,
                chapterIds = chapterIds!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ShieldChapterListModel> =
                this.constructorRef ?: ShieldChapterListModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                bookId,
                chapterIds,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShieldChapterListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapter_ids")
        listOfIntAdapter.toJson(writer, value.chapterIds)
        writer.endObject()
    }
}
