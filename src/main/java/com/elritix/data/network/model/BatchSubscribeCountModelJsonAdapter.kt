/*
 * Reads and writes BatchSubscribeCountModel, tracking in a bitmask which of its two defaulted
 * fields appeared, so absent ones get their Kotlin defaults. When both keys are present, the
 * constructor is called directly. Otherwise the synthetic defaults constructor is found by
 * reflection, cached in constructorRef and called with the mask.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class BatchSubscribeCountModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BatchSubscribeCountModel>() {
    /**
     * Index 0 is "data" and 1 is "total", matching the when branches and mask bits 0x1 and 0x2.
     */
    private val options = JsonReader.Options.of("data", "total")

    private val listOfBatchSubscribeItemModelAdapter: JsonAdapter<List<BatchSubscribeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BatchSubscribeItemModel::class.java
            ), emptySet(), "data"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    /**
     * Volatile, so a constructor cached by one thread is visible to later decodes on other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<BatchSubscribeCountModel>? = null

    override fun fromJson(reader: JsonReader): BatchSubscribeCountModel {
        var data: List<BatchSubscribeItemModel>? = null
        // An absent total is filled by the constructor default through mask bit 0x2, not by this
        // starting 0.
        var total: Int? = 0
        // Every bit starts set, meaning "use the default"; reading data clears 0x1 and reading
        // total clears 0x2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null list throws; only a missing key falls back to emptyList().
                    data = listOfBatchSubscribeItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total", "total",
                        reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 4294967292.toInt() is -4, which is -1 with bits 0x1 and 0x2 cleared, so this branch runs
        // only when both keys were read; {"data":[]} alone leaves the mask at -2 and takes the
        // reflective path.
        if (mask0 == 4294967292.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return BatchSubscribeCountModel(
                data = data as List<BatchSubscribeItemModel>,
                total = total!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BatchSubscribeCountModel> =
                this.constructorRef ?:
                    BatchSubscribeCountModel::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Kotlin's defaults constructor takes the fields, then the mask, then a marker passed
            // as null; with mask -2, bit 0x2 is still set, so total becomes 0 while the read data
            // is kept.
            return localConstructor.newInstance(
                data,
                total,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatchSubscribeCountModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfBatchSubscribeItemModelAdapter.toJson(writer, value.data)
        writer.name("total")
        Util.writeIntAndNull(value.total, intAdapter, writer)
    }

    /**
     * Capacity 46 is 21 + 24 + 1, the length of the produced name.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BatchSubscribeCountModel").append(')')
    }
}
