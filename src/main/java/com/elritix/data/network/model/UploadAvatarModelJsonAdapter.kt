/*
 * Converts UploadAvatarModel to and from a JSON object with the keys code, desc and data, which
 * map to code, desc and avatarData. fromJson clears a mask bit for each key it reads. If all three
 * appeared it uses the primary constructor. If not, it uses the cached default-arguments
 * constructor. Only data may hold JSON null; a null code or desc throws.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UploadAvatarModelJsonAdapter(moshi: Moshi) : JsonAdapter<UploadAvatarModel>() {
    /**
     * selectName returns 0 for code, 1 for desc and 2 for data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")
    /**
     * This adapter's type is nullable, so a JSON null for data is read without error.
     */
    private val nullableAvatarDataModelAdapter: JsonAdapter<AvatarDataModel?> = moshi.adapter(AvatarDataModel::class.java, emptySet(), "avatarUrl")
    @Volatile
    private var constructorRef: Constructor<UploadAvatarModel>? = null
    override fun fromJson(reader: JsonReader): UploadAvatarModel {
        reader.beginObject()
        // A cleared bit marks a property read from JSON; set bits take their default value.
        var mask = -1
        // code starts at 0 rather than null. That lets it unbox into the constructor's int
        // parameter even when code never appeared.
        var code: Int? = 0
        var desc: String? = null
        var avatarData: AvatarDataModel? = null
        while (reader.hasNext()) {
            // An unknown key returns -1 and is skipped with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("code", "code", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // An explicit null here still clears bit 2, so the result keeps the null that
                    // was read rather than a default.
                    avatarData = nullableAvatarDataModelAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, meaning every key appeared.
        return if (mask == -8) {
            UploadAvatarModel(
                    code = code as Int,
                    desc = desc as String,
                    avatarData = avatarData
            )
        } else {
            // Example: JSON with only code gives mask -2. The constructor then sets desc to "" and
            // avatarData to null from their defaults. The trailing null fills the marker
            // parameter.
            val localConstructor: Constructor<UploadAvatarModel> = this.constructorRef
                    ?: UploadAvatarModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, AvatarDataModel::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    code,
                    desc,
                    avatarData,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UploadAvatarModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written as code, desc, data, using the JSON name data for the avatarData
        // property.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("data")
        nullableAvatarDataModelAdapter.toJson(writer, value_.avatarData)
        writer.endObject()
    }

    /**
     * The capacity of 39 is exactly the length of the string built here.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UploadAvatarModel").append(')')
    }
}
