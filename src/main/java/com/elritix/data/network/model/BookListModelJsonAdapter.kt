/*
 * Converts BookListModel to and from JSON with the keys book_cover, book_id, book_name and
 * section_id, delegating the cover object to a CoverModel adapter. fromJson records in a mask
 * which defaulted fields were read. Cover has no default, so it never clears its bit; instead it
 * is checked for null before either constructor is called, and a missing cover always fails.
 * Complete input takes the plain constructor and partial input takes the cached reflective one.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker

internal class BookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookListModel>() {

    @Volatile
    private var constructorRef: Constructor<BookListModel>? = null
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "book_cover",
            "book_id",
            "book_name",
            "section_id"
        )

    private val coverModelAdapter: JsonAdapter<CoverModel> =
        moshi.adapter(CoverModel::class.java, emptySet(), "cover")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    override fun fromJson(reader: JsonReader): BookListModel? {
        var mask: Int
        var cover: CoverModel? = null
        var bookId: Int? = 0
        var bookName: String? = null
        var sectionId: Int? = 0

        reader.beginObject()
        mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Unlike the other cases, this one leaves bit 0 set; the separate null checks
                    // below enforce that a cover was given.
                    cover = coverModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "cover",
                        "book_cover",
                        reader
                    )
                }
                1 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and -3
                }
                2 -> {
                    bookName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("bookName", "book_name", reader)
                    mask = mask and -5
                }
                3 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "sectionId",
                        "section_id",
                        reader
                    )
                    mask = mask and -9
                }
                else -> Unit
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1 to 3 cleared, meaning book_id, book_name and section_id were all
        // read; bit 0 stays set on every path. If the input has a cover plus only "book_id", the
        // mask is -1 & -3 = -3, so the default path runs and sets bookName to "" and sectionId to
        // 0.
        return if (mask == -15) {
            if (cover == null) {
                // The missingProperty error names both the property and its JSON key.
                throw JsonUtil.missingProperty("cover", "book_cover", reader)
            }

            BookListModel(
                cover,
                bookId!!,
                bookName!!,
                sectionId!!
            )
        } else {
            // Set bits in mask mark missing parameters; the synthetic constructor fills in their defaults.
            val localConstructor = this.constructorRef ?: run {
                // These are the four parameter types, then the mask int and the marker. The lookup
                // and caching happen even when the cover check below then throws.
                val components = arrayOf<Class<*>>(
                    CoverModel::class.java,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    DefaultConstructorMarker::class.java
                )
                BookListModel::class.java
                    .getDeclaredConstructor(*components).also { constructorRef = it }
            }

            if (cover == null) {
                throw JsonUtil.missingProperty("cover", "book_cover", reader)
            }

            // Bit 0 is still set but has no effect, since cover has no default to substitute; only
            // bits 1 to 3 select defaults.
            localConstructor.newInstance(
                cover,
                bookId,
                bookName,
                sectionId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("book_cover")
            this.coverModelAdapter.toJson(writer, value.cover)
            writer.name("book_id")
            this.intAdapter.toJson(writer, value.bookId)
            writer.name("book_name")
            this.stringAdapter.toJson(writer, value.bookName)
            writer.name("section_id")
            this.intAdapter.toJson(writer, value.sectionId)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookListModel)"
    }
}
