/*
 * Converts RemoteConfigModel to and from a JSON object with the single key
 * unlock_chapter_show_content_count. fromJson uses a one-bit mask to note whether that key
 * appeared. It then builds the model directly or through the cached defaults-aware constructor.
 * toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker

class RemoteConfigModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteConfigModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("unlock_chapter_show_content_count")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "unlockContentShowNum")

    @Volatile
    private var constructorRef: Constructor<RemoteConfigModel>? = null

    override fun fromJson(reader: JsonReader): RemoteConfigModel {
        var unlockContentShowNum: Int? = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws the exception built by
                    // JsonUtil.missingProperty, so null is rejected and not treated as a missing
                    // key.
                    unlockContentShowNum = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.missingProperty(
                            "unlockContentShowNum", "unlock_chapter_show_content_count", reader
                        )
                    mask = mask and 0x00000001.inv()
                }
            }
        }
        // Example: an empty object leaves the mask at -1, not 0xfffffffe, so the reflected
        // constructor runs and the property gets its default of 200; a value of 50 clears bit 0
        // and goes straight to the constructor.
        reader.endObject()
        // Every property was read: the primary constructor can be used; otherwise defaults apply.
        return if (mask == 0xfffffffe.toInt()) {
            RemoteConfigModel(unlockContentShowNum!!)
        } else {
            // The constructor is found once and cached in the @Volatile field; its parameters are
            // the value, the mask and a null DefaultConstructorMarker.
            val localConstructor: Constructor<RemoteConfigModel> =
                this.constructorRef ?: RemoteConfigModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            localConstructor.newInstance(unlockContentShowNum, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoteConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unlock_chapter_show_content_count")
        intAdapter.toJson(writer, value_.unlockContentShowNum)
        writer.endObject()
    }

    /**
     * A capacity of 39 fits exactly: 21 characters for the prefix, 17 for "RemoteConfigModel" and
     * 1 for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RemoteConfigModel").append(')')
    }
}
