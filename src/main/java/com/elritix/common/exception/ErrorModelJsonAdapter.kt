/*
 * Maps the JSON keys code and desc onto ErrorModel's intValue and message. fromJson starts both
 * fields at 0 and an empty string and overwrites one each time its key appears. A missing key
 * keeps its starting value, and a repeated key keeps the last value read. toJson always writes
 * both keys.
 */
package com.elritix.common.exception

import app.reflect.JsonUtil
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes ErrorModel. Unknown keys are skipped; an explicit JSON null throws.
 */
class ErrorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorModel>() {
    /**
     * selectName returns an index into this list: 0 for code, 1 for desc.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "intValue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ErrorModel {
        var intValue = 0
        var message = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> intValue = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("intValue", "code", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("message", "desc", reader)
                -1 -> {
                    // Both skips are needed. Without skipValue, the next selectName would meet a
                    // value where a name is expected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorModel(intValue, message)
    }

    /**
     * A null model is refused rather than written as JSON null; wrapping the adapter with
     * nullSafe() handles null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ErrorModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.intValue)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(32, "GeneratedJsonAdapter(ErrorModel)")
}
