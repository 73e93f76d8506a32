/*
 * Converts BookSetDetailModel to and from a JSON object with Moshi, using twenty fixed snake_case
 * keys. toJson writes every property in the order of the options list through three shared
 * sub-adapters: one for String, one for nullable ImageModel and one for Int. fromJson walks the
 * object and matches each key to its index in options. It stores the value in a local and clears
 * that index's bit in a mask. At the end of the object it calls the constructor directly if all
 * twenty keys were seen; otherwise it uses a reflectively found constructor that takes the mask,
 * cached in constructorRef, the only mutable field.
 */
package com.elritix.data.bookset.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class BookSetDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookSetDetailModel>() {
    @Volatile
    private var constructorRef: Constructor<BookSetDetailModel>? = null
    /**
     * The adapter depends on this order: each when branch in fromJson uses these positions, and
     * position n is also bit n of the mask. Inserting or reordering a key means renumbering the
     * branches and the mask constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_addon_icon", "book_cover", "book_id", "book_name", "book_score", "book_status", "book_tags", "book_words", "class_name", "discount", "discount_relief", "discount_text", "section_id", "subclass_name", "total_pv", "user_id", "vip_book_label", "volume_number", "whole_original_price", "whole_price")
    /**
     * Named after bookAddonIcon, but used for all nine String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookAddonIcon")
    /**
     * The only sub-adapter whose result is stored without a null check, so book_cover is the
     * single key that may hold JSON null without an exception.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    /**
     * Rejects a null model rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BookSetDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twenty keys are written every time, in options order; a property is never left out
        // for holding a default value.
        writer.beginObject()
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value_.bookAddonIcon)
        writer.name("book_cover")
        // A null cover goes to the nullable adapter; whether it is written as an explicit null
        // depends on the writer's serializeNulls setting.
        nullableImageModelAdapter.toJson(writer, value_.bookCover)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("book_score")
        intAdapter.toJson(writer, value_.bookScore)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.bookStatus)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value_.bookTags)
        writer.name("book_words")
        intAdapter.toJson(writer, value_.bookWords)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)
        writer.name("discount")
        stringAdapter.toJson(writer, value_.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value_.discountRelief)
        writer.name("discount_text")
        stringAdapter.toJson(writer, value_.discountText)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value_.vipBookLabel)
        writer.name("volume_number")
        intAdapter.toJson(writer, value_.volumeNumber)
        writer.name("whole_original_price")
        intAdapter.toJson(writer, value_.wholeOriginalPrice)
        writer.name("whole_price")
        intAdapter.toJson(writer, value_.wholePrice)
        writer.endObject()
    }

    /**
     * The loop exits in only two ways: through the return once hasNext is false, or through an
     * exception from a sub-adapter or unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): BookSetDetailModel {
        var bookAddonIcon: String? = null
        var bookCover: ImageModel? = null
        // Int locals start at 0 rather than null because on the reflective path they are unboxed
        // into primitive int parameters, and a null there makes newInstance fail. The set mask bit
        // marks the 0 as a placeholder.
        var bookId: Int? = 0
        var bookName: String? = null
        var bookScore: Int? = 0
        var bookStatus: Int? = 0
        var bookTags: String? = null
        var bookWords: Int? = 0
        var className: String? = null
        var discount: String? = null
        var discountRelief: String? = null
        var discountText: String? = null
        var sectionId: Int? = 0
        var subclassName: String? = null
        var totalPv: String? = null
        var userId: Int? = 0
        var vipBookLabel: Int? = 0
        var volumeNumber: Int? = 0
        var wholeOriginalPrice: Int? = 0
        var wholePrice: Int? = 0
        reader.beginObject()
        // Each property read clears its bit; untouched bits tell the synthetic constructor which defaults to use.
        var mask = -1
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // -1048576 is 0xFFF00000, so the twenty low bits, one per key, are all cleared and
                // only the twelve unused high bits remain set. That means every key was read, so
                // each cast below succeeds: every non-nullable read either stored a non-null value
                // or threw.
                return if (mask == -1048576) {
                    BookSetDetailModel(
                            bookAddonIcon as String,
                            bookCover,
                            bookId as Int,
                            bookName as String,
                            bookScore as Int,
                            bookStatus as Int,
                            bookTags as String,
                            bookWords as Int,
                            className as String,
                            discount as String,
                            discountRelief as String,
                            discountText as String,
                            sectionId as Int,
                            subclassName as String,
                            totalPv as String,
                            userId as Int,
                            vipBookLabel as Int,
                            volumeNumber as Int,
                            wholeOriginalPrice as Int,
                            wholePrice as Int)
                } else {
                    // Runs when any key was missing. For example, an object that lacks only
                    // book_id leaves bit 2 set, giving mask -1048576 or 4 = -1048572. The
                    // parameter list is the twenty property types in declaration order, then one
                    // more primitive int for the mask, then the marker type; it must match the
                    // model's constructor or the lookup fails.
                    val constructorRef = this.constructorRef ?: BookSetDetailModel::class.java.getDeclaredConstructor(
                            String::class.java,
                            ImageModel::class.java,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                    // The arguments mirror that parameter list: twenty values, then the mask, then
                    // null in the marker slot. Absent Strings arrive as null and absent Ints as 0.
                    val result = constructorRef.newInstance(
                            bookAddonIcon,
                            bookCover,
                            bookId,
                            bookName,
                            bookScore,
                            bookStatus,
                            bookTags,
                            bookWords,
                            className,
                            discount,
                            discountRelief,
                            discountText,
                            sectionId,
                            subclassName,
                            totalPv,
                            userId,
                            vipBookLabel,
                            volumeNumber,
                            wholeOriginalPrice,
                            wholePrice,
                            mask,
                            null)
                    result
                }
            }
            // selectName gives the key's position in options, or -1 for a key not listed. A
            // repeated key is read again: the later value overwrites the earlier one, and its bit
            // stays cleared.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the reader
                    // stays positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable property aborts parsing with the exception
                    // from unexpectedNull, which names the property and the key. An absent key is
                    // accepted; an explicit null is not.
                    bookAddonIcon = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookAddonIcon", "book_addon_icon", reader)
                    // Clears bit 0, the index of book_addon_icon; each later branch clears bit n
                    // for index n.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    bookCover = this.nullableImageModelAdapter.fromJson(reader)
                    // Cleared even when the value read is null, so an explicit null cover counts
                    // as present and no default replaces it.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    bookId = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    bookName = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookName", "book_name", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    bookScore = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookScore", "book_score", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    bookStatus = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookStatus", "book_status", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    bookTags = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookTags", "book_tags", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    bookWords = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookWords", "book_words", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    className = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("className", "class_name", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    discount = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("discount", "discount", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                // Index 10, so 0xfffffbff has only bit 10 (value 1024) cleared.
                0xa -> {
                    discountRelief = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("discountRelief", "discount_relief", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                0xb -> {
                    discountText = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("discountText", "discount_text", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                0xc -> {
                    sectionId = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                0xd -> {
                    subclassName = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("subclassName", "subclass_name", reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                0xe -> {
                    totalPv = this.stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("totalPv", "total_pv", reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                0xf -> {
                    userId = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                0x10 -> {
                    vipBookLabel = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                0x11 -> {
                    volumeNumber = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("volumeNumber", "volume_number", reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                0x12 -> {
                    wholeOriginalPrice = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("wholeOriginalPrice", "whole_original_price", reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                0x13 -> {
                    wholePrice = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("wholePrice", "whole_price", reader)
                    // Index 19 is the last key, with bit value 0x80000. Once this bit and the
                    // other nineteen are cleared, the mask equals 0xFFF00000, the value tested at
                    // the end of the object.
                    mask = mask and 0xfff7ffff.toInt()
                }
            }
        }
    }

    /**
     * A fixed label; 40 is only the builder's initial capacity.
     */
    override fun toString(): String {
        val sb = java.lang.StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("BookSetDetailModel").append(')')
        return sb.toString()
    }
}
