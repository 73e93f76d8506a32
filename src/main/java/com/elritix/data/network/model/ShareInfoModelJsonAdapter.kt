/*
 * Converts ShareInfoModel to and from a JSON object with the keys content, img, link and title,
 * read and written through one shared String adapter. fromJson clears one mask bit for each key it
 * finds. If all four are found, it calls the normal constructor. Otherwise it calls a reflectively
 * looked-up constructor that also takes the mask. That constructor is found on first need and
 * cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ShareInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShareInfoModel>() {
    @Volatile
    private var constructorRef: Constructor<ShareInfoModel>? = null

    /**
     * selectName returns a key's index in this list. The when branches and mask bits (bit 0 for
     * content through bit 3 for title) depend on that index, so reordering the list means
     * renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "img", "link", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "content"
    )

    override fun fromJson(reader: JsonReader): ShareInfoModel {
        reader.beginObject()
        var content: String? = null
        var img: String? = null
        var link: String? = null
        var title: String? = null
        // A bit still set marks a property missing from the JSON, left to the constructor default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means an unknown key. selectName leaves an unmatched name unread, so the
                    // name is skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here rather than treated as absent, so it
                    // never falls back to a default.
                    content = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    img = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("img", "img", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    link = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("link", "link", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2, 4 and 8 cleared gives -16. If only img was missing, bit 1 stays set,
        // mask0 is -14, and the reflective path is taken.
        if (mask0 == -16) {
            return ShareInfoModel(
                content = content as String,
                img = img as String,
                link = link as String,
                title = title as String
            )
        }
        val localConstructor: Constructor<ShareInfoModel> = this.constructorRef
            ?: ShareInfoModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(content, img, link, title, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ShareInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShareInfoModel)"
}
