/*
 * Converts between JSON objects and SearchBookModel, in both directions. fromJson matches each key
 * against a fixed name table and reads its value with one of four delegate adapters. It records in
 * a bit mask which of the nineteen properties it saw. If all were seen it calls the primary
 * constructor; otherwise it calls the class's Kotlin defaults constructor through reflection,
 * passing the mask so that absent properties take their declared defaults. toJson writes every
 * property back under the same keys in one fixed order. The table order, the when branch numbers,
 * the mask bits and the reflective parameter list must all be changed together.
 */
package com.elritix.data.search.network.model

import androidx.room.util.SharedHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

public class SearchBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchBookModel>() {
    /**
     * A key's position in this table is the index selectName returns and also its bit in the mask:
     * book_id is index 0 and bit 0x1, book_cover is 12 and 0x1000, trace_id is 18 and 0x40000.
     * Inserting or reordering a key shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "section_id", "book_name", "author_name",
            "book_label", "book_intro", "book_words", "book_status", "book_tags", "book_addon_icon",
            "class_name", "subclass_name", "book_cover", "book_score", "total_pv", "vip_book_label",
            "source_total_pv", "length", "trace_id")

    /**
     * One Int adapter serves all seven Int properties. The last argument is the property name
     * Moshi associates with the adapter when it reports problems.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * This delegate is typed nullable, so its null result is stored instead of being rejected like
     * the others.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
            moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
            emptySet(), "bookScore")

    @Volatile
    private var constructorRef: Constructor<SearchBookModel>? = null

    public override fun fromJson(reader: JsonReader): SearchBookModel {
        // Primitive locals start at 0 and reference locals at null. These starting values reach a
        // constructor only on the reflective path, where a still-set mask bit makes it substitute
        // the declared default.
        var id: Int? = 0
        var sectionId: Int? = 0
        var name: String? = null
        var authorName: String? = null
        var label: String? = null
        var intro: String? = null
        var wordCount: Int? = 0
        var status: Int? = 0
        var tags: String? = null
        var bookTag: String? = null
        var className: String? = null
        var subclassName: String? = null
        var cover: ImageModel? = null
        var bookScore: Float? = 0.0f
        var totalPv: String? = null
        var vipBookLabel: Int? = 0
        var sourceTotalPv: Int? = 0
        var length: Int? = 0
        var traceId: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        // beginObject fails if the next token is not the start of an object, so a JSON array or
        // scalar here aborts parsing.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table,
            // which falls through to the else branch.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property aborts parsing with the exception built
                    // by JsonUtil.unexpectedNull, which is given both the Kotlin property name and
                    // the JSON key.
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "book_id", reader)
                    // Clearing bit 0 records that book_id was present. A repeated key overwrites
                    // the earlier value and clears the same bit again, so the last occurrence
                    // wins.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sectionId",
                            "section_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "book_name",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("authorName",
                            "author_name", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    label = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("label", "book_label",
                            reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("intro", "book_intro",
                            reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("wordCount",
                            "book_words", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "book_status",
                            reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tags", "book_tags",
                            reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    bookTag = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookTag",
                            "book_addon_icon", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    className = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("className",
                            "class_name", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("subclassName",
                            "subclass_name", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // There is no null check here: "book_cover": null stores null and still clears
                    // bit 0x1000, so the property counts as present and its default is not
                    // applied.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    bookScore = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookScore",
                            "book_score", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("totalPv", "total_pv",
                            reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vipBookLabel",
                            "vip_book_label", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    sourceTotalPv = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sourceTotalPv",
                            "source_total_pv", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    length = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("length", "length", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    traceId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("traceId", "trace_id",
                            reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown key's whole value, including any nested
                    // object or array.
                    reader.skipValue()
                }
            }
        }
        // The loop ends only when hasNext is false, so the reader is at the closing brace that
        // endObject expects.
        reader.endObject()
        // -524288 is -1 with the low nineteen bits cleared (~0x7FFFF), meaning every key was seen.
        // If only book_cover was missing, bit 0x1000 stays set, the mask is -520192, and the
        // reflective path runs instead.
        if (mask0 == -524288) {
            // Every property was present, so the primary constructor can be used directly.
            return SearchBookModel(
                    bookId = id as Int,
                    sectionId = sectionId as Int,
                    name = name as String,
                    authorName = authorName as String,
                    label = label as String,
                    intro = intro as String,
                    words = wordCount as Int,
                    status = status as Int,
                    tags = tags as String,
                    bookTag = bookTag as String,
                    className = className as String,
                    subclassName = subclassName as String,
                    cover = cover,
                    score = bookScore as Float,
                    totalPv = totalPv as String,
                    vipBookLabel = vipBookLabel as Int,
                    sourceTotalPv = sourceTotalPv as Int,
                    length = length as Int,
                    traceId = traceId as String
            )
        }
        // Some properties are missing: use the defaults constructor driven by the mask.
        val localConstructor: Constructor<SearchBookModel> = this.constructorRef
                ?: SearchBookModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        ImageModel::class.java, Float::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Arguments must follow the parameter types passed to getDeclaredConstructor: the nineteen
        // values, then mask0, then null for the marker slot. If that type list stops matching the
        // class, getDeclaredConstructor throws NoSuchMethodException. An exception thrown inside
        // the constructor reaches the caller wrapped in InvocationTargetException.
        return localConstructor.newInstance(
                id,
                sectionId,
                name,
                authorName,
                label,
                intro,
                wordCount,
                status,
                tags,
                bookTag,
                className,
                subclassName,
                cover,
                bookScore,
                totalPv,
                vipBookLabel,
                sourceTotalPv,
                length,
                traceId,
                mask0,
                null
        )
    }

    /**
     * Every key is written in table order, whatever order the keys were read in. A null model is
     * refused, so callers that need to write null must wrap the adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: SearchBookModel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        // No writer.name call is made for the following value. The last argument, "section_id", is
        // the key the next value in the stream belongs under, and the same chaining continues in
        // the calls below.
        Util.writeIntAndString(value_.bookId, intAdapter, writer, "section_id")
        Util.writeIntAndString(value_.sectionId, intAdapter, writer, "book_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("book_label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("book_words")
        Util.writeIntAndString(value_.words, intAdapter, writer, "book_status")
        Util.writeIntAndString(value_.status, intAdapter, writer, "book_tags")
        stringAdapter.toJson(writer, value_.tags)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value_.bookTag)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("book_score")
        // The Float score uses the same chaining: "total_pv" is handed on here as the key for the
        // string written next.
        SharedHelpers.writeValueThenName(value_.score, floatAdapter, writer, "total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("vip_book_label")
        Util.writeIntAndString(value_.vipBookLabel, intAdapter, writer, "source_total_pv")
        Util.writeIntAndString(value_.sourceTotalPv, intAdapter, writer, "length")
        Util.writeIntAndString(value_.length, intAdapter, writer, "trace_id")
        // traceId is the final value, and it belongs under "trace_id", which the previous call was
        // handed.
        stringAdapter.toJson(writer, value_.traceId)
        writer.endObject()
    }

    public override fun toString(): String = StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(SearchBookModel)")
}
