/*
 * Converts CheckerModel to and from a JSON object with one exists key through Moshi. A one-bit
 * mask tracks whether the key appeared, so a missing key yields the class default of false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class CheckerModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckerModel>() {
    @Volatile
    private var constructorRef: Constructor<CheckerModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("exists")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "exists")

    override fun fromJson(reader: JsonReader): CheckerModel {
        var exists: Boolean? = false
        // A set bit marks a property missing from the JSON, which then takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws rather than defaulting; only an absent key
                    // keeps bit 0 set.
                    exists = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "exists", "exists", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so exists was read. For {} the mask stays -1 and the
        // reflective constructor below applies the default false.
        if (mask0 == -2) {
            return CheckerModel(
                exists = exists as Boolean
            )
        }
        // Looked up once and cached in constructorRef; its parameters are the boolean, the int
        // mask and the marker type.
        val localConstructor = constructorRef ?: CheckerModel::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(exists, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CheckerModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exists")
        booleanAdapter.toJson(writer, value.exists)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the produced text.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CheckerModel")
        append(')')
    }
}
