/*
 * Decodes a CloudBookModel from a JSON object that is either a bookshelf folder or a single book,
 * choosing between them by whether the object has an "items" key. The main reader only scans and
 * consumes the object. The actual decoding runs on a peekJson copy taken before the scan, matching
 * keys with selectName against one of two option tables. Each key that is present clears a bit in
 * an int mask. The mask goes to the model's synthetic constructor with a
 * DEFAULT_CONSTRUCTOR_MARKER, so absent keys take the Kotlin defaults. Both constructors are found
 * by reflection once and cached in volatile fields.
 */
package com.elritix.data.network.adapter

import androidx.work.MiscHelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel

import java.lang.reflect.Constructor

import app.reflect.JsonUtil

import com.elritix.data.network.model.CloudBookModel

@Suppress("unused")
class CloudBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookModel>() {
    /**
     * Holds the folder model's synthetic constructor once it has been looked up; it is null until
     * the first folder is decoded.
     */
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfFolderModel>? = null

    /**
     * Holds the book model's synthetic constructor once it has been looked up; it is null until
     * the first single book is decoded.
     */
    @Volatile
    private var constructorRefBook: Constructor<CloudBookShelfModel>? = null

    /**
     * selectName returns 0 to 4 in this order: tid, name, order, top, items. The folder branches,
     * the mask bits 0x1 to 0x10 and the folder constructor's argument positions all follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "name", "order", "top", "items")

    /**
     * selectName returns indices 0 to 22 in this order. Each index is also the branch number, the
     * mask bit (1 shl index) and the argument position in the book constructor. Adding a key in
     * the middle shifts all four together.
     */
    private val optionsBook: JsonReader.Options = JsonReader.Options.of(
        "tid", "name", "section_id", "book_status", "book_update", "book_chapters",
        "last_chapter_id", "last_chapter_title", "isGive", "book_cover", "book_score", "badge_text", "badge_color",
        "order", "order_file", "top", "vip_book_label", "total_pv", "class_name", "subclass_name", "book_checked",
        "source_total_pv", "book_type"
    )

    /**
     * The last argument only names the property in Moshi's error messages. This one String adapter
     * serves every string field of both models.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tid")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "order")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "top")

    private val listOfCloudBookShelfModelAdapter: JsonAdapter<List<CloudBookShelfModel>> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, CloudBookShelfModel::class.java), emptySet(), "books")

    /**
     * This is the only adapter whose result is used without a null check.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "bookUpdate")

    public override fun fromJson(reader: JsonReader): CloudBookModel {
        var isBook = false
        // The peek reader must be taken before beginObject so that it starts at the same object.
        // It reads ahead without consuming anything, and the scan below then drains the main
        // reader.
        val peek = reader.peekJson()
        // A folder carries an "items" list; an object without one is a single book.
        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) {
                isBook = true
                break
            }
            // For example, {"tid":"a","items":[]} stops here and stays a folder, while
            // {"tid":"a","name":"b"} runs out of names and sets isBook. An "items" key that holds
            // null still counts as a folder.
            if (reader.nextName() == "items") {
                reader.skipValue()
                break
            }
            reader.skipValue()
        }
        // Skip the entries after "items" so the object can be closed.
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        // Closing the main object leaves the caller's reader just past this value.
        reader.endObject()
        if (isBook) {
            // These starting values only fill the constructor's primitive slots. When a key is
            // absent its bit stays set, and the constructor uses its own default instead of the
            // value set here.
            var bookUpdate = 0L
            var bookType = 1
            peek.beginObject()
            var order = 0f
            var orderFile = 0f
            var sectionId = 0
            var bookStatus = 0
            var bookChapters = 0
            var lastChapterId = 0
            var isGive = 0
            var top = 0
            var vipBookLabel = 0
            var bookChecked = 0
            var sourceTotalPv = 0
            var tid: String? = null
            var bookName: String? = null
            var lastChapterTitle: String? = null
            var cover: ImageModel? = null
            var bookScore: String? = null
            var badgeText: String? = null
            var badgeColor: String? = null
            var totalPv: String? = null
            var className: String? = null
            var subclassName: String? = null
            // Each bit cleared here marks a field that was present in the JSON.
            var mask = -1
            while (peek.hasNext()) {
                when (peek.selectName(optionsBook)) {
                    -1 -> {
                        peek.skipName()
                        peek.skipValue()
                    }
                    0 -> {
                        // A JSON null in a required field comes back as null from the adapter and
                        // throws through unexpectedNull, which names the property and the JSON
                        // key.
                        tid = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("tId", "tid", peek)
                        mask = mask and 0x1.inv()
                    }
                    1 -> {
                        bookName = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("bookName", "name", peek)
                        mask = mask and 0x2.inv()
                    }
                    2 -> {
                        sectionId = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", peek)
                        mask = mask and 0x4.inv()
                    }
                    3 -> {
                        bookStatus = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("bookStatus", "book_status", peek)
                        mask = mask and 0x8.inv()
                    }
                    4 -> {
                        bookUpdate = longAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("bookUpdate", "book_update", peek)
                        mask = mask and 0x10.inv()
                    }
                    5 -> {
                        bookChapters = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("bookChapters", "book_chapters", peek)
                        mask = mask and 0x20.inv()
                    }
                    6 -> {
                        lastChapterId = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("lastChapterId", "last_chapter_id", peek)
                        mask = mask and 0x40.inv()
                    }
                    7 -> {
                        lastChapterTitle = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("lastChapterTitle", "last_chapter_title", peek)
                        mask = mask and 0x80.inv()
                    }
                    8 -> {
                        isGive = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("isGive", "isGive", peek)
                        mask = mask and 0x100.inv()
                    }
                    9 -> {
                        // A JSON null is stored and still clears bit 0x200. An explicit null
                        // therefore replaces the default, while an absent book_cover keeps it.
                        cover = nullableImageModelAdapter.fromJson(peek)
                        mask = mask and 0x200.inv()
                    }
                    10 -> {
                        bookScore = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("bookScore", "book_score", peek)
                        mask = mask and 0x400.inv()
                    }
                    11 -> {
                        badgeText = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("badgeText", "badge_text", peek)
                        mask = mask and 0x800.inv()
                    }
                    12 -> {
                        badgeColor = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("badgeColor", "badge_color", peek)
                        mask = mask and 0x1000.inv()
                    }
                    13 -> {
                        order = floatAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("order", "order", peek)
                        mask = mask and 0x2000.inv()
                    }
                    14 -> {
                        orderFile = floatAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("orderFile", "order_file", peek)
                        mask = mask and 0x4000.inv()
                    }
                    15 -> {
                        top = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("top", "top", peek)
                        mask = mask and 0x8000.inv()
                    }
                    16 -> {
                        vipBookLabel = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("vipBookLabel", "vip_book_label", peek)
                        mask = mask and 0x10000.inv()
                    }
                    17 -> {
                        totalPv = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("totalPv", "total_pv", peek)
                        mask = mask and 0x20000.inv()
                    }
                    18 -> {
                        className = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("className", "class_name", peek)
                        mask = mask and 0x40000.inv()
                    }
                    19 -> {
                        subclassName = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("subclassName", "subclass_name", peek)
                        mask = mask and 0x80000.inv()
                    }
                    20 -> {
                        bookChecked = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("bookChecked", "book_checked", peek)
                        mask = mask and 0x100000.inv()
                    }
                    21 -> {
                        sourceTotalPv = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("sourceTotalPv", "source_total_pv", peek)
                        mask = mask and 0x200000.inv()
                    }
                    22 -> {
                        bookType = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("bookType", "book_type", peek)
                        mask = mask and 0x400000.inv()
                    }
                }
            }
            peek.endObject()
            // The type list is the 23 fields in key order, followed by the mask int and the
            // marker. If it does not match the model's synthetic constructor,
            // getDeclaredConstructor throws NoSuchMethodException. Threads racing here each look
            // the constructor up, and the cache keeps whichever result is written last.
            val bookConstructor: Constructor<CloudBookShelfModel> = this.constructorRefBook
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
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRefBook = it }
            // The trailing null fills the marker slot, and the argument order must match the type
            // list above.
            val bookModel = bookConstructor.newInstance(
                tid, bookName, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId, lastChapterTitle,
                isGive, cover, bookScore, badgeText, badgeColor, order, orderFile, top, vipBookLabel, totalPv,
                className, subclassName, bookChecked, sourceTotalPv, bookType, mask, null
            )
            bookModel.toString()
            return bookModel
        }
        // This folder path is reached only when the scan found an "items" key.
        peek.beginObject()
        var mask = -1
        var tid: String? = null
        var books: List<CloudBookShelfModel>? = null
        var folderName: String? = null
        var order = 0f
        var top = 0
        while (peek.hasNext()) {
            when (peek.selectName(options)) {
                -1 -> {
                    peek.skipName()
                    peek.skipValue()
                }
                0 -> {
                    tid = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("tid", "tid", peek)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    folderName = stringAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("folderName", "name", peek)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    order = floatAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("order", "order", peek)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    top = intAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("top", "top", peek)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    // A null items value throws. An absent key instead leaves books null with bit
                    // 0x10 set, so the constructor default applies.
                    books = listOfCloudBookShelfModelAdapter.fromJson(peek) ?: throw JsonUtil.unexpectedNull("books", "items", peek)
                    mask = mask and 0x10.inv()
                }
            }
        }
        peek.endObject()
        val folderConstructor: Constructor<CloudBookShelfFolderModel> = this.constructorRef
            ?: CloudBookShelfFolderModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, {"tid":"t","items":[]} clears bits 0x1 and 0x10 and gives mask -18, so
        // name, order and top take their constructor defaults.
        return folderConstructor.newInstance(tid, folderName, order, top, books, mask, null)
    }

    /**
     * A null value throws here. Wrapping the adapter with nullSafe() lets Moshi write null itself
     * before this method is called.
     */
    public override fun toJson(writer: JsonWriter, value: CloudBookModel?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(CloudBookModel)"
}
