/*
 * Converts RegisterModel to and from a JSON object with the four string keys mobile, password,
 * smscode and nickname. fromJson fills one local per key and clears one mask bit per key read. A
 * full mask goes to the plain constructor, and any other mask goes to a reflective defaults
 * constructor cached in constructorRef. toJson writes all four keys in a fixed order through the
 * one shared string adapter.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class RegisterModelJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterModel>() {

    @Volatile
    private var constructorRef: Constructor<RegisterModel>? = null

    /**
     * selectName returns a key's position in this list, so this order fixes the when branches 0 to
     * 3 below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mobile", "password", "smscode", "nickname")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mobile")

    override fun fromJson(reader: JsonReader): RegisterModel {
        var mobile: String? = null
        var password: String? = null
        var smsCode: String? = null
        var nickName: String? = null
        // Each property that was read clears its bit; the remaining bits select constructor defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null throws instead of falling back to a
                    // default.
                    mobile = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "mobile",
                        "mobile",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "password",
                        "password",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    smsCode = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "smsCode",
                        "smscode",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    nickName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "nickName",
                        "nickname",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After skipName the value is still unread, so it must be skipped before the
                    // loop reads the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2, 4 and 8 cleared is -16, so this branch runs only when all four keys
        // were read and none of the casts meets null; a repeated key keeps its last value.
        if (mask0 == -16) {
            return RegisterModel(
                mobile = mobile as String,
                password = password as String,
                smsCode = smsCode as String,
                nickName = nickName as String
            )
        }
        // Example: with only mobile and password, the mask is -4 and bits 4 and 8 stay set, so the
        // constructor takes the constructor's default values for smsCode and nickName and ignores
        // the nulls passed for them.
        val localConstructor: Constructor<RegisterModel> = constructorRef
            ?: RegisterModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(mobile, password, smsCode, nickName, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: RegisterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)

        writer.name("password")
        stringAdapter.toJson(writer, value.password)

        writer.name("smscode")
        stringAdapter.toJson(writer, value.smsCode)

        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickName)
        writer.endObject()
    }

    /**
     * 35 is the exact result length: 21 for the prefix, 13 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RegisterModel").append(')')
    }
}
