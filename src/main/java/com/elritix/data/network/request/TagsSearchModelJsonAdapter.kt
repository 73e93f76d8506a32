/*
 * Reads and writes TagsSearchModel as a JSON object with the keys book_tags, section, offset and
 * limit. fromJson reads the object once and tracks in a mask which keys were seen. It then builds
 * the model with the plain constructor when every key appeared, or otherwise with a
 * default-filling constructor that it looks up reflectively and caches in constructorRef. toJson
 * writes the four keys back in a fixed order.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import helpers.Helpers
import app.util2.Util
import java.lang.reflect.Constructor

class TagsSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsSearchModel>() {

    /**
     * selectName returns a key's position in this list, so the when branches 0 to 3 and the mask
     * bits 1, 2, 4 and 8 must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_tags", "section", "offset", "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tags")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "section")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")

    /**
     * Filled on first use. Volatile makes a lookup done on one thread visible to others, and
     * concurrent first calls at worst each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TagsSearchModel>? = null

    override fun fromJson(reader: JsonReader): TagsSearchModel {
        var tags: String? = null
        var section: Int? = null
        var offset: Int = 0
        var limit: Int? = null
        // a cleared bit marks a field that was present in the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    tags = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    section = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null for offset fails here. An absent offset leaves the initial 0 in
                    // place with bit 4 still set.
                    offset = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    limit = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, which means all four keys were seen. JSON holding
        // only offset ends with mask -5 and takes the other branch.
        if (mask == (-16)) {
            return TagsSearchModel(tags, section, offset, limit)
        } else {
            // some fields were absent: use the synthetic constructor that fills in defaults
            var localConstructor: Constructor<TagsSearchModel>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = TagsSearchModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The bits still set in mask mark the arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            val result: TagsSearchModel = localConstructor!!.newInstance(tags, section, offset, limit, mask, null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: TagsSearchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_tags")
        this.nullableStringAdapter.toJson(writer, value_.tags)
        writer.name("section")
        this.nullableIntAdapter.toJson(writer, value_.section)
        writer.name("offset")
        // The next line writes limit's value, which JsonWriter accepts inside an object only after
        // a pending name.
        Helpers.writeIntAndString(value_.offset, this.intAdapter, writer, "limit")
        this.nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the length of the label.
        return StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(TagsSearchModel)")
    }
}
