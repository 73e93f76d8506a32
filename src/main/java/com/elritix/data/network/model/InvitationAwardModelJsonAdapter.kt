/*
 * Maps a JSON object with the key cash to InvitationAwardModel and back. fromJson clears bit 1 of
 * a mask when cash appears and then builds the model directly. Otherwise it calls the reflected
 * default-argument constructor, cached in constructorRef, so money takes its default of 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class InvitationAwardModelJsonAdapter(moshi: Moshi) : JsonAdapter<InvitationAwardModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cash")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "money")

    @Volatile
    private var constructorRef: Constructor<InvitationAwardModel>? = null
    override fun fromJson(reader: JsonReader): InvitationAwardModel? {
        // A set bit marks a property missing from the JSON, to be filled with its default.
        var mask = -1
        // Starts at 0 so the reflective path can pass a primitive when cash is absent; the
        // constructor ignores it because mask bit 1 is then still set.
        var money = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    money = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("money", "cash", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 1 cleared, meaning cash was read.
        return if (mask == -2) {
            InvitationAwardModel(money!!)
        } else {
            val localConstructor: Constructor<InvitationAwardModel>? =
                this.constructorRef
                    ?: InvitationAwardModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        ?.also { this.constructorRef = it }
            // With an empty object the call is newInstance(0, -1, null), and the constructor
            // applies the class default for money.
            val result =
                localConstructor!!.newInstance(money, mask, null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: InvitationAwardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cash")
        // The amount is written even when it is 0, so the output always has the cash key.
        intAdapter.toJson(writer, value.money)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InvitationAwardModel)"
}
