/*
 * Reads any JSON object into an empty StoreRecommendBannerModel by skipping every name and value,
 * and writes each model as an empty object.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [StoreRecommendBannerModel], which holds no properties: every key of the object
 * is skipped.
 */
class StoreRecommendBannerModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreRecommendBannerModel>() {
    /**
     * The capacity 47 is exactly the length of the assembled text.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("StoreRecommendBannerModel").append(')') }

    override fun fromJson(reader: JsonReader): StoreRecommendBannerModel {
        // The next value must be an object; any other token fails here.
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return StoreRecommendBannerModel()
    }

    override fun toJson(writer: JsonWriter, value_: StoreRecommendBannerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // No properties exist, so the output is always {}.
        writer.endObject()
    }
}
