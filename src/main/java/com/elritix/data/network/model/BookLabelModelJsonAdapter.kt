/*
 * Converts between BookLabelModel and JSON objects with the keys item and title. item is read as a
 * list of ItemModel through an adapter built for that parameterized List type. fromJson tracks in
 * a bitmask which keys appeared and uses the primary constructor only when both did; otherwise it
 * uses the cached default-arguments constructor. toJson writes both keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import app.util2.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BookLabelModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookLabelModel>() {
    private val options = JsonReader.Options.of(
        "item",
        "title"
    )

    /**
     * Types.newParameterizedType keeps the ItemModel element type, so each array element is read
     * as an ItemModel.
     */
    private val listOfItemModelAdapter =
        moshi.adapter<List<ItemModel>>(
            Types.newParameterizedType(
                List::class.java,
                ItemModel::class.java
            ), emptySet(), "item"
        )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<BookLabelModel>? = null

    override fun fromJson(reader: JsonReader): BookLabelModel {
        var item: List<ItemModel>? = null
        var title: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null list is rejected, while an empty array is accepted and gives an
                    // empty list.
                    item = listOfItemModelAdapter.fromJson(reader) ?: throw unexpectedNull("item", "item", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both clear. Example: JSON with only title clears bit 1, giving
        // mask -3. The item bit stays set, so item takes its declared default.
        if (mask == -4) {
            return BookLabelModel(
                item as List<ItemModel>,
                title as String
            )
        }
        // Some properties are missing: use the default-arguments constructor.
        val localConstructor = this.constructorRef ?: BookLabelModel::class.java.getDeclaredConstructor(
            List::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            item,
            title,
            mask,
            null
        )
    }

    /**
     * Throws on a null model instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BookLabelModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        listOfItemModelAdapter.toJson(writer, value.item)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter").append('(').append("BookLabelModel").append(')')
        }
    }
}
