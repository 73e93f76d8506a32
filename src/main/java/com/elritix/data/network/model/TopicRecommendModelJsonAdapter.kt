/*
 * Converts TopicRecommendModel to and from a JSON object with the keys title and data, handing
 * each value to an adapter obtained from the Moshi instance. fromJson clears one bit of a mask for
 * each key it reads. When both keys were read it calls the primary constructor. Otherwise it calls
 * Kotlin's default-arguments constructor, found by reflection and cached in constructorRef. toJson
 * always writes both keys, in the same order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class TopicRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<TopicRecommendModel>() {
    /**
     * The key order here sets the index selectName returns: 0 for title and 1 for data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val listOfStoreRecommendModelAdapter: JsonAdapter<List<StoreRecommendModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java), emptySet(), "data")
    /**
     * Caches the reflected constructor. Concurrent first calls may each look it up, which only
     * repeats the reflection work.
     */
    @Volatile
    private var constructorRef: Constructor<TopicRecommendModel>? = null
    override fun fromJson(reader: JsonReader): TopicRecommendModel {
        reader.beginObject()
        // A cleared bit marks a property read from JSON; set bits take their default value.
        var mask = -1
        var title: String? = null
        var data: List<StoreRecommendModel>? = null
        while (reader.hasNext()) {
            // An unknown key returns -1, and both the key and its value are skipped, so extra keys
            // do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for title throws instead of falling back to a default.
                    title = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    data = listOfStoreRecommendModelAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("data_", "data", reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. That means both keys were read, so the casts below
        // cannot fail.
        return if (mask == -4) {
            TopicRecommendModel(
                    title = title as String,
                    data = data as List<StoreRecommendModel>
            )
        } else {
            // Example: JSON with only title leaves mask -2, with bit 1 still set. The reflected
            // constructor then gets null for data, and the mask tells it which parameters take
            // their declared defaults. The trailing null fills the marker parameter.
            val localConstructor: Constructor<TopicRecommendModel> = this.constructorRef
                    ?: TopicRecommendModel::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    title,
                    data,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopicRecommendModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("data")
        listOfStoreRecommendModelAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * The capacity of 41 is exactly the length of the string built here.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TopicRecommendModel").append(')')
    }
}
