/*
 * Moshi adapter that converts PersonalizedBookItemModel to and from JSON. fromJson reads up to
 * twelve keys in any order, delegating each value to an int, String, ImageModel or ChapterPreModel
 * adapter, and clears one mask bit per key it reads. If every key was present, the primary
 * constructor builds the result; otherwise the reflected default-filling constructor uses the mask
 * to substitute declared defaults. toJson writes all twelve keys in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class PersonalizedBookItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalizedBookItemModel>() {
    /**
     * The position of each name is the branch number in fromJson, and each position matches one
     * mask bit, 1 shifted left by that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name", "book_cover", "chapter_pre4", "chapter1_content", "book_status", "subclass_name", "book_tags", "book_intro", "total_pv", "source_total_pv", "subclass_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bookName")

    /**
     * cover is the only property read through a nullable adapter, so a JSON null is accepted here
     * without throwing.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val chapterPreModelAdapter: JsonAdapter<ChapterPreModel> =
        moshi.adapter(ChapterPreModel::class.java, emptySet(), "chapterPre4")

    /**
     * Holds the reflected constructor after the first incomplete object, so later calls skip the
     * getDeclaredConstructor lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PersonalizedBookItemModel>? = null

    override fun fromJson(reader: JsonReader): PersonalizedBookItemModel {
        // Initial values are ignored for any property whose mask bit stays set, because the
        // constructor replaces them with defaults.
        var bookId: Int? = 0
        var bookName: String? = null
        var cover: ImageModel? = null
        var chapterPre4: ChapterPreModel? = null
        var chapter1Content: String? = null
        var bookStatus: Int? = 0
        var subclassName: String? = null
        var tags: String? = null
        var intro: String? = null
        var totalPv: String? = null
        var sourceTotalPv: Int? = 0
        var subclassId: Int? = 0
        // Starting from -1 sets all bits, so each absent key keeps its bit set and asks for its
        // default.
        var mask = -1 // a cleared bit marks a property that was read from the JSON

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // An explicit null still clears bit 4, so the result's cover is null, the same
                    // as the default.
                    cover = nullableImageModelAdapter.fromJson(reader)

                    mask = mask and 4.inv()
                }

                3 -> {
                    // Any other JSON null, such as null for chapter_pre4 or book_name, throws
                    // rather than using the default.
                    chapterPre4 = chapterPreModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterPre4", "chapter_pre4", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    chapter1Content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapter1Content", "chapter1_content", reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookStatus", "book_status", reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    sourceTotalPv = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    subclassId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassId", "subclass_id", reader)
                    mask = mask and 2048.inv()
                }

                -1 -> {
                    // Unknown keys are skipped, so extra fields from the server do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4096 is -1 with the low twelve bits cleared, so this path runs only when all twelve
        // keys were read.
        return if (mask == -4096) {
            PersonalizedBookItemModel(
                bookId!!, bookName!!, cover, chapterPre4!!, chapter1Content!!, bookStatus!!, subclassName!!
                , tags!!, intro!!, totalPv!!, sourceTotalPv!!, subclassId!!
            )
        } else {
            // The parameter list is the twelve property types in declaration order, followed by
            // the Int mask and the marker; it must stay in step with the data class constructor.
            val constructor =
                constructorRef ?: PersonalizedBookItemModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, ImageModel::class.java, ChapterPreModel::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java
                    , Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // For example, JSON holding only book_id and book_name gives mask -4, so bookStatus
            // becomes 1, chapterPre4 becomes ChapterPreModel() and the remaining strings become
            // empty.
            constructor.newInstance(
                bookId, bookName, cover, chapterPre4, chapter1Content, bookStatus, subclassName, tags, intro, totalPv, sourceTotalPv
                , subclassId, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizedBookItemModel?) {
        // Writing a null model throws, so nullable output needs a wrapped adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        with(writer) {
            name("book_id"); intAdapter.toJson(this, value_.bookId)
            name("book_name"); stringAdapter.toJson(this, value_.bookName)
            // A null cover is passed to the nullable adapter as-is, so book_cover is still written
            // as a key.
            name("book_cover"); nullableImageModelAdapter.toJson(this, value_.cover)
            name("chapter_pre4"); chapterPreModelAdapter.toJson(this, value_.chapterPre4)
            name("chapter1_content"); stringAdapter.toJson(this, value_.chapter1Content)
            name("book_status"); intAdapter.toJson(this, value_.bookStatus)
            name("subclass_name"); stringAdapter.toJson(this, value_.subclassName)
            name("book_tags"); stringAdapter.toJson(this, value_.tags)
            name("book_intro"); stringAdapter.toJson(this, value_.intro)
            name("total_pv"); stringAdapter.toJson(this, value_.totalPv)
            name("source_total_pv"); intAdapter.toJson(this, value_.sourceTotalPv)
            name("subclass_id"); intAdapter.toJson(this, value_.subclassId)
        }
        writer.endObject()
    }

    /**
     * 47 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PersonalizedBookItemModel").append(')')
    }
}
