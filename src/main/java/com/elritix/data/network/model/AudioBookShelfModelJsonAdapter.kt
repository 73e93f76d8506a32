/*
 * Converts a JSON object to an AudioBookShelfModel and back. fromJson reads the object in one
 * pass: it matches each of 21 known names by index against options, parses the value with the
 * adapter for its type into a local, and clears that name's bit in mask0, while unknown names are
 * skipped. When the object ends, a fully cleared mask calls the constructor with named arguments.
 * Otherwise the defaults constructor, found once by reflection and kept in constructorRef,
 * receives the locals plus the mask. toJson writes the properties back under the same JSON names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor
import com.elritix.common.network.model.ImageModel

/**
 * [JsonAdapter] for [AudioBookShelfModel]. Absent keys take the constructor's defaults.
 */
class AudioBookShelfModelJsonAdapter(moshi: Moshi) : JsonAdapter<AudioBookShelfModel>() {
    /**
     * The 21 names fix both the when index and the mask bit: "book_cover" is index 3 and bit 0x8,
     * and "subclass_name" is index 20 and bit 0x100000. JSON names and property names differ in
     * places; for example "name" fills bookName and "tid" fills tId. Renaming a key therefore
     * means changing it here, in the matching branch, and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("badge_color", "badge_text",
        "book_chapters", "book_cover", "book_score", "book_status", "book_update", "isGive",
        "last_chapter_id", "last_chapter_title", "name", "order", "order_file", "section_id", "tid",
        "top", "total_pv", "last_chapter_code", "read_chapter_code", "class_name", "subclass_name")

    /**
     * Serves all seven string properties; a JSON null passed through it throws.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "badgeColor")

    /**
     * Serves every Int property, from bookChapters to readChapterCode.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "bookChapters")

    /**
     * This is the only nullable adapter. cover alone may hold null, so its branch has no
     * unexpectedNull check.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * Only bookUpdate is read as a Long, and doubleAdapter below serves only order.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "bookUpdate")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "order")

    /**
     * Holds the defaults constructor after the first object with a missing key. Being volatile, it
     * is published to other threads, and a race only looks the constructor up twice.
     */
    @Volatile
    private var constructorRef: Constructor<AudioBookShelfModel>? = null

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("AudioBookShelfModel").append(')') }

    override fun fromJson(reader: JsonReader): AudioBookShelfModel {
        // The nulls and zeros here are placeholders for keys that never appear: their mask bits
        // stay set, so the defaults constructor ignores them. cover also starts at null, but since
        // null is a legal value for it, only its bit tells an absent key from an explicit null.
        var badgeColor: String? = null
        var badgeText: String? = null
        var bookChapters: Int? = 0
        var cover: ImageModel? = null
        var bookScore: Int? = 0
        var bookStatus: Int? = 0
        var bookUpdate: Long? = 0L
        var isGive: Int? = 0
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var bookName: String? = null
        var order: Double? = 0.0
        var orderFile: Int? = 0
        var sectionId: Int? = 0
        var tId: Int? = 0
        var top: Int? = 0
        var totalPv: String? = null
        var lastChapterCode: Int? = 0
        var readChapterCode: Int? = 0
        var className: String? = null
        var subclassName: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the options index, or -1 without consuming the name if nothing
            // matches. A key given twice is parsed twice, and the later value stays.
            when (reader.selectName(options)) {
                0 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bookChapters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookChapters", "book_chapters", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // An explicit null is kept. The bit is still cleared, so null wins over the
                // model's default for cover.
                3 -> {
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    bookScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookScore", "book_score", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookStatus", "book_status", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    bookUpdate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookUpdate", "book_update", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // The JSON name here is "isGive" exactly as written, unlike the snake_case of
                    // the other keys.
                    isGive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGive", "isGive", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName", "name", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    order = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    orderFile = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderFile", "order_file", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    tId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tId", "tid", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    lastChapterCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterCode", "last_chapter_code", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    readChapterCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readChapterCode", "read_chapter_code", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Twenty-one cleared low bits give 0xffe00000. For {"name":"X","book_cover":null,"tid":5},
        // bits 0x8, 0x400 and 0x4000 clear, leaving 0xffffbbf7. The else branch then builds the
        // object with bookName "X", cover null, tId 5, and defaults for the other eighteen. In the
        // direct branch, cover is passed without a cast because it may be null.
        if (mask0 == 0xffe00000.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return AudioBookShelfModel(
                badgeColor = badgeColor as String,
                badgeText = badgeText as String,
                bookChapters = bookChapters as Int,
                cover = cover,
                bookScore = bookScore as Int,
                bookStatus = bookStatus as Int,
                bookUpdate = bookUpdate as Long,
                isGive = isGive as Int,
                lastChapterId = lastChapterId as Int,
                lastChapterTitle = lastChapterTitle as String,
                bookName = bookName as String,
                order = order as Double,
                orderFile = orderFile as Int,
                sectionId = sectionId as Int,
                tId = tId as Int,
                top = top as Int,
                totalPv = totalPv as String,
                lastChapterCode = lastChapterCode as Int,
                readChapterCode = readChapterCode as Int,
                className = className as String,
                subclassName = subclassName as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<AudioBookShelfModel> = this.constructorRef
                ?: AudioBookShelfModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The 21 values go in parameter order, followed by one Int mask and null for the
            // marker. The getDeclaredConstructor type list above must match this order and these
            // types exactly.
            return localConstructor.newInstance(
                badgeColor,
                badgeText,
                bookChapters,
                cover,
                bookScore,
                bookStatus,
                bookUpdate,
                isGive,
                lastChapterId,
                lastChapterTitle,
                bookName,
                order,
                orderFile,
                sectionId,
                tId,
                top,
                totalPv,
                lastChapterCode,
                readChapterCode,
                className,
                subclassName,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all 21 keys in options order. A null value_ throws here instead of being written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AudioBookShelfModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value_.bookChapters)
        // cover goes through the nullable adapter, so a null cover is accepted instead of
        // throwing. Whether the key then appears in the output depends on the writer's
        // serializeNulls setting, and a missing "book_cover" reads back as the model's default.
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("book_score")
        intAdapter.toJson(writer, value_.bookScore)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.bookStatus)
        writer.name("book_update")
        longAdapter.toJson(writer, value_.bookUpdate)
        writer.name("isGive")
        intAdapter.toJson(writer, value_.isGive)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value_.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("order")
        doubleAdapter.toJson(writer, value_.order)
        writer.name("order_file")
        intAdapter.toJson(writer, value_.orderFile)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("tid")
        intAdapter.toJson(writer, value_.tId)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("last_chapter_code")
        intAdapter.toJson(writer, value_.lastChapterCode)
        writer.name("read_chapter_code")
        intAdapter.toJson(writer, value_.readChapterCode)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.endObject()
    }
}
