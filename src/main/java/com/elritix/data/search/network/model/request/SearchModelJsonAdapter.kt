/*
 * Converts SearchModel request objects to and from JSON objects with Moshi, mapping each property
 * to a snake_case key such as isVipBook to is_vip_book. fromJson walks the object's keys once and
 * matches them against options by index. It reads each value through one of four shared child
 * adapters and records which keys appeared in the bitmask mask0. It then builds SearchModel with
 * the plain constructor when all 17 keys were seen. Otherwise it uses a reflectively found
 * defaults constructor, cached in constructorRef across calls. toJson writes all 17 keys in a
 * fixed order through the same child adapters.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class SearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchModel>() {
    /**
     * The index of each name here is both the case number in fromJson's when and the bit cleared
     * in mask0, so adding, removing or reordering a key means changing all three together; for
     * example section_filter is index 16 and clears bit 16 with 0xFFFEFFFF.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offset",
        "limit",
        "keyword",
        "section",
        "is_vip_book",
        "status",
        "order",
        "book_tag",
        "group_id",
        "class_id",
        "subclass_id",
        "ai_tag_genre_id",
        "ai_tag_id",
        "free",
        "words",
        "update",
        "section_filter",
    )

    /**
     * Non-null adapter for the primitive int offset; the string argument only names the property
     * in Moshi's error messages. Each child adapter is shared by every property of its value type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "keyword")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(), "sectionFilter")

    @Volatile
    private var constructorRef: Constructor<SearchModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SearchModel)"

    /**
     * Parses one JSON object; unknown keys are skipped, a repeated key keeps its last value, and
     * only offset and section_filter reject an explicit JSON null.
     */
    override fun fromJson(reader: JsonReader): SearchModel {
        // offset starts at 0 so that an absent key still passes a non-null value to the reflective
        // constructor's primitive int parameter; the other locals start as null.
        var offset: Int? = 0
        var limit: Int? = null
        var keyword: String? = null
        var section: String? = null
        var isVipBook: Int? = null
        var status: Int? = null
        var order: Int? = null
        var bookTag: String? = null
        var groupId: String? = null
        var classId: String? = null
        var subclassId: String? = null
        var aiTagGenreId: Int? = null
        var aiTagId: Int? = null
        var free: Int? = null
        var words: Int? = null
        var update: Int? = null
        var sectionFilter: IntArray? = null
        // Each property read from JSON clears its bit; set bits tell the default constructor which defaults to use
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 because the key is not in options; both the name and
                    // its whole value, including any nested object or array, are consumed so the
                    // loop stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for offset ends parsing with the exception built by
                    // Util.unexpectedNull, which is given both the property name and the JSON key.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offset",
                        "offset",
                        reader
                    )
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    // Nullable properties accept an explicit JSON null and still clear their bit,
                    // so a key that is present but null yields null rather than the constructor
                    // default.
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    section = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    isVipBook = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    order = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    bookTag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    classId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    subclassId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    aiTagGenreId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }

                12 -> {
                    aiTagId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }

                13 -> {
                    free = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }

                14 -> {
                    words = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }

                15 -> {
                    update = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }

                16 -> {
                    // Like offset, section_filter may be absent but must not be null when present.
                    sectionFilter = intArrayAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sectionFilter",
                            "section_filter",
                            reader,
                        )
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFE0000 is -1 with its low 17 bits cleared, meaning every key appeared, so the plain
        // constructor runs without reflection; offset and sectionFilter are non-null here because
        // their branches throw on null. Example: JSON with only offset and keyword gives mask0 =
        // -1 and 0xFFFFFFFE and 0xFFFFFFFB = 0xFFFFFFFA, which takes the else branch.
        return if (mask0 == 0xFFFE0000.toInt()) {
            SearchModel(
                offset = offset!!,
                limit = limit,
                keyword = keyword,
                section = section,
                isVipBook = isVipBook,
                status = status,
                order = order,
                bookTag = bookTag,
                groupId = groupId,
                classId = classId,
                subclassId = subclassId,
                aiTagGenreId = aiTagGenreId,
                aiTagId = aiTagId,
                free = free,
                words = words,
                update = update,
                sectionFilter = sectionFilter as IntArray,
            )
        } else {
            // The 19 parameter types are the 17 properties followed by the int bitmask and the
            // marker class; their order and primitive versus boxed choice must match Kotlin's
            // default-arguments constructor for SearchModel exactly, or getDeclaredConstructor
            // throws NoSuchMethodException.
            val localConstructor: Constructor<SearchModel> = constructorRef ?: run {
                val paramsTypes = arrayOfNulls<Class<*>>(19)
                paramsTypes[0] = Int::class.javaPrimitiveType
                paramsTypes[1] = Int::class.javaObjectType
                paramsTypes[2] = String::class.java
                paramsTypes[3] = String::class.java
                paramsTypes[4] = Int::class.javaObjectType
                paramsTypes[5] = Int::class.javaObjectType
                paramsTypes[6] = Int::class.javaObjectType
                paramsTypes[7] = String::class.java
                paramsTypes[8] = String::class.java
                paramsTypes[9] = String::class.java
                paramsTypes[10] = String::class.java
                paramsTypes[11] = Int::class.javaObjectType
                paramsTypes[12] = Int::class.javaObjectType
                paramsTypes[13] = Int::class.javaObjectType
                paramsTypes[14] = Int::class.javaObjectType
                paramsTypes[15] = Int::class.javaObjectType
                paramsTypes[16] = IntArray::class.java
                paramsTypes[17] = Int::class.javaPrimitiveType
                paramsTypes[18] = Util.DEFAULT_CONSTRUCTOR_MARKER
                SearchModel::class.java.getDeclaredConstructor(*paramsTypes)
                    .also { constructorRef = it }
            }
            // Arguments go in the same order as paramsTypes; mask0 tells the constructor which
            // values to replace with defaults, and the trailing null fills the marker slot.
            localConstructor.newInstance(
                offset,
                limit,
                keyword,
                section,
                isVipBook,
                status,
                order,
                bookTag,
                groupId,
                classId,
                subclassId,
                aiTagGenreId,
                aiTagId,
                free,
                words,
                update,
                sectionFilter,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all 17 keys in the fixed order below; null values are emitted or dropped according to
     * the writer's serializeNulls setting, and a null SearchModel throws unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SearchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value_.keyword)
        writer.name("section")
        nullableStringAdapter.toJson(writer, value_.section)
        writer.name("is_vip_book")
        nullableIntAdapter.toJson(writer, value_.isVipBook)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("order")
        nullableIntAdapter.toJson(writer, value_.order)
        writer.name("book_tag")
        nullableStringAdapter.toJson(writer, value_.bookTag)
        writer.name("group_id")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("class_id")
        nullableStringAdapter.toJson(writer, value_.classId)
        writer.name("subclass_id")
        nullableStringAdapter.toJson(writer, value_.subclassId)
        writer.name("ai_tag_genre_id")
        nullableIntAdapter.toJson(writer, value_.aiTagGenreId)
        writer.name("ai_tag_id")
        nullableIntAdapter.toJson(writer, value_.aiTagId)
        writer.name("free")
        nullableIntAdapter.toJson(writer, value_.free)
        writer.name("words")
        nullableIntAdapter.toJson(writer, value_.words)
        writer.name("update")
        nullableIntAdapter.toJson(writer, value_.update)
        writer.name("section_filter")
        intArrayAdapter.toJson(writer, value_.sectionFilter)
        writer.endObject()
    }
}
