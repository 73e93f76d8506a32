/*
 * Converts SearchHotBookModel to and from JSON with the keys pos_id, title and books. fromJson
 * matches each key by its index in options, parses it with that property's Moshi adapter, and
 * clears one mask bit per key found; unknown keys are skipped. When all three keys were found, the
 * primary constructor is called. Otherwise a cached reflective default-argument constructor fills
 * in the absent properties. toJson writes all three keys in a fixed order.
 */
package com.elritix.data.network.model

import com.elritix.data.search.network.model.SearchBookModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class SearchHotBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchHotBookModel>() {

    // Private Fields --------------------------------------------------------------------------------

    @Volatile
    private var constructorRef: Constructor<SearchHotBookModel>? = null

    /**
     * The index of each name here selects the 0, 1 or 2 branch in fromJson, so the order must stay
     * in step with those branches.
     */
    private val options = JsonReader.Options.of("pos_id", "title", "books")

    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "posId"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "title"
    )

    private val listOfSearchBookModelAdapter = moshi
        .adapter<List<SearchBookModel>>(
            Types.newParameterizedType(List::class.java, SearchBookModel::class.java),
            emptySet(),
            "books"
        )

    // JsonAdapter Override --------------------------------------------------------------------------------

    override fun fromJson(reader: JsonReader): SearchHotBookModel {
        // For an absent key these starting values do not reach the model, because the mask path
        // substitutes the declared defaults instead.
        var posId: Int = 0
        var title: String = ""
        var books: List<SearchBookModel> = listOf()
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these keys throws rather than falling back to the
                    // default; only an absent key gets the default.
                    posId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "posId", "pos_id", reader
                    )
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    books =
                        listOfSearchBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "books", "books", reader
                        )
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0x1, 0x2 and 0x4 cleared, so every key was seen. For
        // {"pos_id":3,"books":[]} the mask becomes -1 and ~1 and ~4 = -6, bit 0x2 stays set, and
        // title falls to its declared default, the empty string.
        if (mask == -8) {
            return SearchHotBookModel(
                posId = posId,
                title = title,
                books = books
            )
        }
        // Missing properties take their defaults through the synthetic constructor
        val localConstructor = constructorRef
            ?: SearchHotBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Arguments follow the parameter order of the lookup above: the three properties, the mask
        // whose set bits select defaults, and null for the marker parameter.
        return localConstructor.newInstance(posId, title, books, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchHotBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, including a zero pos_id, an empty title or an empty books list.
        writer.beginObject()
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("books")
        listOfSearchBookModelAdapter.toJson(writer, value.books)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchHotBookModel)"
    }
}
