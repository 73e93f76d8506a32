/*
 * Converts SameAuthorBooksModel to and from a JSON object with the keys "author", "books",
 * "books_total" and "app_link". Reading collects each known key into a local, skips unknown keys,
 * and records in mask0 which of the three defaulted properties were present. If all three were
 * present, the primary constructor is called. Otherwise the reflective defaults constructor,
 * cached in constructorRef, fills in the missing ones. "author" has no default, so its absence
 * fails on either path. Writing emits all four keys in a fixed order.
 */
package com.elritix.data.search.network.model

import com.elritix.data.network.model.AuthorModel
import com.elritix.data.network.model.BookModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import app.util2.Util
import app.util2.Util.missingProperty
import app.util2.Util.unexpectedNull
import java.lang.reflect.Constructor

class SameAuthorBooksModelJsonAdapter(moshi: Moshi) : JsonAdapter<SameAuthorBooksModel>() {

    /**
     * The indices 0 to 3 from selectName follow this order and match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author", "books", "books_total", "app_link")

    private val authorModelAdapter: JsonAdapter<AuthorModel> =
        moshi.adapter(AuthorModel::class.java, emptySet(), "author")

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "books")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "link")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SameAuthorBooksModel").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<SameAuthorBooksModel>? = null

    override fun fromJson(reader: JsonReader): SameAuthorBooksModel {
        var author: AuthorModel? = null
        var books: List<BookModel>? = null
        // total is a primitive, so it needs a placeholder. The 0 is passed on only when bit 2 is
        // still set, and then the constructor uses the declared default instead.
        var total = 0
        var link: String? = null
        // Bit 1 marks books, bit 2 marks total and bit 3 marks link. A bit stays set while its key
        // is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // author touches no mask bit because the property has no default value.
                    author = authorModelAdapter.fromJson(reader) ?: throw unexpectedNull("author", "author", reader)
                }
                1 -> {
                    books = listOfBookModelAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "books", "books", reader
                    )
                    // 4294967293.toInt() is -3, so this clears bit 1 only.
                    mask0 = mask0 and 4294967293.toInt()
                }
                2 -> {
                    total = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "total", "books_total", reader
                    )
                    // 4294967291.toInt() is -5, which clears bit 2 only.
                    mask0 = mask0 and 4294967291.toInt()
                }
                3 -> {
                    link = stringAdapter.fromJson(reader) ?: throw unexpectedNull("link", "app_link", reader)
                    // 4294967287.toInt() is -9, which clears bit 3 only.
                    mask0 = mask0 and 4294967287.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 4294967281.toInt() is -15, which has bits 1, 2 and 3 clear, so this branch runs only
        // when all three defaulted keys were read. Example: with books and app_link but no
        // books_total, mask0 becomes -1 and -3 and -9, which is -11. The test fails and the
        // reflective path supplies total = 0.
        if (mask0 == 4294967281.toInt()) {
            // The casts on books and link hold because cleared bits mean both were assigned
            // non-null values.
            return SameAuthorBooksModel(
                author = author ?: throw missingProperty("author", "author", reader),
                books = books as List<BookModel>,
                total = total,
                link = link as String
            )
        }
        var constructorRef = constructorRef
        if (constructorRef == null) {
            // The parameter list mirrors the four properties, then an int mask, then the marker
            // type. This is the shape Kotlin gives the synthetic constructor for default
            // arguments.
            constructorRef = SameAuthorBooksModel::class.java.getDeclaredConstructor(
                AuthorModel::class.java, List::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // author is checked here because the defaults constructor cannot supply it. A null books
        // or link is replaced by its declared default because its mask bit is still set.
        return constructorRef!!.newInstance(
            author ?: throw missingProperty("author", "author", reader),
            books,
            total,
            link,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SameAuthorBooksModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order is fixed regardless of the order the keys had when they were read.
        writer.beginObject()
        writer.name("author")
        authorModelAdapter.toJson(writer, value.author)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value.books)
        writer.name("books_total")
        intAdapter.toJson(writer, value.total)
        writer.name("app_link")
        stringAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
