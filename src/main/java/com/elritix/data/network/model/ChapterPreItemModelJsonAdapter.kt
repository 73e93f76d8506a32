/*
 * Converts ChapterPreItemModel to and from a two-key JSON object. fromJson reads chapter_id and
 * chapter_title through shared Int and String adapters and records which arrived in a two-bit
 * mask. When both arrived it uses the plain constructor; otherwise it uses the reflective defaults
 * constructor cached in constructorRef. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.util2.Util

class ChapterPreItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterPreItemModel>() {
    @Volatile
    private var constructorRef: Constructor<ChapterPreItemModel>? = null
    /**
     * Index 0 clears mask bit 0x1 and index 1 clears 0x2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("chapter_id", "chapter_title")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "chapterId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chapterTitle")

    override fun fromJson(reader: JsonReader): ChapterPreItemModel {
        var chapterId: Int? = 0
        // Starts as null and is kept only when chapter_title appears; otherwise the declared
        // default replaces it.
        var chapterTitle: String? = null
        // Each property read from JSON clears its bit; properties still set take the constructor's defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values, and a repeated key overwrites the
            // earlier value. A null from either delegate throws through Util.unexpectedNull.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    chapterId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    chapterTitle = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("chapterTitle", "chapter_title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared. For {"chapter_id":5}, mask0 is -2 with bit 0x2 still
        // set, so the defaults constructor below ignores the null title and uses "".
        if (mask0 == -4) {
            return ChapterPreItemModel(
                    chapterId = chapterId as Int,
                    chapterTitle = chapterTitle as String
            )
        }
        // The parameters are chapterId, chapterTitle, the mask as an Int and the marker type; the
        // constructor is looked up once and then reused.
        val localConstructor: Constructor<ChapterPreItemModel> = constructorRef
                ?: ChapterPreItemModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(chapterId, chapterTitle, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ChapterPreItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.endObject()
    }

    /**
     * 41 equals the length of the description string.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(41,
            "GeneratedJsonAdapter(ChapterPreItemModel)")
}
