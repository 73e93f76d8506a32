/*
 * Converts SearchFilterModel to and from a JSON object whose keys book_tags, book_status and
 * book_filter each hold a list parsed by a Moshi adapter for its element type. fromJson reads keys
 * in any order and clears one mask bit for each key it finds. It then calls the primary
 * constructor if all three keys were seen, or else a default-argument constructor found by
 * reflection and cached in constructorRef. toJson writes all three keys in a fixed order.
 */
package com.elritix.data.network.model

import com.elritix.data.search.network.model.SearchFilterModel
import com.elritix.data.search.network.model.SortItemModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class SearchFilterModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchFilterModel>() {

    // Private Fields --------------------------------------------------------------------------------

    @Volatile
    private var constructorRef: Constructor<SearchFilterModel>? = null

    /**
     * selectName returns a key's index in this list, 0 to 2, and that index picks the branch in
     * fromJson, so this order and those branches must match.
     */
    private val options = JsonReader.Options.of("book_tags", "book_status", "book_filter")

    private val listOfTagItemModelAdapter = moshi
        .adapter<List<TagItemModel>>(
            Types.newParameterizedType(List::class.java, TagItemModel::class.java),
            emptySet(),
            "tags"
        )

    private val listOfStatusItemModelAdapter = moshi
        .adapter<List<StatusItemModel>>(
            Types.newParameterizedType(List::class.java, StatusItemModel::class.java),
            emptySet(),
            "status"
        )

    /**
     * Feeds the sort property, which maps to the book_filter key; the last argument is the
     * property name, not the JSON key.
     */
    private val listOfSortItemModelAdapter = moshi
        .adapter<List<SortItemModel>>(
            Types.newParameterizedType(List::class.java, SortItemModel::class.java),
            emptySet(),
            "sort"
        )

    // JsonAdapter Override --------------------------------------------------------------------------------

    override fun fromJson(reader: JsonReader): SearchFilterModel {
        var tags: List<TagItemModel> = emptyList()
        var status: List<StatusItemModel> = emptyList()
        var sort: List<SortItemModel> = emptyList()
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than taking a default; a repeated key overwrites
                    // the earlier list and leaves the bit cleared.
                    tags = listOfTagItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    status = listOfStatusItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    sort = listOfSortItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sort", "book_filter", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed before the next
                    // hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0x1, 0x2 and 0x4 cleared, so every key was seen. With only book_tags
        // and book_filter present the mask is -6, bit 0x2 stays set, and status takes its declared
        // default below.
        if (mask == -8) {
            return SearchFilterModel(
                tags = tags,
                status = status,
                sort = sort
            )
        }
        // Missing properties take their defaults through the synthetic constructor
        val localConstructor = constructorRef
            ?: SearchFilterModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Each set mask bit makes the synthetic constructor ignore the passed placeholder and use
        // that parameter's default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(tags, status, sort, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchFilterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Empty lists are still written, so all three keys always appear in the output.
        writer.beginObject()
        writer.name("book_tags")
        listOfTagItemModelAdapter.toJson(writer, value.tags)

        writer.name("book_status")
        listOfStatusItemModelAdapter.toJson(writer, value.status)

        writer.name("book_filter")
        listOfSortItemModelAdapter.toJson(writer, value.sort)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchFilterModel)"
    }
}
