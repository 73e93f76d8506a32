package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for RankingBookListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class RankingBookListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RankingBookListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "data", "total"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfRankBookModelAdapter: JsonAdapter<List<RankBookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankBookModel::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<RankingBookListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RankingBookListModel)"

    override fun fromJson(reader: JsonReader): RankingBookListModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var title: String? = null
        var list: List<RankBookModel>? = null
        var total: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    list = listOfRankBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("list", "data", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    total = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return RankingBookListModel(
                title as String,
                list as List<RankBookModel>,
                total
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: RankingBookListModel::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            title, list, total, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RankingBookListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("data")
        listOfRankBookModelAdapter.toJson(writer, value_.list)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
