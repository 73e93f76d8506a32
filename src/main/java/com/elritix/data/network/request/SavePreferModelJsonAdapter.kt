/*
 * Converts SavePreferModel to and from JSON, where both user_pref_type_ids and section may be null
 * or absent. fromJson records in a bitmask which keys appeared. When both appeared, it calls the
 * normal constructor. Otherwise it calls Kotlin's default-argument constructor through reflection,
 * which is cached in constructorRef after the first lookup. toJson emits both names, each followed
 * by its value through the nullable adapters.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class SavePreferModelJsonAdapter(moshi: Moshi) : JsonAdapter<SavePreferModel>() {

    /**
     * Volatile, so a constructor cached by one thread is visible to the others. A race between
     * threads only repeats the lookup, which yields the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SavePreferModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("user_pref_type_ids", "section")
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
        moshi.adapter(IntArray::class.java, emptySet(), "ids")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "section")

    override fun fromJson(reader: JsonReader): SavePreferModel {
        var userPrefTypeIds: IntArray? = null
        var section: Int? = null
        // A bit stays set for each property missing from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Bit 0 belongs to user_pref_type_ids and bit 1 to section. A present key clears
                // its bit even when its value is a JSON null, so an explicit null is kept rather
                // than replaced by the default.
                0 -> {
                    userPrefTypeIds = nullableIntArrayAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which means both keys appeared. For example, if only
        // section is present, mask stays at -3. The reflective path is then taken, and the set bit
        // 0 makes the array fall back to its default.
        if (mask == -4) {
            return SavePreferModel(userPrefTypeIds, section)
        }
        // Missing properties take their defaults through the synthetic constructor
        val constructor = constructorRef ?: SavePreferModel::class.java.getDeclaredConstructor(
            IntArray::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. The trailing
        // null fills the marker parameter.
        return constructor.newInstance(userPrefTypeIds, section, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SavePreferModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("user_pref_type_ids")
            nullableIntArrayAdapter.toJson(writer, value.userPrefTypeIds)
            writer.name("section")
            nullableIntAdapter.toJson(writer, value.section)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 37 is the length of the returned text.
        return StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(SavePreferModel)")
    }
}
