/*
 * Converts between JSON objects and BookExtensionModel using Moshi's streaming reader and writer.
 * fromJson matches each key against the twelve names in options and reads its value with the
 * adapter for that type. For each key it sees, it clears one bit of a mask. If every key was
 * present, it calls the primary constructor directly; otherwise it calls the default-arguments
 * constructor, cached in constructorRef, and passes the mask. toJson writes all twelve keys in
 * options order, and a JSON null is rejected for every property except userId.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import app.util2.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BookExtensionModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookExtensionModel>() {
    /**
     * The order of these keys fixes the index selectName returns, and both the when branches and
     * the mask bits depend on it. Index n maps to bit 1 shl n, so bookId is bit 0 and badgeColor
     * is bit 11; inserting or reordering a name means renumbering both.
     */
    private val options = JsonReader.Options.of(
        "bookId",
        "chapterId",
        "chapterPosition",
        "indexPosition",
        "chapterTitle",
        "readTime",
        "favorite",
        "autoSubscribe",
        "userId",
        "isGive",
        "badgeText",
        "badgeColor"
    )

    /**
     * Each adapter is shared by every property of its type: intAdapter handles all four Int
     * properties and stringAdapter the three String ones.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "bookId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "chapterTitle")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "readTime")

    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "favorite")

    /**
     * It uses the boxed Integer type so that a JSON null for userId can be read and written
     * instead of being rejected.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "userId")

    /**
     * Caches the default-arguments constructor after its first reflective lookup. Concurrent first
     * calls may each look it up and store it, but they store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<BookExtensionModel>? = null

    override fun fromJson(reader: JsonReader): BookExtensionModel {
        // These zero and false values are only placeholders: when a key is absent, its mask bit
        // stays set, and the default-arguments constructor uses the declared default instead of
        // the placeholder.
        var bookId = 0
        var chapterId = 0
        var chapterPosition = 0
        var indexPosition = 0
        var chapterTitle: String? = null
        var readTime = 0L
        var favorite = false
        var autoSubscribe = false
        var userId: Int? = null
        var isGive = false
        var badgeText: String? = null
        var badgeColor: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and because its bit is already clear,
            // the mask does not change.
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw unexpectedNull("bookId", "bookId", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw unexpectedNull("chapterId", "chapterId", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    chapterPosition =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("chapterPosition", "chapterPosition", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    indexPosition =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("indexPosition", "indexPosition", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    chapterTitle =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("chapterTitle", "chapterTitle", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    readTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("readTime", "readTime", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    favorite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("favorite", "favorite", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    autoSubscribe =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull("autoSubscribe", "autoSubscribe", reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    // There is no null check here, so a JSON null still clears bit 0x100 and
                    // userId is passed as an explicit null rather than replaced by its default.
                    userId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    isGive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isGive", "isGive", reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("badgeText", "badgeText", reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    badgeColor =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("badgeColor", "badgeColor", reader)
                    mask = mask and 0x800.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4096 is -1 with the low twelve bits (0xFFF) cleared, meaning every key was seen. The
        // casts hold because each String variable was assigned a non-null value whenever its bit
        // was cleared.
        if (mask == -4096) {
            return BookExtensionModel(
                bookId,
                chapterId,
                chapterPosition,
                indexPosition,
                chapterTitle as String,
                readTime,
                favorite,
                autoSubscribe,
                userId,
                isGive,
                badgeText as String,
                badgeColor as String
            )
        }
        // Some properties are missing: use the default-arguments constructor.
        val localConstructor = this.constructorRef ?: BookExtensionModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Long::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaObjectType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Kotlin's synthetic constructor takes the declared default for each parameter whose bit
        // is set in mask, followed by a null marker. Example: if only readTime is absent, bit 0x20
        // stays set, so mask is -4096 or 0x20 = -4064, and the placeholder 0L for readTime is
        // ignored.
        return localConstructor.newInstance(
            bookId,
            chapterId,
            chapterPosition,
            indexPosition,
            chapterTitle,
            readTime,
            favorite,
            autoSubscribe,
            userId,
            isGive,
            badgeText,
            badgeColor,
            mask,
            null
        )
    }

    /**
     * Throws on a null model; a caller that must write null wraps this adapter with nullSafe(), as
     * the message says.
     */
    override fun toJson(writer: JsonWriter, value: BookExtensionModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapterId")

        intAdapter.toJson(writer, value.chapterId)
        writer.name("chapterPosition")

        intAdapter.toJson(writer, value.chapterPosition)
        writer.name("indexPosition")

        intAdapter.toJson(writer, value.indexPosition)
        writer.name("chapterTitle")

        stringAdapter.toJson(writer, value.chapterTitle)

        writer.name("readTime")
        longAdapter.toJson(writer, value.readTime)
        writer.name("favorite")

        booleanAdapter.toJson(writer, value.favorite)
        writer.name("autoSubscribe")

        booleanAdapter.toJson(writer, value.autoSubscribe)
        writer.name("userId")

        nullableIntAdapter.toJson(writer, value.userId)

        writer.name("isGive")
        booleanAdapter.toJson(writer, value.isGive)
        writer.name("badgeText")

        stringAdapter.toJson(writer, value.badgeText)

        writer.name("badgeColor")
        stringAdapter.toJson(writer, value.badgeColor)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type, with no property values in it.
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter").append('(').append("BookExtensionModel").append(')')
        }
    }
}
