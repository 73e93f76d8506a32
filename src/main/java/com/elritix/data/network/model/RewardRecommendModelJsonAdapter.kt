package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for RewardRecommendModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class RewardRecommendModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RewardRecommendModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "books"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "books")

    @Volatile
    private var constructorRef: Constructor<RewardRecommendModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RewardRecommendModel)"

    override fun fromJson(reader: JsonReader): RewardRecommendModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var title: String? = null
        var books: List<BookModel>? = null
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
                    books = listOfBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return RewardRecommendModel(
                title as String,
                books as List<BookModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: RewardRecommendModel::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            title, books, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RewardRecommendModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value_.books)
        writer.endObject()
    }
}
