package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for EmailCheckModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class EmailCheckModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<EmailCheckModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exists", "email"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "exists")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<EmailCheckModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EmailCheckModel)"

    override fun fromJson(reader: JsonReader): EmailCheckModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var exists: Int = 0
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    exists = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("exists", "exists", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    email = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("email", "email", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return EmailCheckModel(
                exists,
                email as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: EmailCheckModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            exists, email, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EmailCheckModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exists")
        intAdapter.toJson(writer, value_.exists)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
