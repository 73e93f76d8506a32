/*
 * Reads and writes AvatarDataModel as JSON with Moshi's string adapter. It uses the same mask
 * scheme as the other model adapters, but with a single bit for avatar_url.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class AvatarDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvatarDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avatar_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "avatarUrl")

    @Volatile
    private var constructorRef: Constructor<AvatarDataModel>? = null

    override fun fromJson(reader: JsonReader): AvatarDataModel {
        var avatarUrl: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty("avatarUrl", "avatar_url", reader)
                    // With only one field, setting -2 gives the same result as clearing bit 0 of
                    // -1 with mask and 1.inv().
                    mask = -2
                }
            }
        }
        reader.endObject()
        // Reached only when avatar_url was read, because nothing else changes the mask.
        if (mask == -2 as Int) {
            return AvatarDataModel(
                avatarUrl = avatarUrl as String
            )
        } else {
            val localConstructor: Constructor<AvatarDataModel> = constructorRef
                ?: AvatarDataModel::class.java.getDeclaredConstructor(String::class.java,
                        Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
                }
            // When the key is missing, mask stays -1, so the defaults constructor gives avatarUrl
            // its default and ignores the null passed here.
            return localConstructor.newInstance(avatarUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AvatarDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("avatar_url")
        // The URL is always written, even when it is the empty default.
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AvatarDataModel)"
}
