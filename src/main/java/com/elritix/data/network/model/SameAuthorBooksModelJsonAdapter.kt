/*
 * Maps SameAuthorBooksModel to and from a JSON object with the keys author, books, books_total and
 * app_link; the Kotlin names total and link differ from the last two keys. Nested values go
 * through the adapters Moshi supplies for AuthorModel and for a List of BookModel, so their inner
 * shape is decided there. fromJson tracks the keys it finds in a four-bit mask. It picks the
 * primary constructor when every key appeared and the cached reflective defaults constructor
 * otherwise. toJson writes every key, including ones that held defaults on input.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class SameAuthorBooksModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SameAuthorBooksModel>() {

    @Volatile
    private var constructorRef: Constructor<SameAuthorBooksModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "author",
        "books",
        "books_total",
        "app_link"
    )

    private val authorModelAdapter: JsonAdapter<AuthorModel> =
        moshi.adapter(AuthorModel::class.java, kotlin.collections.emptySet(), "author")

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            BookModel::class.java
        ), kotlin.collections.emptySet(), "books"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "total")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "link")

    override fun fromJson(reader: JsonReader): SameAuthorBooksModel {
        // author and books stay null until they are read. On the defaults path a null here is
        // replaced by AuthorModel() or emptyList(), because the matching mask bit is still set.
        var author: AuthorModel? = null
        var books: List<BookModel>? = null
        var total: Int? = 0
        var link: String? = null
        // A bit stays set for every field missing from the JSON, so the constructor default is used.
        var mask = -1
        reader.beginObject()
        // If a key repeats in the body, it is read again and the last value wins; its bit is
        // simply cleared twice.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    author = authorModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author", "author", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    books = listOfBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("books", "books", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "books_total", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    link = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("link", "app_link", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body with only author and books leaves bits 4 and 8 set, so the mask ends at -4
        // instead of -16, and total and link fall back to their declared defaults.
        if (mask == -16) {
            return SameAuthorBooksModel(
                author = author as AuthorModel,
                books = books as List<BookModel>,
                total = total as Int,
                link = link as String
            )
        }
        // The parameter order must match newInstance below: author, books, total, link, then the
        // Int mask and the marker type, which receives null.
        val localConstructor: Constructor<SameAuthorBooksModel> = this.constructorRef
            ?: SameAuthorBooksModel::class.java.getDeclaredConstructor(
                AuthorModel::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(author, books, total, link, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SameAuthorBooksModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    /**
     * 42 is 21 characters for the prefix, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("SameAuthorBooksModel")
        append(')')
    }
}
