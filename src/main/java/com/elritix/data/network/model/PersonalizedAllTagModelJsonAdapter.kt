/*
 * Moshi adapter that converts PersonalizedAllTagModel to and from JSON. fromJson reads the four
 * keys in any order and records which ones were present in a bit mask. If all four are present, it
 * calls the normal constructor; otherwise it calls Kotlin's default-filling constructor through
 * reflection. toJson always writes all four keys in a fixed order. The reflected constructor is
 * cached in constructorRef and shared across calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class PersonalizedAllTagModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalizedAllTagModel>() {
    /**
     * The index of each name here is the value selectName returns, so branches 0 to 3 in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("show_type", "limit_choice", "limit_remove", "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "showType")

    private val listOfAllTagLevel1ModelAdapter: JsonAdapter<List<AllTagLevel1Model>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AllTagLevel1Model::class.java),
        emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<PersonalizedAllTagModel>? = null

    override fun fromJson(reader: JsonReader): PersonalizedAllTagModel {
        // These zeros are only placeholders; when a key is absent, its mask bit stays set and the
        // constructor uses the declared default instead.
        var showType: Int? = 0
        var limitChoice: Int? = 0
        var limitRemove: Int? = 0
        var tags: List<AllTagLevel1Model>? = null
        // Bit values are 1 for showType, 2 for limitChoice, 4 for limitRemove and 8 for tags; a
        // repeated key just overwrites the value and clears the same bit again.
        var mask = -1 // a cleared bit marks a property that was read from the JSON

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these non-null properties throws instead of falling
                    // back to the default.
                    showType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showType", "show_type", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    limitChoice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitChoice", "limit_choice", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    limitRemove = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitRemove", "limit_remove", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    tags = listOfAllTagLevel1ModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "list", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with the low four bits cleared, meaning every property was read, so no
        // defaults are needed.
        return if (mask == -16) {
            PersonalizedAllTagModel(showType!!, limitChoice!!, limitRemove!!, tags!!)
        } else {
            // The parameters are the four properties, then the mask and the marker; a missing key
            // leaves its bit set. For example, JSON with only "list" gives mask -9, which yields
            // showType 3, limitChoice 20 and limitRemove 50.
            val constructor = constructorRef ?: PersonalizedAllTagModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            constructor.newInstance(showType, limitChoice, limitRemove, tags, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizedAllTagModel?) {
        // A null model cannot be written; callers wanting null output must wrap the adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        with(writer) {
            name("show_type"); intAdapter.toJson(this, value_.showType)
            name("limit_choice"); intAdapter.toJson(this, value_.limitChoice)
            name("limit_remove"); intAdapter.toJson(this, value_.limitRemove)
            name("list"); listOfAllTagLevel1ModelAdapter.toJson(this, value_.tags)
        }
        writer.endObject()
    }

    /**
     * 45 is only the initial builder capacity.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PersonalizedAllTagModel").append(')')
    }
}
