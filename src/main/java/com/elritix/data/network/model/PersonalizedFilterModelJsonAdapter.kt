/*
 * Converts PersonalizedFilterModel to and from a JSON object with the single key data, passing the
 * nested value to the PersonalizedFilterBookModel adapter from Moshi. fromJson uses one mask bit
 * to track whether data appeared. If it did, fromJson calls the constructor directly; if not, it
 * uses a cached reflective default-arguments constructor. Unknown keys are skipped, and a JSON
 * null for data throws.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class PersonalizedFilterModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalizedFilterModel>() {
    /**
     * This is looked up on the first body that lacks data and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<PersonalizedFilterModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val personalizedFilterBookModelAdapter:
            JsonAdapter<PersonalizedFilterBookModel> = moshi.adapter(PersonalizedFilterBookModel::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): PersonalizedFilterModel {
        var data: PersonalizedFilterBookModel? = null
        // A set bit tells the synthetic constructor to use the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated data key overwrites the earlier value; the bit is already
                    // cleared.
                    data = personalizedFilterBookModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // This is equal only when data was read: -1 and 0xfffffffe gives 0xfffffffe. An empty
        // object leaves -1 and falls through.
        if (mask0 == 0xfffffffe.toInt()) {
            return PersonalizedFilterModel(
                data = data as PersonalizedFilterBookModel
            )
        }
        val localConstructor: Constructor<PersonalizedFilterModel> = this.constructorRef
                ?: PersonalizedFilterModel::class.java.getDeclaredConstructor(PersonalizedFilterBookModel::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PersonalizedFilterModel?) {
        // Only non-null values are written; to allow null, wrap the adapter with the nullSafe call
        // the message names.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to "
                + "write nullable values.")
        writer.beginObject()
        writer.name("data")
        personalizedFilterBookModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 45 is the length of the prefix, the 23-character class name and the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("PersonalizedFilterModel")
        append(')')
    }
}
