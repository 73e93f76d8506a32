/*
 * Reads a JSON object into an empty UserVIPRechargeModel by discarding all its entries, and writes
 * any UserVIPRechargeModel as {}. beginObject throws if the value is not an object, whether it is
 * an array, a scalar or a JSON null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [UserVIPRechargeModel], which holds no properties: every key of the object is
 * skipped.
 */
class UserVIPRechargeModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserVIPRechargeModel>() {
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("UserVIPRechargeModel").append(')') }

    override fun fromJson(reader: JsonReader): UserVIPRechargeModel {
        reader.beginObject()
        while (reader.hasNext()) {
            // The name is skipped first because hasNext leaves the reader at a name; skipValue
            // then drops the value, including any nested content.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return UserVIPRechargeModel()
    }

    override fun toJson(writer: JsonWriter, value_: UserVIPRechargeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
