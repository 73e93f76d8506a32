/*
 * Reads and writes HotSearchTagModel as a JSON object with book_tags and book_ai_tags. fromJson
 * records in a bit mask which of the two keys appeared. With both present it calls the constructor
 * directly. Otherwise it passes the mask to Kotlin's default-argument constructor, found by
 * reflection once and kept in constructorRef, so a missing list becomes empty. toJson writes both
 * keys every time.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class HotSearchTagModelJsonAdapter(moshi: Moshi) : JsonAdapter<HotSearchTagModel>() {
    /**
     * The position gives the selectName index: 0 is book_tags and 1 is book_ai_tags.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_tags", "book_ai_tags")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                MutableList::class.java,
                String::class.java
            ), emptySet(), "tags"
        )

    private val listOfBookAiTagModelAdapter: JsonAdapter<List<BookAiTagModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                MutableList::class.java,
                BookAiTagModel::class.java
            ), emptySet(), "aiTags"
        )

    @Volatile
    private var constructorRef: Constructor<HotSearchTagModel>? = null
    override fun fromJson(reader: JsonReader): HotSearchTagModel? {
        var tags: List<String>? = null
        var aiTags: List<BookAiTagModel>? = null
        // A set bit marks a property missing from the JSON, to be filled with its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails the parse instead of falling back to the empty
                    // default; only an absent key gets the default.
                    tags = listOfStringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("tags", "book_tags", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    aiTags = listOfBookAiTagModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("aiTags", "book_ai_tags", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 1 and 2 were both cleared. If only book_tags came, mask is -1 & ~1 = -2,
        // bit 2 stays set, and the reflective path supplies emptyList() for aiTags.
        return if (mask == -4) {
            HotSearchTagModel(tags as List<String>, aiTags as List<BookAiTagModel>)
        } else {
            val localConstructor: Constructor<HotSearchTagModel>? =
                this.constructorRef
                    ?: HotSearchTagModel::class.java.getDeclaredConstructor(
                        MutableList::class.java,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        ?.also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which carries no data.
            val result =
                localConstructor!!.newInstance(tags, aiTags, mask, null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: HotSearchTagModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.name("book_ai_tags")
        listOfBookAiTagModelAdapter.toJson(writer, value.aiTags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HotSearchTagModel)"
}
