/*
 * Maps PersonalizedConfigModel to and from a JSON object with the keys ui_type and update_tip.
 * fromJson tracks the keys it finds in a two-bit mask. With both present it calls the primary
 * constructor; otherwise it calls the cached reflected default-arguments constructor, so a missing
 * key takes the model's own default rather than the local placeholder. Unknown keys are skipped,
 * and toJson writes both keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class PersonalizedConfigModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalizedConfigModel>() {
    @Volatile
    private var constructorRef: Constructor<PersonalizedConfigModel>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("ui_type", "update_tip")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "uiType")
    private val stringAdapter: JsonAdapter<String> =moshi.adapter(String::class.java, emptySet(), "updateTip")

    override fun fromJson(reader: JsonReader): PersonalizedConfigModel {
        // Placeholder only: if ui_type is absent, bit 0 stays set and the constructor substitutes
        // the model's default 2, not this 0.
        var uiType = 0
        var updateTip: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uiType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiType", "ui_type", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    updateTip = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updateTip", "update_tip", reader)
                    mask = mask and 2.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which happens only when both keys were read;
        // updateTip is then non-null, so the cast holds.
        if (mask == -4) {
            return PersonalizedConfigModel(uiType, updateTip as String)
        }
        // Missing fields take the model's defaults through its synthetic constructor
        val constructor = constructorRef ?: PersonalizedConfigModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Example: JSON with only update_tip gives the mask -1 & ~2 = -3, so uiType becomes 2 and
        // updateTip keeps the parsed text.
        return constructor.newInstance(uiType, updateTip, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PersonalizedConfigModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ui_type")
        intAdapter.toJson(writer, value.uiType)
        writer.name("update_tip")
        stringAdapter.toJson(writer, value.updateTip)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PersonalizedConfigModel)"
    }
}
