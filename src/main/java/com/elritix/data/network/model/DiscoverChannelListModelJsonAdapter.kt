package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DiscoverChannelListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DiscoverChannelListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DiscoverChannelListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channels"
    )

    private val listOfDiscoverChannelModelAdapter: JsonAdapter<List<DiscoverChannelModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DiscoverChannelModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<DiscoverChannelListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DiscoverChannelListModel)"

    override fun fromJson(reader: JsonReader): DiscoverChannelListModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var list: List<DiscoverChannelModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfDiscoverChannelModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("list", "channels", reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DiscoverChannelListModel(
                list as List<DiscoverChannelModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DiscoverChannelListModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            list, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiscoverChannelListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channels")
        listOfDiscoverChannelModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
