/*
 * Reads and writes MemberPrivilegeModel JSON through one String adapter shared by desc and icon.
 * fromJson records the keys it saw in a bit mask. It calls the two-argument constructor when both
 * keys appeared; when either was missing, it uses a cached reflected default-argument constructor
 * so the missing one gets its default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class MemberPrivilegeModelJsonAdapter(moshi: Moshi) : JsonAdapter<MemberPrivilegeModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("desc", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "desc"
    )

    @Volatile
    private var constructorRef: Constructor<MemberPrivilegeModel>? = null

    /**
     * 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MemberPrivilegeModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MemberPrivilegeModel? {
        var desc: String? = null
        var icon: String? = null
        // Bit 0 tracks desc and bit 1 tracks icon; a bit still set at the end means that key never
        // appeared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either key throws rather than falling back to the default,
                    // which applies only when the key is missing.
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon", "icon", reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has both low bits cleared. For input with only icon, mask0 is 0xfffffffd, so
        // the else path fills desc from its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return MemberPrivilegeModel(
                desc!!,
                icon!!
            )
        } else {
            val localConstructor = this.constructorRef ?:
                MemberPrivilegeModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                desc,
                icon,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MemberPrivilegeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }
}
