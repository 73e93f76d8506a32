/*
 * Converts between JSON objects and SnsUserInfoModel. fromJson walks the keys once, matching each
 * one against the options list by index, and keeps the values in local variables until the object
 * closes, then builds the model. toJson writes the four keys in a fixed order. Both directions
 * share the two string adapters taken from the Moshi instance passed to the constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util

class SnsUserInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<SnsUserInfoModel>() {
    /**
     * The order of these keys fixes the indexes that selectName returns, so the branches in
     * fromJson must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "email",
        "firstName",
        "lastName",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * This is the same String type as stringAdapter but typed as nullable, so a JSON null for
     * firstName or lastName is stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "firstName",
    )

    override fun fromJson(reader: JsonReader): SnsUserInfoModel {
        var id: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id or email throws here, while a missing key throws
                // only after endObject; a repeated key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader,
                    )
                1 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "email", "email",
                        reader,
                    )
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> lastName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent name keys leave their fields null, so {"id":"7","email":"e"} builds a model with
        // both firstName and lastName null.
        return SnsUserInfoModel(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            email = email
                ?: throw Util.missingProperty(
                    "email", "email",
                    reader,
                ),
            firstName = firstName,
            lastName = lastName
        )
    }

    override fun toJson(writer: JsonWriter, value: SnsUserInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.endObject()
    }

    /**
     * The capacity of 38 is the exact length of the label: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SnsUserInfoModel").append(')')
    }
}
