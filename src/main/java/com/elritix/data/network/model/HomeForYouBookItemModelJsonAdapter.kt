/*
 * Converts HomeForYouBookItemModel to and from a JSON object keyed by the snake_case names.
 * Reading matches each key to a slot by its position in options, keeps the value, and clears that
 * slot's bit in a mask. After the object closes, the mask picks either the primary constructor or
 * a defaults constructor found by reflection, which is looked up once and cached in
 * constructorRef. Writing emits all twelve keys in a fixed order. The per-type delegate adapters
 * come from the Moshi instance once, when the adapter is built, and both directions share them.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class HomeForYouBookItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<HomeForYouBookItemModel>() {
    /**
     * The order here fixes the index selectName returns, so index n must match branch n in
     * fromJson and bit 1 shl n in the mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("book_id", "book_name", "section_id", "book_cover", "book_intro", "total_pv", "source_total_pv", "subclass_id", "rec_type", "subclass_name", "book_ai_tags", "is_must_click")

    /**
     * One delegate serves every Int property; the name passed is only the first property that uses
     * it, and the same holds for stringAdapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookName")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val listOfBookAiTagModelAdapter: JsonAdapter<List<BookAiTagModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, BookAiTagModel::class.java), emptySet(), "bookAiTag")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isMustClick")

    /**
     * Filled on the first read that lacks some key; concurrent first reads may each look the
     * constructor up and store it, and volatile makes the stored reference visible to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<HomeForYouBookItemModel>? = null

    override fun fromJson(reader: JsonReader): HomeForYouBookItemModel {
        // Int and Boolean slots start non-null because the defaults constructor takes primitives
        // in those positions, which cannot receive null; a slot that is never read keeps its mask
        // bit, so its value is ignored in favour of the declared default.
        var bookId: Int? = 0
        var bookName: String? = null
        var section: Int? = 0
        var cover: ImageModel? = null
        var intro: String? = null
        var totalPv: String? = null
        var sourceTotalPv: Int? = 0
        var subclassId: Int? = 0
        var recType: Int? = 0
        var subClassName: String? = null
        var bookAiTag: List<BookAiTagModel>? = null
        var isMustClick: Boolean? = false
        // A set bit marks a parameter that was not read and keeps its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value and clears a bit that is already clear.
            // An explicit JSON null throws the exception built by Util.unexpectedNull for every
            // key except book_cover.
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    section = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", "section_id", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    sourceTotalPv = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    subclassId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassId", "subclass_id", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    recType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recType", "rec_type", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    subClassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subClassName", "subclass_name", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    bookAiTag = listOfBookAiTagModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookAiTag", "book_ai_tags", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isMustClick = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMustClick", "is_must_click", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 has all 32 bits set; clearing the twelve bits 0x1 to 0x800 leaves 0xFFFFF000, which
        // is -4096. If only book_intro was absent, bit 0x10 stays set and mask0 is -4080, so the
        // defaults path runs.
        if (mask0 == -4096) {
            // Every parameter was read, so the primary constructor can be called directly.
            return HomeForYouBookItemModel(
                bookId = bookId as Int,
                bookName = bookName as String,
                section = section as Int,
                cover = cover,
                intro = intro as String,
                totalPv = totalPv as String,
                sourceTotalPv = sourceTotalPv as Int,
                subclassId = subclassId as Int,
                recType = recType as Int,
                subClassName = subClassName as String,
                bookAiTag = bookAiTag as List<BookAiTagModel>,
                isMustClick = isMustClick as Boolean,
            )
        }
        // Missing parameters are filled in by the synthetic constructor that applies the defaults.
        val localConstructor: Constructor<HomeForYouBookItemModel> = this.constructorRef
            ?: HomeForYouBookItemModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                ImageModel::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The defaults constructor takes the twelve values, then mask0, whose set bits choose
        // which parameters get their defaults, then null for the Util.DEFAULT_CONSTRUCTOR_MARKER
        // slot.
        return localConstructor.newInstance(
            bookId,
            bookName,
            section,
            cover,
            intro,
            totalPv,
            sourceTotalPv,
            subclassId,
            recType,
            subClassName,
            bookAiTag,
            isMustClick,
            mask0,
            null,
        )
    }

    /**
     * A null value throws rather than writing JSON null. Every key is written even when it holds
     * its default, so a read followed by a write yields all twelve keys.
     */
    override fun toJson(writer: JsonWriter, value: HomeForYouBookItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value.section)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.name("source_total_pv")
        intAdapter.toJson(writer, value.sourceTotalPv)
        writer.name("subclass_id")
        intAdapter.toJson(writer, value.subclassId)
        writer.name("rec_type")
        intAdapter.toJson(writer, value.recType)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subClassName)
        writer.name("book_ai_tags")
        listOfBookAiTagModelAdapter.toJson(writer, value.bookAiTag)
        writer.name("is_must_click")
        booleanAdapter.toJson(writer, value.isMustClick)
        writer.endObject()
    }

    /**
     * 45 is exactly the length of the built text: 21 for the prefix, 23 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("HomeForYouBookItemModel").append(')')
    }
}
