/*
 * Converts between JSON objects with keys "code", "msg" and "data" and InviteEventModel instances
 * using Moshi. fromJson reads the object once, fills local variables and tracks which keys
 * appeared in a bitmask. When every key appeared, it calls the primary constructor directly.
 * Otherwise it calls Kotlin's default-argument constructor through reflection, so absent
 * properties get their declared defaults. toJson writes all three keys in a fixed order, and the
 * reflective constructor is looked up lazily and cached in a shared field.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class InviteEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<InviteEventModel>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches 0, 1
     * and 2 must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "msg", "data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "code"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "msg"
    )

    private val nullableInviteEventDataModelAdapter: JsonAdapter<InviteEventDataModel?> =
        moshi.adapter(
            InviteEventDataModel::class.java, emptySet(), "data"
        )

    /**
     * Cached across calls; concurrent first calls may each do the lookup, and whichever result is
     * stored is reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<InviteEventModel>? = null

    override fun fromJson(reader: JsonReader): InviteEventModel {
        var code: Int? = 0
        var msg: String? = null
        var data: InviteEventDataModel? = null
        // Each property read clears its bit; -8 means all three were present
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a repeated key
            // overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and -2
                }

                1 -> {
                    msg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("msg", "msg", reader)
                    mask = mask and -3
                }

                2 -> {
                    // Unlike code and msg, a JSON null here is accepted and still clears bit 2.
                    data = nullableInviteEventDataModelAdapter.fromJson(reader)
                    mask = mask and -5
                }
            }
        }
        reader.endObject()
        // For {"code":1,"msg":"ok"} the mask ends at -1 and -2 and -3 = -4, so bit 2 stays set and
        // the default path supplies data.
        if (mask == -8) {
            // Reaching here means code and msg were both assigned non-null values, so the !! and
            // the cast cannot fail.
            return InviteEventModel(code!!, msg as String, data)
        } else {
            val localConstructor = constructorRef
                ?: InviteEventModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    InviteEventDataModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Each set bit in mask makes the constructor replace that parameter with its default;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(code, msg, data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: InviteEventModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("data")
        nullableInviteEventDataModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InviteEventModel)"
    }
}
