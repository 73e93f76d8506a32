/*
 * Converts PersonalizedItemModel to and from JSON with the keys index, last_book_id and data.
 * fromJson clears one mask bit for each key it reads, bits 0 to 2 in option order. It uses the
 * primary constructor only when all three keys appeared; any missing key sends it through a cached
 * reflective default-arguments constructor. index and last_book_id reject JSON null, while data
 * accepts it. toJson writes all three keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class PersonalizedItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalizedItemModel>() {
    @Volatile
    private var constructorRef: Constructor<PersonalizedItemModel>? = null

    /**
     * The indices 0, 1 and 2 here pick the branches below and decide which mask bit each key
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index", "last_book_id", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "index")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "lastBookId")

    private val nullableStoreRecommendModelAdapter:
            JsonAdapter<StoreRecommendModel?> = moshi.adapter(StoreRecommendModel::class.java,
            emptySet(), "data")

    override fun fromJson(reader: JsonReader): PersonalizedItemModel {
        // The 0 is only a placeholder; when index is absent, its set bit makes the constructor
        // ignore this value.
        var index: Int? = 0
        var lastBookId: String? = null
        var data: StoreRecommendModel? = null
        // Each field read clears its bit; bits left set make the synthetic constructor use defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    index = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("index", "index", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lastBookId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lastBookId", "last_book_id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // There is no null check here: a JSON null is stored as null and the bit is
                    // still cleared, so an explicit null is kept rather than replaced by the
                    // default.
                    data = nullableStoreRecommendModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // This matches only when all three low bits are cleared. For example,
        // {"index":3,"data":null} leaves 0xfffffffa, so bit 1 stays set and lastBookId takes its
        // default through the reflective constructor.
        if (mask0 == 0xfffffff8.toInt()) {
            return PersonalizedItemModel(
                index = index as Int,
                lastBookId = lastBookId as String,
                data = data
            )
        }
        val localConstructor: Constructor<PersonalizedItemModel> = this.constructorRef
                ?: PersonalizedItemModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, StoreRecommendModel::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(index, lastBookId, data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PersonalizedItemModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to "
                + "write nullable values.")
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("last_book_id")
        stringAdapter.toJson(writer, value.lastBookId)
        writer.name("data")
        nullableStoreRecommendModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 43 equals the 21-character prefix, plus the 21-character class name, plus the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("PersonalizedItemModel")
        append(')')
    }
}
