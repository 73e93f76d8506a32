/*
 * Reads and writes ChapterAuthorWordModel through Moshi. The JSON keys differ from two property
 * names: id feeds chapterId and chapter_note feeds authorWord. fromJson clears one mask bit for
 * each recognised key. It builds directly when all four keys appeared, and otherwise it reflects
 * on the cached defaults constructor. toJson requires a non-null value and writes the keys in a
 * fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

/**
 * [JsonAdapter] for [ChapterAuthorWordModel].
 *
 */
class ChapterAuthorWordModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterAuthorWordModel>() {
    /**
     * Capacity 44 is 21 + 22 + 1, the length of "GeneratedJsonAdapter(ChapterAuthorWordModel)".
     */
    public override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("ChapterAuthorWordModel").append(')') }
    /**
     * Each key's index here is the one selectName returns and the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",  
        "author_name", "author_avatar", "chapter_note")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), 
        "chapterId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "authorName")

    @Volatile
    private var constructorRef: Constructor<ChapterAuthorWordModel>? = null

    public override fun fromJson(reader: JsonReader): ChapterAuthorWordModel {
        // Starts at 0 rather than null so the reflective constructor never receives null for its
        // int parameter.
        var chapterId: Int? = 0
        var authorName: String? = null
        var authorAvatar: String? = null
        var authorWord: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
        -1 -> {

            reader.skipName()
            reader.skipValue()
        }
        0 -> {
            chapterId = this.intAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("chapterId", "id", reader)
            mask0 = mask0 and 1.inv()
        }

        1 -> {
            // A JSON null throws instead of falling back to the empty-string default.
            authorName = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("authorName", "author_name", reader)
            mask0 = mask0 and 2.inv()
        }

        2 -> {
            authorAvatar = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("authorAvatar", "author_avatar", reader)
            mask0 = mask0 and 4.inv()
        }

        3 -> {
            authorWord = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("authorWord", "chapter_note", reader)
            mask0 = mask0 and 8.inv()
        }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared. If only author_name were missing, bit 1 stays set
        // and mask0 is -14, so the defaults constructor runs.
        if (mask0 == -16) {
            return ChapterAuthorWordModel(
                chapterId = chapterId as Int,
                authorName = authorName as String,
                authorAvatar = authorAvatar as String,
                authorWord = authorWord as String
            )
        }
        // Some properties were absent: the default-arguments constructor fills them in
        val localConstructor: Constructor<ChapterAuthorWordModel> = this.constructorRef
            ?: ChapterAuthorWordModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace; the trailing null
        // fills its marker parameter.
        return localConstructor.newInstance(chapterId, authorName, authorAvatar, authorWord, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: ChapterAuthorWordModel?) {
        // Null values are rejected; callers needing them must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // "author_name" is passed to the helper with chapterId, so no writer.name call comes
        // before authorName.
        Util.writeIntAndString(value_.chapterId, this.intAdapter, writer, "author_name")

        this.stringAdapter.toJson(writer, value_.authorName)
        writer.name("author_avatar")
        this.stringAdapter.toJson(writer, value_.authorAvatar)
        writer.name("chapter_note")
        this.stringAdapter.toJson(writer, value_.authorWord)
        writer.endObject()
    }
}
