/*
 * Converts between a JSON object with a single "list" key and ActQuickMapModel using Moshi,
 * decoding the value through one nested adapter as a map from string keys to ActQuickModel.
 * fromJson records in a one-bit mask whether "list" appeared. If it did, the primary constructor
 * is called; otherwise the default-argument constructor is found by reflection, cached in
 * constructorRef and called so the property takes its declared default. toJson always writes the
 * "list" key.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ActQuickMapModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActQuickMapModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Decodes each member of the JSON object under "list" with Moshi's adapter for ActQuickModel,
     * keyed by the member's name.
     */
    private val mutableMapOfStringActQuickModelAdapter: JsonAdapter<Map<String, ActQuickModel>> =
        moshi.adapter<Map<String, ActQuickModel>>(
            MiscHelpers.parameterizedType(
                MutableMap::class.java,
                String::class.java, ActQuickModel::class.java
            ), emptySet(), "collection"
        )

    @Volatile
    private var constructorRef: Constructor<ActQuickMapModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ActQuickMapModel"})"

    override fun fromJson(reader: JsonReader): ActQuickMapModel {
        var _reader = reader
        var localMask = -1
        _reader.beginObject()
        var collection: kotlin.collections.Map<kotlin.String, com.elritix.data.network.model.ActQuickModel>? =
            null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }

                0 -> {
                    collection =
                        mutableMapOfStringActQuickModelAdapter.fromJson(_reader) ?: throw JsonUtil.unexpectedNull(
                            "collection",
                            "list",
                            _reader
                        )
                    localMask = localMask and 0x1.inv()
                }
            }
        }
        _reader.endObject()
        // 0x1.inv() is -1 with bit 0 cleared, the value left after "list" is read. An object
        // without a "list" key, such as {}, keeps -1 and takes the reflective path.
        if (localMask == 0x1.inv()) {
            // The property was read: call the primary constructor directly.
            return ActQuickMapModel(
                collection as MutableMap<String, ActQuickModel>
            )
        }
        // The property is missing: the synthetic constructor fills in the default per the mask bits.
        val localConstructor: Constructor<ActQuickMapModel> = this.constructorRef ?:
            ActQuickMapModel::class.java.getDeclaredConstructor(MutableMap::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // Passes the null collection placeholder, then the mask with bit 0 still set so the
        // constructor uses its default, then null for the marker parameter.
        return localConstructor.newInstance(
            collection,
            localMask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActQuickMapModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        mutableMapOfStringActQuickModelAdapter.toJson(writer, value_.collection)
        writer.endObject()
    }
}
