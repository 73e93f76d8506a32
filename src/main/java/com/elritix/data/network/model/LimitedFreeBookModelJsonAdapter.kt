/*
 * Reads and writes LimitedFreeBookModel as JSON with Moshi. fromJson walks the object's keys and
 * decodes each value through a primitive, String or ImageModel adapter. It records each defaulted
 * key it sees by clearing a bit in mask0. If every defaulted key was present, the primary
 * constructor is called directly. Otherwise mask0 is passed to Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef. toJson writes all eleven keys in
 * the same order as options.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel

import java.lang.reflect.Constructor

class LimitedFreeBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<LimitedFreeBookModel>() {

    /**
     * The index of each key here is both its when branch and its mask bit. For example,
     * book_status is index 7, so reading it clears bit 7 (128). Adding or reordering keys requires
     * changing all three places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "limit_time", "book_name", "book_cover", "subclass_name", "section_id",
        "book_words", "book_status", "book_intro", "limit_end_time", "book_score"
    )

    /**
     * This single Int adapter decodes id, sectionId, wordCount and status. Likewise, stringAdapter
     * decodes name, subcategory and intro.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "id")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "limitTime")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * This is the only adapter whose result is not checked for null, so an explicit null for
     * book_cover is accepted.
     */
    private val nullableImageModelAdapter =
        moshi.adapter<ImageModel?>(ImageModel::class.java, emptySet(), "cover")
    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<LimitedFreeBookModel>? =
        null

    override fun fromJson(reader: JsonReader): LimitedFreeBookModel? {
        // Primitive fields start at 0 rather than null because the reflective path passes them to
        // primitive parameters, and reflection cannot unbox null. When a key is missing, its bit
        // stays set, so the constructor uses the default in place of the 0.
        var id: Int? = 0
        var limitTime: Long? = 0
        // String fields can stay null on the reflective path, because their set bits make the
        // constructor use each default in place of the null.
        var name: String? = null
        var cover: ImageModel? = null
        var subcategory: String? = null
        var sectionId: Int? = 0
        var wordCount: Int? = 0
        var status: Int? = 0
        var intro: String? = null
        var limitEndTime: Long? = 0
        var score: Float? = 0f
        // Bits 0 to 10 follow the key indices, except bit 3 for cover, which no branch clears.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "id",
                        "book_id",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    limitTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "limitTime", "limit_time", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "name", "book_name", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                // Whether book_cover is absent or explicitly null, cover ends up null, and no mask
                // bit changes.
                3 -> cover = nullableImageModelAdapter.fromJson(reader)
                4 -> {
                    subcategory = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "subcategory", "subclass_name", reader
                    )
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "sectionId", "section_id", reader
                    )
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "wordCount", "book_words", reader
                    )
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "status", "book_status", reader
                    )
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "intro", "book_intro", reader
                    )
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    limitEndTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "limitEndTime", "limit_end_time", reader
                    )
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    score = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "score", "book_score", reader
                    )
                    mask0 = mask0 and 1024.inv()
                }

                -1 -> {
                    // Keys not listed in options are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted field was read, so the primary constructor is enough
        return if (mask0 == -2040) {
            // Bits 0 to 2 and 4 to 10 cleared from -1 give -1 - 2039 = -2040. Bit 3 (8) remains
            // set because cover never clears it.
            LimitedFreeBookModel(
                id!!, limitTime!!, name!!, cover, subcategory!!, sectionId!!,
                wordCount!!, status!!, intro!!, limitEndTime!!, score!!
            )
        } else {
            // Example: JSON with only book_id and book_name gives -1 with bits 0 and 2 cleared,
            // which is -6. That is not -2040, so this path runs, and the other defaulted
            // parameters take their defaults. The parameter types mirror the model's constructor,
            // followed by the Int mask and the marker type.
            val constructor = this.constructorRef ?: LimitedFreeBookModel::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    ImageModel::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            // The arguments must follow the declared parameter order exactly. The trailing null
            // fills the marker parameter.
            constructor.newInstance(
                id, limitTime, name, cover, subcategory, sectionId, wordCount, status,
                intro, limitEndTime, score, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LimitedFreeBookModel?) {
        if (value == null) {
            // A null model is rejected instead of being written. Callers that need to write null
            // must wrap the adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("limit_time")
        longAdapter.toJson(writer, value.limitTime)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_cover")
        // cover is written through the nullable adapter, so a missing cover goes to the writer as
        // null.
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subcategory)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("limit_end_time")
        longAdapter.toJson(writer, value.limitEndTime)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.endObject()
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(42, "GeneratedJsonAdapter(LimitedFreeBookModel)")
}
