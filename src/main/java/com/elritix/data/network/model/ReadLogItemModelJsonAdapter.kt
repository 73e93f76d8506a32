/*
 * Reads and writes ReadLogItemModel as a JSON object with fifteen keys, using shared Moshi
 * adapters for Int, String, Long and a nullable ImageModel. toJson writes every key in options
 * order. fromJson accepts keys in any order, skips unknown ones, and clears bit n of a mask when
 * it reads the key at options index n. When all fifteen bits are cleared it calls the normal
 * constructor. Otherwise it passes the values and the mask to ReadLogItemModel's defaults
 * constructor, which is found by reflection once and cached, and which fills each missing property
 * with its declared default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

public class ReadLogItemModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadLogItemModel>() {
    /**
     * The position of each key here equals both its fromJson case number and its mask bit; for
     * example, readtime is 6 and clears bit 6. Keep all three in step when editing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name",
            "chapter_id", "chapter_title", "chapter_code", "position", "readtime", "book_cover",
            "section_id", "book_update", "last_chapter_code", "class_name", "subclass_name",
            "book_chapters", "book_type")

    /**
     * Shared by the eight Int properties; the name argument is only the first of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "bookId")

    /**
     * Shared by the four String properties: bookName, chapterTitle, className and subclassName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookName")

    /**
     * Shared by readTime and bookUpdate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "readTime")

    /**
     * Its result is the only one fromJson stores without a null check, so a JSON null for
     * book_cover becomes a null bookCover.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
            moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    /**
     * Filled on the first reflective construction and reused after that. Volatile publishes the
     * reference to other threads; racing first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReadLogItemModel>? = null

    /**
     * Every one of the fifteen keys is written on each call, book_cover included; a null cover is
     * handed to nullableImageModelAdapter as it is.
     */
    override fun toJson(writer: JsonWriter, value: ReadLogItemModel?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.name("chapter_code")
        intAdapter.toJson(writer, value.chapterCode)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("readtime")
        longAdapter.toJson(writer, value.readTime)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.bookCover)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_update")
        longAdapter.toJson(writer, value.bookUpdate)
        writer.name("last_chapter_code")
        intAdapter.toJson(writer, value.lastChapterCode)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value.bookChapters)
        writer.name("book_type")
        intAdapter.toJson(writer, value.bookType)
        writer.endObject()
    }

    /**
     * For example, input holding only book_id and book_name clears bits 0 and 1, leaving mask at
     * -4 rather than -32768. The reflective branch then runs, and the other thirteen properties
     * take their defaults.
     */
    override fun fromJson(reader: JsonReader): ReadLogItemModel {
        // Numeric locals start at 0 or 0L because they may reach primitive parameters of the
        // reflective constructor, which cannot take null. Whatever value sits there is replaced by
        // the default while its mask bit is set.
        var bookId: Int? = 0
        var bookName: String? = null
        var chapterId: Int? = 0
        var chapterTitle: String? = null
        var chapterCode: Int? = 0
        var position: Int? = 0
        var readTime: Long? = 0L
        var bookCover: ImageModel? = null
        var sectionId: Int? = 0
        var bookUpdate: Long? = 0L
        var lastChapterCode: Int? = 0
        var className: String? = null
        var subclassName: String? = null
        var bookChapters: Int? = 0
        // This starts at 0 although the property default is 1. If book_type is missing, bit 14
        // stays set and the constructor supplies 1, so this 0 never reaches the model.
        var bookType: Int? = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, both name and value, so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws the exception from Util.missingProperty, which names the
                    // property and the key. If a key appears twice, the later value is kept.
                    bookId = intAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("bookId", "book_id", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("bookName", "book_name", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("chapterId", "chapter_id", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    chapterTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("chapterTitle", "chapter_title", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    chapterCode = intAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("chapterCode", "chapter_code", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    position = intAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("position", "position", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    val v = longAdapter.fromJson(reader)
                    readTime = v ?: throw Util.missingProperty("readTime", "readtime",
                            reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    // There is no null check here: a JSON null is accepted as bookCover, and bit 7
                    // is still cleared because the key was read.
                    val v = nullableImageModelAdapter.fromJson(reader)
                    bookCover = v
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("sectionId", "section_id", reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    bookUpdate = longAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("bookUpdate", "book_update", reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    lastChapterCode = intAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("lastChapterCode", "last_chapter_code", reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    className = stringAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("className", "class_name", reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("subclassName", "subclass_name", reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    bookChapters = intAdapter.fromJson(reader) ?: throw
                            Util.missingProperty("bookChapters", "book_chapters", reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    val v = intAdapter.fromJson(reader)
                    bookType = v ?: throw Util.missingProperty("bookType", "book_type",
                            reader)
                    mask = mask and (1 shl 14).inv()
                }
            }
        }
        reader.endObject()
        // -32768 is 0xffff8000, with bits 0 to 14 all cleared, so every key was read and each
        // local holds a parsed value. bookCover needs no cast because it may be null.
        if (mask == -32768) {
            return ReadLogItemModel(
                bookId = bookId as Int,
                bookName = bookName as String,
                chapterId = chapterId as Int,
                chapterTitle = chapterTitle as String,
                chapterCode = chapterCode as Int,
                position = position as Int,
                readTime = readTime as Long,
                bookCover = bookCover,
                sectionId = sectionId as Int,
                bookUpdate = bookUpdate as Long,
                lastChapterCode = lastChapterCode as Int,
                className = className as String,
                subclassName = subclassName as String,
                bookChapters = bookChapters as Int,
                bookType = bookType as Int,
            )
        }
        else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ReadLogItemModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, ImageModel::class.java,
                    Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so that later inputs with missing keys skip getDeclaredConstructor.
                constructorRef = it
            }

            // Passes seventeen arguments: the fifteen values in declaration order, the mask, and
            // null for the marker parameter. Their order and types must match the
            // getDeclaredConstructor list above, or newInstance throws.
            return localConstructor.newInstance(bookId, bookName, chapterId, chapterTitle,
                    chapterCode, position, readTime, bookCover, sectionId, bookUpdate,
                    lastChapterCode, className, subclassName, bookChapters, bookType, mask,
                    null)
        }
    }

    /**
     * A capacity of 38 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 16
     * for "ReadLogItemModel" and 1 for ")".
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ReadLogItemModel").append(')') }
}
