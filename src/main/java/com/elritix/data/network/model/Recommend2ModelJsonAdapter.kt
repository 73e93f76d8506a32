package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for Recommend2Model. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class Recommend2ModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<Recommend2Model>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "data", "type", "limit_time", "pos_id"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfRecommendBookModelAdapter: JsonAdapter<List<RecommendBookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RecommendBookModel::class.java), emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "limitTime")

    @Volatile
    private var constructorRef: Constructor<Recommend2Model>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Recommend2Model)"

    override fun fromJson(reader: JsonReader): Recommend2Model {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var name: String? = null
        var data: List<RecommendBookModel>? = null
        var type: Int = 0
        var limitTime: Long = 0L
        var postId: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    data = listOfRecommendBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data", "data", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    limitTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("limitTime", "limit_time", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    postId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("postId", "pos_id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return Recommend2Model(
                name as String,
                data as List<RecommendBookModel>,
                type,
                limitTime,
                postId
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: Recommend2Model::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            name, data, type, limitTime, postId, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Recommend2Model?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("data")
        listOfRecommendBookModelAdapter.toJson(writer, value_.data)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("limit_time")
        longAdapter.toJson(writer, value_.limitTime)
        writer.name("pos_id")
        intAdapter.toJson(writer, value_.postId)
        writer.endObject()
    }
}
