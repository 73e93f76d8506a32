/*
 * Converts between JSON and Recommend2Model with Moshi. fromJson reads name, data, type,
 * limit_time and pos_id in any order, skips anything else, and clears one mask bit per key read.
 * After endObject, the mask selects the named-argument constructor call or a synthetic
 * constructor, cached in constructorRef, that fills in the model's defaults. toJson writes all
 * five keys in options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Recommend2Model]. Absent keys take the constructor's defaults.
 */
class Recommend2ModelJsonAdapter(moshi: Moshi) : JsonAdapter<Recommend2Model>() {
    /**
     * Position decides the branch and the bit: name 0, data 1, type 2, limit_time 3, pos_id 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "data", "type",
        "limit_time", "pos_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfRecommendBookModelAdapter: JsonAdapter<List<RecommendBookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RecommendBookModel::class.java), emptySet(), "data")

    /**
     * Shared by type and postId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * limit_time is read as a Long, so values beyond the Int range are kept.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "limitTime")

    @Volatile
    private var constructorRef: Constructor<Recommend2Model>? = null

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("Recommend2Model").append(')') }

    override fun fromJson(reader: JsonReader): Recommend2Model {
        var name: String? = null
        var data: List<RecommendBookModel>? = null
        // Numeric locals start at 0 and 0L as placeholders; an absent key leaves its bit set, and
        // the synthetic constructor discards the placeholder.
        var type: Int? = 0
        var limitTime: Long? = 0L
        // Filled from the pos_id key.
        var postId: Int? = 0
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    // Each mask here is the complement of its bit: 0xfffffffe is the inverse of
                    // 0x1, 0xfffffffd of 0x2, and so on up to 0xffffffef for bit 4.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    data = listOfRecommendBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    limitTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitTime", "limit_time", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    postId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId", "pos_id", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Five keys clear bits 0 to 4, giving 0xffffffe0. Example: an object with only name and
        // data leaves 0xfffffffc, so type, limitTime and postId come from the model's defaults via
        // the synthetic constructor.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return Recommend2Model(
                name = name as String,
                data = data as List<RecommendBookModel>,
                type = type as Int,
                limitTime = limitTime as Long,
                postId = postId as Int
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<Recommend2Model> = this.constructorRef
                ?: Recommend2Model::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup above lists the five property types, then Int for the mask and the marker
            // class; the arguments here must match that order.
            return localConstructor.newInstance(
                name,
                data,
                type,
                limitTime,
                postId,
                mask0,
                null
            )
        }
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
