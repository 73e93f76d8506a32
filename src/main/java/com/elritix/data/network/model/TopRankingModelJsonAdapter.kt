package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for TopRankingModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class TopRankingModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopRankingModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "rank_id", "title", "data"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rankId")

    private val listOfRankBookModelAdapter: JsonAdapter<List<RankBookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankBookModel::class.java), emptySet(), "books")

    @Volatile
    private var constructorRef: Constructor<TopRankingModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TopRankingModel)"

    override fun fromJson(reader: JsonReader): TopRankingModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var rankId: String? = null
        var title: String? = null
        var books: List<RankBookModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rankId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("rankId", "rank_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    books = listOfRankBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("books", "data", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return TopRankingModel(
                rankId as String,
                title as String,
                books as List<RankBookModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: TopRankingModel::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            rankId, title, books, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TopRankingModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank_id")
        stringAdapter.toJson(writer, value_.rankId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("data")
        listOfRankBookModelAdapter.toJson(writer, value_.books)
        writer.endObject()
    }
}
