/*
 * Reads and writes BookLabelModel as a JSON object with the keys item and title. fromJson sends
 * item through a List of ItemModel adapter and title through a non-null String adapter, and clears
 * a mask bit for each key it sees. A complete object goes to the data class constructor. Otherwise
 * a cached reflective constructor supplies the declared defaults for the missing keys. toJson
 * writes both keys in a fixed order.
 */
package com.elritix.data.preference.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class BookLabelModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookLabelModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("item", "title")

    /**
     * This adapter handles the whole List of ItemModel type, as its declared JsonAdapter type
     * shows.
     */
    private val listOfItemModelAdapter: JsonAdapter<List<ItemModel>> = moshi.adapter(MiscHelpers.parameterizedType(List::class.java, ItemModel::class.java), emptySet(), "item")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<BookLabelModel>? = null

    override fun fromJson(reader: JsonReader): BookLabelModel {
        var item: List<ItemModel>? = null
        var title: String? = null
        // a cleared bit marks a field that was present in the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A present key whose value is null is an error, but an absent key is allowed
                    // and is defaulted further down.
                    item = this.listOfItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null title throws as well, while a missing title later becomes the
                    // declared empty string.
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. Both values are then non-null, so the casts cannot
        // fail.
        if (mask == (-4)) {
            return BookLabelModel(item as List<ItemModel>, title as String)
        } else {
            // some fields were absent: use the synthetic constructor that fills in defaults
            var localConstructor: Constructor<BookLabelModel>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = BookLabelModel::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Say only item was present: the mask is -3, so bit 1 stays set and title gets its
            // default empty string, not null.
            val result: BookLabelModel = localConstructor!!.newInstance(item, title, mask, null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookLabelModel?) {
        if (value_ == null) {
            // Null input is rejected, and callers that need it wrap the adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        this.listOfItemModelAdapter.toJson(writer, value_.item)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the label's length.
        return StringNumberHelpers.stringWithCapacity(36, "GeneratedJsonAdapter(BookLabelModel)")
    }
}
