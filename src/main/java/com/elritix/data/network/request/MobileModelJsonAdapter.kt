/*
 * Converts MobileModel to and from JSON under the keys mobile and smscode, allowing either key to
 * be absent so that the model's defaults apply. fromJson records which keys it saw in a bit mask.
 * When both were seen, it calls the normal constructor; otherwise it calls the Kotlin
 * default-argument constructor, found by reflection and cached in constructorRef. toJson writes
 * both keys every time.
 */
package com.elritix.data.network.request

import app.reflect.JsonUtil
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class MobileModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileModel>() {

    @Volatile
    private var constructorRef: Constructor<MobileModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "smscode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "mobile"
    )

    override fun toString(): String {
        return StringNumberHelpers.stringWithCapacity(33, "GeneratedJsonAdapter(MobileModel)")
    }

    override fun fromJson(reader: JsonReader): MobileModel? {
        reader.beginObject()
        var mobile: String? = null
        var smsCode: String? = null
        // Each bit cleared in mask0 marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobile = stringAdapter.fromJson(reader)
                    if (mobile == null) throw JsonUtil.unexpectedNull(
                        "mobile",
                        "mobile",
                        reader
                    )
                    // "and -2" clears bit 0 to mark mobile as seen; "-3" below clears bit 1 for
                    // smscode.
                    mask0 = mask0 and -2
                }

                1 -> {
                    smsCode = stringAdapter.fromJson(reader)
                    if (smsCode == null) throw JsonUtil.unexpectedNull(
                        "smsCode",
                        "smscode",
                        reader
                    )
                    mask0 = mask0 and -3
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 cleared, which means both keys were present and no defaults are
        // needed.
        return if (mask0 == -4) {
            MobileModel(mobile as String, smsCode as String)
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?:
                MobileModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                        .also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with defaults. For
            // example, if only mobile is present, mask0 is -2 and bit 1 is still set, so smsCode
            // becomes the empty string and its null argument is ignored.
            constructorRef.newInstance(mobile, smsCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MobileModel?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)

        writer.name("smscode")
        stringAdapter.toJson(writer, value.smsCode)

        writer.endObject()
    }
}
