/*
 * Converts TagsSearchModel to and from a JSON object with the keys book_tags, section, offset and
 * limit. fromJson records the keys it sees in the low four bits of mask0 and uses the plain
 * constructor only when all four appeared. Otherwise it calls a reflectively found defaults
 * constructor cached in constructorRef. toJson writes all four keys in order.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class TagsSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsSearchModel>() {
    /**
     * The index here is both the case number in fromJson and the mask bit: book_tags 0, section 1,
     * offset 2, limit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_tags",
        "section",
        "offset",
        "limit",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tags")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "section")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    @Volatile
    private var constructorRef: Constructor<TagsSearchModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TagsSearchModel)"

    override fun fromJson(reader: JsonReader): TagsSearchModel {
        var offset: Int? = 0
        var tags: String? = null
        var section: Int? = null
        var limit: Int? = null
        // Each property read from JSON clears its bit; set bits tell the default constructor which defaults to use
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears bit 0 and yields a null bookTags; only an
                    // absent book_tags key leaves the bit set so that the constructor supplies the
                    // declared default.
                    tags = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    // offset is the only property here that rejects a JSON null.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offset",
                        "offset",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with bits 0 to 3 cleared, so all four keys were read. Example: an
        // object holding only section gives mask0 = -1 and 0xfffffffd = 0xfffffffd, which takes
        // the reflective path with defaults for bookTags, offset and limit.
        return if (mask0 == 0xfffffff0.toInt()) {
            TagsSearchModel(
                bookTags = tags,
                section = section,
                offset = offset!!,
                limit = limit,
            )
        } else {
            val localConstructor: Constructor<TagsSearchModel> = constructorRef ?: run {
                // Six types: the four properties, then the int bitmask in slot 4 and the marker
                // class in slot 5, matching Kotlin's default-arguments constructor for
                // TagsSearchModel.
                val paramsTypes = arrayOfNulls<Class<*>>(6)
                paramsTypes[0] = String::class.java
                paramsTypes[1] = Int::class.javaObjectType
                paramsTypes[2] = Int::class.javaPrimitiveType
                paramsTypes[3] = Int::class.javaObjectType
                paramsTypes[4] = Int::class.javaPrimitiveType
                paramsTypes[5] = Util.DEFAULT_CONSTRUCTOR_MARKER
                TagsSearchModel::class.java.getDeclaredConstructor(*paramsTypes)
                    .also { constructorRef = it }
            }
            // An absent offset is passed as its initial 0 because its primitive int parameter
            // cannot take null; its set bit still makes the constructor use the default.
            localConstructor.newInstance(
                tags,
                section,
                offset,
                limit,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TagsSearchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_tags")
        nullableStringAdapter.toJson(writer, value_.bookTags)
        writer.name("section")
        nullableIntAdapter.toJson(writer, value_.section)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
