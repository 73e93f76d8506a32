/*
 * Maps the cloud shelf's single-book JSON object onto CloudBookShelfModel and back with Moshi.
 * fromJson reads keys in any order, finds each one's index in options, and decodes its value with
 * one of five shared value adapters. Each key read clears that index's bit in mask0, and unknown
 * keys are skipped. Once the object closes, the mask picks between two paths: the plain
 * constructor, used when all 23 keys arrived, or a reflective call to the defaults constructor,
 * looked up once and cached, which substitutes the model's defaults for absent keys. toJson writes
 * all 23 keys in the order of options.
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
 * [JsonAdapter] for [CloudBookShelfModel]. Absent keys take the constructor's defaults.
 */
class CloudBookShelfModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookShelfModel>() {
    /**
     * The 23 names follow the model's parameter order. A name's index is both its when branch and
     * its bit in mask0, so inserting a name shifts every later branch, every mask constant and the
     * 0xff800000 check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "name", "section_id",
        "book_status", "book_update", "book_chapters", "last_chapter_id", "last_chapter_title",
        "isGive", "book_cover", "book_score", "badge_text", "badge_color", "order", "order_file",
        "top", "vip_book_label", "total_pv", "class_name", "subclass_name", "book_checked",
        "source_total_pv", "book_type")

    /**
     * Each of these adapters is shared by all properties of its value type, so adding a property
     * of an existing type needs no new adapter field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tId")

    /**
     * In Kotlin, Int::class.java is the primitive int class, so this resolves the same adapter as
     * Int::class.javaPrimitiveType would; the same holds for the Long and Float adapters.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "sectionId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "bookUpdate")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "order")

    /**
     * Volatile cache for the defaults constructor. Concurrent first calls may each look it up,
     * which only repeats work because they find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfModel>? = null

    /**
     * The 41 given to buildString is the exact length of the result: 21 characters for the prefix,
     * 19 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("CloudBookShelfModel").append(')') }

    override fun fromJson(reader: JsonReader): CloudBookShelfModel {
        var tId: String? = null
        var bookName: String? = null
        // The primitive-typed locals are declared Int?, Long? and Float?, but they start at 0 and
        // are only ever assigned non-null values, so the as casts in the direct constructor call
        // cannot fail.
        var sectionId: Int? = 0
        var bookStatus: Int? = 0
        var bookUpdate: Long? = 0L
        var bookChapters: Int? = 0
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var isGive: Int? = 0
        var cover: ImageModel? = null
        var bookScore: String? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        var order: Float? = 0f
        var orderFile: Float? = 0f
        var top: Int? = 0
        var vipBookLabel: Int? = 0
        var totalPv: String? = null
        var className: String? = null
        var subclassName: String? = null
        var bookChecked: Int? = 0
        var sourceTotalPv: Int? = 0
        // This 0 differs from the model's default of 1 for bookType. It never reaches the result
        // on its own: when book_type is absent, bit 22 stays set and the defaults constructor
        // substitutes 1.
        var bookType: Int? = 0
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        // beginObject fails unless the reader is at a JSON object. A key that appears twice is
        // read twice, so the later value wins and its bit is simply cleared again.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any non-null property raises the exception built
                    // by Util.unexpectedNull, which names both the Kotlin and the JSON name,
                    // instead of falling back to the default.
                    tId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tId", "tid", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookStatus", "book_status", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // book_update is read as a Long, so timestamps or counts beyond the Int range
                    // are kept whole.
                    bookUpdate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookUpdate", "book_update", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    bookChapters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookChapters", "book_chapters", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    isGive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGive", "isGive", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // book_cover is the one key read without a null check. An explicit null is
                    // stored and still clears bit 9, which gives the same null as an absent key.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    bookScore = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookScore", "book_score", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // order and order_file go through the Float adapter, so fractional JSON
                    // numbers are accepted here, while the Int-typed keys reject them.
                    order = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    orderFile = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderFile", "order_file", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    bookChecked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookChecked", "book_checked", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    sourceTotalPv = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    // Bit 22 (0x400000) is the highest bit in use, so bits 23 to 31 are never
                    // cleared.
                    bookType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookType", "book_type", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The mask is judged only after endObject has consumed the closing brace, when no further
        // keys can arrive.
        reader.endObject()
        // 0xff800000 is -1 with bits 0 to 22 cleared, the state after all 23 keys were read.
        // Example: a book object lacking only book_type ends with mask0 0xffc00000, so the
        // reflective branch runs and bookType becomes 1.
        if (mask0 == 0xff800000.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return CloudBookShelfModel(
                tId = tId as String,
                bookName = bookName as String,
                sectionId = sectionId as Int,
                bookStatus = bookStatus as Int,
                bookUpdate = bookUpdate as Long,
                bookChapters = bookChapters as Int,
                lastChapterId = lastChapterId as Int,
                lastChapterTitle = lastChapterTitle as String,
                isGive = isGive as Int,
                cover = cover,
                bookScore = bookScore as String,
                badgeText = badgeText as String,
                badgeColor = badgeColor as String,
                order = order as Float,
                orderFile = orderFile as Float,
                top = top as Int,
                vipBookLabel = vipBookLabel as Int,
                totalPv = totalPv as String,
                className = className as String,
                subclassName = subclassName as String,
                bookChecked = bookChecked as Int,
                sourceTotalPv = sourceTotalPv as Int,
                bookType = bookType as Int
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<CloudBookShelfModel> = this.constructorRef
                ?: CloudBookShelfModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments are the 23 property values in declaration order, then mask0, then null for
            // the trailing marker parameter. Values whose bits are still set are placeholders that
            // the constructor replaces.
            return localConstructor.newInstance(
                tId,
                bookName,
                sectionId,
                bookStatus,
                bookUpdate,
                bookChapters,
                lastChapterId,
                lastChapterTitle,
                isGive,
                cover,
                bookScore,
                badgeText,
                badgeColor,
                order,
                orderFile,
                top,
                vipBookLabel,
                totalPv,
                className,
                subclassName,
                bookChecked,
                sourceTotalPv,
                bookType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CloudBookShelfModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so the output always carries all 23 keys
        // in the same order that options lists them.
        writer.beginObject()
        writer.name("tid")
        stringAdapter.toJson(writer, value_.tId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.bookStatus)
        writer.name("book_update")
        longAdapter.toJson(writer, value_.bookUpdate)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value_.bookChapters)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value_.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("isGive")
        intAdapter.toJson(writer, value_.isGive)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("book_score")
        stringAdapter.toJson(writer, value_.bookScore)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        writer.name("order")
        floatAdapter.toJson(writer, value_.order)
        writer.name("order_file")
        floatAdapter.toJson(writer, value_.orderFile)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value_.vipBookLabel)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.name("book_checked")
        intAdapter.toJson(writer, value_.bookChecked)
        writer.name("source_total_pv")
        intAdapter.toJson(writer, value_.sourceTotalPv)
        writer.name("book_type")
        intAdapter.toJson(writer, value_.bookType)
        writer.endObject()
    }
}
