/*
 * Converts ShelfRecentCollectModel to and from JSON through a fixed table of keys and four shared
 * delegate adapters. fromJson matches each key to an index, reads the value with the matching
 * delegate and clears that index's bit in an int mask. toJson writes all seventeen keys back in
 * the same order. After reading, a fully cleared mask leads to an ordinary constructor call. Any
 * bit still set sends the call through Kotlin's synthetic defaults constructor, which is looked up
 * reflectively once and cached in constructorRef.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor
import app.util2.Util

/**
 * The Moshi instance is used only while the properties below are initialised, to resolve the
 * delegate adapters, and no reference to it is kept.
 */
class ShelfRecentCollectModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShelfRecentCollectModel>() {
    @Volatile
    private var constructorRef: Constructor<ShelfRecentCollectModel>? = null

    /**
     * Key order fixes the indices that selectName returns: key n selects when-branch n and bit 1
     * shl n of mask0. Inserting or reordering a key means shifting the branches and the masks
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "section_id",
        "user_id", "book_name", "book_tags", "book_status", "class_name", "subclass_name",
        "book_cover", "book_score", "book_addon_icon", "vip_book_label", "total_pv", "trace_id",
        "book_addon_text_color", "book_addon_color", "book_chapters")

    /**
     * One adapter serves all six Int properties; "id" is only the field name passed with the
     * lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by all nine String properties. A null it returns is never stored, because each read
     * below turns null into a thrown exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * The only delegate whose null result is kept: book_cover may be JSON null and the cover then
     * stays null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
            moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "score")

    /**
     * 45 is the exact length of the built text, 21 + 23 + 1 characters, so the builder never
     * grows.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("ShelfRecentCollectModel").append(')') }

    /**
     * Reads one JSON object into a model. The primitive starting values are only placeholders.
     * When a key is missing, its bit stays set and the defaults constructor substitutes the
     * declared default, so a missing bookTagTextColor still ends as "#FFFFFF".
     */
    override fun fromJson(reader: JsonReader): ShelfRecentCollectModel {
        var id: Int = 0
        var sectionId: Int = 0
        var userId: Int = 0
        var name: String? = null
        var tags: String? = null
        var status: Int = 0
        var className: String? = null
        var subclassName: String? = null
        var cover: ImageModel? = null
        var score: Float = 0F
        var bookTag: String? = null
        var vipBookLabel: Int = 0
        var totalPv: String? = null
        var traceId: String? = null
        var bookTagTextColor: String? = null
        var bookTagBgColor: String? = null
        var bookChapters: Int = 0
        // Each bit still set marks a parameter that was not read and takes its default
        var mask0 = -1
        // beginObject fails when the next token is not an object, so an array or scalar is
        // rejected before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for an unknown key. If a
            // key repeats, the later value overwrites the earlier one and its bit is cleared
            // again.
            when (reader.selectName(options)) {
                 -1 -> {
                    // An unknown key is dropped together with its whole value, nested structures
                    // included, so extra fields from the server do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                 0 -> {
                    // If the delegate yields null, for example for book_id: null, parsing stops
                    // with the exception from Util.unexpectedNull, which is given both the
                    // property name and the JSON key. Every non-null property below follows the
                    // same pattern.
                    id = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "book_id", reader)
                    // Example: if book_id is the only key read, mask0 becomes -1 and 0x1.inv() =
                    // 0xFFFFFFFE, which leaves bits 1 to 16 set.
                    mask0 = mask0 and 0x1.inv()
                }
                 1 -> {
                    sectionId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                 2 -> {
                    userId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                 3 -> {
                    name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "book_name", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                 4 -> {
                    tags = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                 5 -> {
                    status = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "book_status", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                 6 -> {
                    className = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("className", "class_name", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                 7 -> {
                    subclassName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                 8 -> {
                    // There is no null check here. A JSON null is stored as null and still clears
                    // bit 8, which gives the same result as the declared default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                 9 -> {
                    score = floatAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("score", "book_score", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                 10 -> {
                    bookTag = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookTag", "book_addon_icon", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                 11 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                 12 -> {
                    totalPv = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                 13 -> {
                    traceId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("traceId", "trace_id", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                 14 -> {
                    bookTagTextColor = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookTagTextColor", "book_addon_text_color",
                                reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                 15 -> {
                    bookTagBgColor = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookTagBgColor", "book_addon_color", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                 16 -> {
                    bookChapters = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookChapters", "book_chapters", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 16 from -1 leaves 0xFFFE0000, so this branch runs only when every key
        // was present. The String casts below cannot meet null, because each String local is
        // assigned only after a non-null read.
        if (mask0 == 0xfffe0000.toInt()) {
            // If all parameters with defaults are provided, call the constructor directly
            return ShelfRecentCollectModel(
                id = id,
                sectionId = sectionId,
                userId = userId,
                name = name as String,
                tags = tags as String,
                status = status,
                className = className as String,
                subclassName = subclassName as String,
                cover = cover,
                score = score,
                bookTag = bookTag as String,
                vipBookLabel = vipBookLabel,
                totalPv = totalPv as String,
                traceId = traceId as String,
                bookTagTextColor = bookTagTextColor as String,
                bookTagBgColor = bookTagBgColor as String,
                bookChapters = bookChapters,
            )
        } else {
            // Reflectively call the synthetic constructor so that missing values take their defaults
            val localConstructor: Constructor<ShelfRecentCollectModel> = this.constructorRef
                ?: ShelfRecentCollectModel::class.java.getDeclaredConstructor(Int::class.java,
                        Int::class.java, Int::class.java, String::class.java,
                        String::class.java, Int::class.java, String::class.java,
                        String::class.java, ImageModel::class.java, Float::class.java,
                        String::class.java, Int::class.java, String::class.java,
                        String::class.java, String::class.java,
                        String::class.java, Int::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The lookup above must name the seventeen parameter types in declared order, then Int
            // for the mask and the marker type, or getDeclaredConstructor throws. The call passes
            // the seventeen values, then mask0, then null in the marker slot. The synthetic
            // constructor replaces each argument whose bit is still set with its default. For
            // example, a missing book_addon_color (bit 15) gives "#DC6801" even though
            // bookTagBgColor is null here.
            return localConstructor.newInstance(id, sectionId, userId, name, tags,
                        status, className, subclassName, cover, score, bookTag, vipBookLabel,
                        totalPv, traceId, bookTagTextColor, bookTagBgColor, bookChapters, mask0,
                        null)
        }
    }

    /**
     * Writes every property under its JSON key in the options order. A model that was read with
     * defaults is written out with those default values in place rather than leaving the keys out.
     */
    override fun toJson(writer: JsonWriter, value_: ShelfRecentCollectModel?) {
        // A null model throws at once instead of being written as JSON null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        with(writer) {
            beginObject()
            name("book_id")
            intAdapter.toJson(writer, value_.id)
            name("section_id")
            intAdapter.toJson(writer, value_.sectionId)
            name("user_id")
            intAdapter.toJson(writer, value_.userId)
            name("book_name")
            stringAdapter.toJson(writer, value_.name)
            name("book_tags")
            stringAdapter.toJson(writer, value_.tags)
            name("book_status")
            intAdapter.toJson(writer, value_.status)
            name("class_name")
            stringAdapter.toJson(writer, value_.className)
            name("subclass_name")
            stringAdapter.toJson(writer, value_.subclassName)
            name("book_cover")
            // The cover goes through the nullable delegate, so a null cover is passed on to that
            // adapter rather than rejected here.
            nullableImageModelAdapter.toJson(writer, value_.cover)
            name("book_score")
            floatAdapter.toJson(writer, value_.score)
            name("book_addon_icon")
            stringAdapter.toJson(writer, value_.bookTag)
            name("vip_book_label")
            intAdapter.toJson(writer, value_.vipBookLabel)
            name("total_pv")
            stringAdapter.toJson(writer, value_.totalPv)
            name("trace_id")
            stringAdapter.toJson(writer, value_.traceId)
            name("book_addon_text_color")
            stringAdapter.toJson(writer, value_.bookTagTextColor)
            name("book_addon_color")
            stringAdapter.toJson(writer, value_.bookTagBgColor)
            name("book_chapters")
            intAdapter.toJson(writer, value_.bookChapters)
            endObject()
        }
    }
}
