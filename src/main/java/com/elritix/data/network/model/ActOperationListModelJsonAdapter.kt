package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for ActOperationListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class ActOperationListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActOperationListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list", "total"
    )

    private val listOfActOperationModelAdapter: JsonAdapter<List<ActOperationModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ActOperationModel::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<ActOperationListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ActOperationListModel)"

    override fun fromJson(reader: JsonReader): ActOperationListModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var list: List<ActOperationModel>? = null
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
                    list = listOfActOperationModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return ActOperationListModel(
                list as List<ActOperationModel>,
                total
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: ActOperationListModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            list, total, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActOperationListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfActOperationModelAdapter.toJson(writer, value_.list)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
