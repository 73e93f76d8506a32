/*
 * Reads and writes PreferModel as a JSON object with the keys class_id, class_name and is_checked.
 * fromJson matches keys through options and records each key seen by clearing a bit in mask. It
 * uses the plain constructor only when all three keys arrived; otherwise it hands the mask to a
 * default-argument constructor cached in constructorRef. toJson writes the keys in the same order
 * through the Util helpers.
 */
package com.elritix.data.preference.network.model

import app.reflect.JsonUtil
import app.util2.Util
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PreferModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreferModel>() {

    /**
     * The indices 0, 1 and 2 returned by selectName follow this order and pick the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("class_id", "class_name", "is_checked")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(), "classId"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "className")

    @Volatile
    private var constructorRef: Constructor<PreferModel>? = null

    override fun fromJson(reader: JsonReader): PreferModel {
        // isChecked starts from the same value returned here; any field left unread is replaced by
        // a default before use.
        var classId: Int? = StringNumberHelpers.beginJsonObject(reader, "reader", 0)
        var className: String? = null
        var isChecked: Int? = classId
        // Bits 1, 2 and 4 mark classId, className and isChecked as still missing.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    classId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("classId", "class_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    className = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("className", "class_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    isChecked =
                        intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("isChecked", "is_checked", reader)
                    mask = mask and 4.inv()
                }
            }
        }

        reader.endObject()
        // -8 means the low three bits are all clear. Example: with only class_name present the
        // mask is -3, so classId and isChecked fall back to 0.
        if (mask == -8) {
            return PreferModel(
                classId = classId!!,
                className = className as String,
                isChecked = isChecked!!
            )
        }
        // Some fields were absent: the synthetic constructor applies defaults for the bits still set in mask.
        val constructor = constructorRef ?: PreferModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(classId, className, isChecked, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PreferModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("class_id")
        // The helper gets classId and the next key, class_name, whose value is written right
        // after.
        Util.writeIntThenName(value.classId, intAdapter, writer, "class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("is_checked")
        // is_checked is the last key, and its value goes through a different Util helper from the
        // other ints.
        Util.writeIntAndNull(value.isChecked, intAdapter, writer)
    }

    /**
     * 33 is the length of the text it accompanies.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(33, "GeneratedJsonAdapter(PreferModel)")
}
