/*
 * Converts ExitReaderRecommendBookModel to and from JSON with Moshi, using one shared adapter for
 * the integer fields, one for the string fields and a nullable adapter for the cover image.
 * fromJson walks the object once, storing each recognised value in a local and clearing that key's
 * bit in an eleven-bit mask. When every key was present it calls the data class constructor
 * directly. Otherwise it calls Kotlin's default-arguments constructor, looked up by reflection
 * once and cached, so absent fields receive their declared defaults. toJson writes all eleven keys
 * in the same order as the options list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.elritix.common.network.model.ImageModel
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ExitReaderRecommendBookModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExitReaderRecommendBookModel>() {
    /**
     * Positions 0 to 10 in this list are both the case numbers in fromJson and the bit numbers in
     * its mask, so all three must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name", "subclass_name", "book_status", "book_words", "book_tags", "total_pv", "source_total_pv", "chapter1_content", "book_cover", "book_intro")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    /**
     * Unlike the other two adapters, a null result from this one is kept: an explicit null for
     * book_cover is stored and still clears its bit.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * This is filled on the first decode that misses a key and reused afterwards. Two threads may
     * both look it up, and either stored value is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExitReaderRecommendBookModel>? = null

    override fun fromJson(reader: JsonReader): ExitReaderRecommendBookModel {
        var id = 0
        var bookName: String? = null
        var subclass: String? = null
        // This 0 only reaches the object when book_status was read. If the key is absent, bit 3
        // stays set and the constructor substitutes the default 1.
        var status = 0
        var words = 0
        var tags: String? = null
        var totalPv: String? = null
        var sourceTotalPv = 0
        var content: String? = null
        var cover: ImageModel? = null
        var bookIntro: String? = null
        // With eleven tracked keys, clearing bits 0 to 10 from -1 leaves -2048, the negation of
        // 2^11. For {"book_id":7,"book_status":2} only bits 0 and 3 clear, giving -10, so the
        // other nine fields take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value, nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this or any other non-cover key raises an exception naming
                    // both the property and the key, instead of using the default.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "book_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bookName", "book_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    subclass = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subclass", "subclass_name", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "book_status", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    words = intAdapter.fromJson(reader) ?: throw unexpectedNull("words", "book_words", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tags", "book_tags", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw unexpectedNull("totalPv", "total_pv", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    sourceTotalPv = intAdapter.fromJson(reader) ?: throw unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content", "chapter1_content", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    bookIntro = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bookIntro", "book_intro", reader)
                    mask = mask and 1024.inv()
                }
            }
        }
        reader.endObject()
        return if (mask == -2048) {
            ExitReaderRecommendBookModel(id, bookName as String, subclass as String, status, words, tags as String, totalPv as String, sourceTotalPv, content as String, cover, bookIntro as String)
        } else {
            val localConstructor: Constructor<ExitReaderRecommendBookModel> = this.constructorRef
                ?: ExitReaderRecommendBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, ImageModel::class.java, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // The final null fills the DefaultConstructorMarker slot. Any field whose mask bit is
            // still set is replaced by its default, whatever its local value.
            localConstructor.newInstance(id, bookName, subclass, status, words, tags, totalPv, sourceTotalPv, content, cover, bookIntro, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExitReaderRecommendBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclass)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.status)
        writer.name("book_words")
        intAdapter.toJson(writer, value_.words)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value_.tags)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("source_total_pv")
        intAdapter.toJson(writer, value_.sourceTotalPv)
        writer.name("chapter1_content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value_.bookIntro)
        writer.endObject()
    }

    /**
     * The capacity 50 is the exact length: 21 characters of prefix, 28 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ExitReaderRecommendBookModel").append(')')
    }
}
