/*
 * Converts ClassItemModel to and from a JSON object with the keys "class_id" and "class_name"
 * through Moshi. Reading walks the object's keys in whatever order they arrive and decodes each
 * known key with an Int or String adapter taken once from the Moshi instance. It builds the model
 * only after the object closes, so both keys are required. Writing emits the two keys in a fixed
 * order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.missingProperty
import app.util2.Util.unexpectedNull

class ClassItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClassItemModel>() {

    /**
     * selectName returns indices in this order: 0 for "class_id", 1 for "class_name", and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("class_id", "class_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "classId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "className")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ClassItemModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ClassItemModel {
        var classId: Int? = null
        var className: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that holds a JSON null fails here through unexpectedNull. A key that never
                // appears fails later through missingProperty. If a key repeats, its later value
                // overwrites the earlier one.
                0 -> classId = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("classId", "class_id", reader)
                1 -> className = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("className", "class_name", reader)
                -1 -> {
                    // Both skips are needed. The first drops the unknown name and the second drops
                    // its whole value, nested content included, so the loop resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClassItemModel(
            classId = classId ?: throw missingProperty("classId", "class_id", reader),
            className = className ?: throw missingProperty("className", "class_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ClassItemModel?) {
        // A null model is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("class_id")
        intAdapter.toJson(writer, value.classId)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.endObject()
    }
}
