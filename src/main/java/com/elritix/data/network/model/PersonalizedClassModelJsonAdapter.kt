/*
 * Maps PersonalizedClassModel to and from a JSON object with the keys subclass_id, class_name and
 * status, using one Int adapter for both integer fields. fromJson clears one mask bit for each key
 * it reads. If all three keys appear, it uses the primary constructor. Otherwise the cached
 * reflected default-arguments constructor fills in the missing ones. toJson always writes all
 * three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class PersonalizedClassModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalizedClassModel>() {
    @Volatile
    private var constructorRef: Constructor<PersonalizedClassModel>? = null
    /**
     * The key order fixes the indices 0, 1 and 2 matched in fromJson and the mask bits 1, 2 and 4;
     * reordering one without the other mislabels fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subclass_id", "class_name", "status")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "classId")
    private val stringAdapter: JsonAdapter<String> =moshi.adapter(String::class.java, emptySet(), "className")

    override fun fromJson(reader: JsonReader): PersonalizedClassModel {
        var classId = 0
        var className: String? = null
        var status: Int = 0
        // Example: with only subclass_id and status present, -1 & ~1 & ~4 = -6, which leaves bit 1
        // set, so className becomes "". With all three present the mask is -8.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default;
                    // only an absent key uses the default.
                    classId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classId", "subclass_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    className = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 4.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -8) {
            return PersonalizedClassModel(classId, className as String, status)
        }
        // Missing fields take the model's defaults through its synthetic constructor
        val constructor = constructorRef ?: PersonalizedClassModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask is passed after the three values; its set bits tell the constructor to ignore
        // the placeholder 0 or null and use the defaults.
        return constructor.newInstance(classId, className, status, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PersonalizedClassModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("subclass_id")
        intAdapter.toJson(writer, value.classId)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PersonalizedClassModel)"
    }
}
