package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for AuthModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class AuthModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token", "user"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val userModelAdapter: JsonAdapter<UserModel> =
        moshi.adapter(UserModel::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<AuthModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AuthModel)"

    override fun fromJson(reader: JsonReader): AuthModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var token: String? = null
        var user: UserModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("token", "token", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    user = userModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("user", "user", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return AuthModel(
                token as String,
                user as UserModel
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: AuthModel::class.java.getDeclaredConstructor(
            String::class.java,
            UserModel::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            token, user, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("user")
        userModelAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
