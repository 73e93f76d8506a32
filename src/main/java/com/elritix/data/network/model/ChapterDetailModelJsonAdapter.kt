/*
 * Converts ChapterDetailModel to and from a JSON object of eleven keys with Moshi. fromJson walks
 * the object once, matches each key through options, stores the value in a local and clears that
 * key's bit in mask0. Unknown keys are skipped. If all eleven bits end up cleared, it calls the
 * constructor directly; otherwise it calls the Kotlin defaults constructor by reflection, passing
 * mask0 so that absent properties take their defaults. prev_chapter and next_chapter are read
 * through an adapter for this same type, so nested chapters recurse. toJson writes all eleven keys
 * in options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ChapterDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterDetailModel>() {

    @Volatile
    private var constructorRef: Constructor<ChapterDetailModel>? = null

    /**
     * The index selectName returns is the position in this list, so any reordering must be matched
     * in the when branches; utime feeds the hash property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "vip", "prev_chapter", "next_chapter", "content", "utime",
        "chapter_code", "chapter_cover", "like_num", "user_like"
    )

    /**
     * This single Int adapter serves all six Int properties, and stringAdapter serves all three
     * String properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )
    /**
     * Also used for the nested chapters; its result is assigned without a null check, so
     * prevChapter and nextChapter may stay null.
     */
    private val nullableChapterDetailModelAdapter: JsonAdapter<ChapterDetailModel> =
        moshi.adapter(ChapterDetailModel::class.java, emptySet(), "prevChapter")

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(ChapterDetailModel)") }

    override fun fromJson(reader: JsonReader): ChapterDetailModel {
        // Int locals start at 0 and String locals at null because a missing value still goes to
        // the reflective constructor, which cannot take null for a primitive int; the set mask bit
        // makes it use the default instead.
        var id: Int? = 0
        var name: String? = null
        var vip: Int? = 0
        var prevChapter: ChapterDetailModel? = null
        var nextChapter: ChapterDetailModel? = null
        var content: String? = null
        var hash: Int? = 0
        var chapterCode: Int? = 0
        var chapterCover: String? = null
        var likeNum: Int? = 0
        var userLike: Int? = 0
        // Each cleared bit marks a property read from JSON; the others keep their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result for a non-null property is thrown as the exception from
                    // unexpectedNull, which is given both the property and the JSON key.
                    id = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    vip = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("vip", "vip", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // Unlike the other keys, a null result is accepted and still clears bit 3.
                    prevChapter = nullableChapterDetailModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    nextChapter = nullableChapterDetailModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    content = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    hash = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("hash", "utime", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    chapterCode = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("chapterCode", "chapter_code", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    chapterCover = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "chapterCover",
                                "chapter_cover",
                                reader
                            )
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    likeNum = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("likeNum", "like_num", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    userLike = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("userLike", "user_like", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 10 cleared is -2048, so all eleven keys were present. Every cast below
        // holds, since each branch either stored a non-null value or threw; the nullable chapters
        // need no cast.
        if (mask0 == -2048) {
            return ChapterDetailModel(
                id = id as Int,
                name = name as String,
                vip = vip as Int,
                prevChapter = prevChapter,
                nextChapter = nextChapter,
                content = content as String,
                hash = hash as Int,
                chapterCode = chapterCode as Int,
                chapterCover = chapterCover as String,
                likeNum = likeNum as Int,
                userLike = userLike as Int
            )
        }
        // Parameter order mirrors the properties, followed by an int mask and the marker, so
        // changing the data class means changing this list and the newInstance arguments together.
        val localConstructor: Constructor<ChapterDetailModel> = this.constructorRef
            ?: ChapterDetailModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                ChapterDetailModel::class.java,
                ChapterDetailModel::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON with only id and name clears bits 0 and 1, so mask0 is -4 and the
        // constructor takes defaults for the other nine properties.
        return localConstructor.newInstance(
            id,
            name,
            vip,
            prevChapter,
            nextChapter,
            content,
            hash,
            chapterCode,
            chapterCover,
            likeNum,
            userLike,
            mask0,
            null
        )
    }

    /**
     * Always writes every key, including default values and null chapters, in the same order as
     * options; a null value_ itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: ChapterDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("vip")
        intAdapter.toJson(writer, value_.vip)
        writer.name("prev_chapter")
        nullableChapterDetailModelAdapter.toJson(writer, value_.prevChapter)
        writer.name("next_chapter")
        nullableChapterDetailModelAdapter.toJson(writer, value_.nextChapter)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("utime")
        intAdapter.toJson(writer, value_.hash)
        writer.name("chapter_code")
        intAdapter.toJson(writer, value_.chapterCode)
        writer.name("chapter_cover")
        stringAdapter.toJson(writer, value_.chapterCover)
        writer.name("like_num")
        intAdapter.toJson(writer, value_.likeNum)
        writer.name("user_like")
        intAdapter.toJson(writer, value_.userLike)
        writer.endObject()
    }
}
