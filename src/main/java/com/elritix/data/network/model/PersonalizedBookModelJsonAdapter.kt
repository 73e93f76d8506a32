/*
 * Converts PersonalizedBookModel to and from a JSON object whose only recognized key is "list",
 * handing the item array to a Moshi adapter for a list of PersonalizedItemModel. fromJson records
 * whether that key appeared in a bitmask. When it did, the primary constructor is called.
 * Otherwise the bitmask goes to the Kotlin default-arguments constructor, so the absent property
 * keeps its declared default. That reflected constructor is looked up once and cached in a
 * volatile field.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class PersonalizedBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalizedBookModel>() {

    /**
     * Filled on the first decode that lacks a key; two threads racing here may each do the lookup,
     * which only repeats equal work.
     */
    @Volatile
    private var constructorRef: Constructor<PersonalizedBookModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfPersonalizedItemModelAdapter: JsonAdapter<List<PersonalizedItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PersonalizedItemModel::class.java
            ), emptySet(), "list"
        )

    override fun fromJson(reader: JsonReader): PersonalizedBookModel {
        var list: List<PersonalizedItemModel>? = null
        // All bits are set at first; reading "list" clears bit 0, so -1 & ~1 = -2 means the key
        // was present.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfPersonalizedItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 1.inv()
                }
                else -> {
                    // selectName returns -1 for an unknown key without consuming its name, so both
                    // the name and the value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        if (mask == -2) {
            return PersonalizedBookModel(list = list as List<PersonalizedItemModel>)
        }
        // Missing fields take the model's defaults through its synthetic constructor
        val constructor = constructorRef ?: PersonalizedBookModel::class.java.getDeclaredConstructor(
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PersonalizedBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfPersonalizedItemModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PersonalizedBookModel)"
    }
}
