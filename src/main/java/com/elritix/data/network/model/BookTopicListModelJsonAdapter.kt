/*
 * Converts a topic JSON object, carrying its books and a total count, to a BookTopicListModel and
 * back. fromJson dispatches on the index of each known key, reads the value with the int, string
 * or BookModel-list adapter, and clears that key's mask bit. Afterwards, a mask with bits 0 to 5
 * all cleared builds the model directly. Otherwise a cached constructor fills in defaults for the
 * unread keys. total is read on its own and is not derived from books.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for BookTopicListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class BookTopicListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookTopicListModel>() {
    /**
     * Indices here double as mask bits: books is bit 4 (0x10) and total is bit 5 (0x20).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "desc", "image", "books", "total"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Each element of books is decoded by whatever adapter the given Moshi instance supplies for
     * BookModel.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "books")

    /**
     * Stays null until a payload lacks some key. After that, every such call reuses the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BookTopicListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookTopicListModel)"

    override fun fromJson(reader: JsonReader): BookTopicListModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // For every key left unread, the placeholder 0 or null passed here is ignored in favour of
        // the default.
        var id: Int = 0
        var title: String? = null
        var desc: String? = null
        var image: String? = null
        var books: List<BookModel>? = null
        var total: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last value read is kept.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    image = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    books = listOfBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    total = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"A","total":12} clears 0x2 and 0x20, leaving 0xffffffdd rather
        // than 0xffffffc0. The model then gets id 0, empty desc and image, and an empty books
        // list.
        if (mask0 == 0xffffffc0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return BookTopicListModel(
                id,
                title as String,
                desc as String,
                image as String,
                books as List<BookModel>,
                total
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: BookTopicListModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Six values, then the mask, then null in the marker slot, matching the lookup above.
        return localConstructor.newInstance(
            id, title, desc, image, books, total, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookTopicListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written in options order, so re-reading this output clears every bit.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value_.books)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
