/*
 * Converts PasswordModel to and from JSON under the keys mobile, password and smscode. fromJson
 * rejects explicit nulls for mobile and password but accepts one for smscode, and it marks each
 * key it sees in a bit mask. With all three present it calls the normal constructor; otherwise the
 * reflective default-argument constructor cached in constructorRef fills in the absent ones.
 * toJson writes all three keys through the string adapters.
 */
package com.elritix.data.network.request

import app.reflect.JsonUtil
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PasswordModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordModel>() {

    @Volatile
    private var constructorRef: Constructor<PasswordModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "password", "smscode")

    /**
     * This is used for the non-null reads, so mobile and password throw unexpectedNull when it
     * returns null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "mobile"
    )

    /**
     * Obtained the same way as stringAdapter, but no null check follows its use, so smsCode may be
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "smsCode"
    )

    override fun toString(): String {
        return StringNumberHelpers.stringWithCapacity(35, "GeneratedJsonAdapter(PasswordModel)")
    }

    override fun fromJson(reader: JsonReader): PasswordModel? {
        reader.beginObject()
        var mobile: String? = null
        var password: String? = null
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
                    mask0 = mask0 and -2
                }

                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) throw JsonUtil.unexpectedNull(
                        "password",
                        "password",
                        reader
                    )
                    mask0 = mask0 and -3
                }

                2 -> {
                    // There is no null check here, and an explicit null still clears bit 2 (-5),
                    // so a JSON null counts as present.
                    smsCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 has bits 0 to 2 clear, which means all three keys were present.
        return if (mask0 == -8) {
            PasswordModel(mobile as String, password as String, smsCode)
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?:
                PasswordModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                        .also { this.constructorRef = it }
            // For example, if mobile and smscode are present but password is absent, mask0 is -1
            // and -2 and -5, which is -6. Bit 1 is still set, so password takes its default empty
            // string.
            constructorRef.newInstance(
                    mobile,
                    password,
                    smsCode,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PasswordModel?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)

        writer.name("password")
        stringAdapter.toJson(writer, value.password)

        writer.name("smscode")
        // smsCode goes through the nullable adapter because the model allows it to be null.
        nullableStringAdapter.toJson(writer, value.smsCode)

        writer.endObject()
    }
}
