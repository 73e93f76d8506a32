/*
 * Maps PersonalizedExpandBookModel to and from a JSON object with the single key expand_content,
 * handing the nested object to Moshi's ExpandBookModel adapter. A one-bit mask records whether
 * that key appeared. If it did, the primary constructor is called; if not, the cached reflected
 * default-arguments constructor builds the default content. Other keys are skipped.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class PersonalizedExpandBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalizedExpandBookModel>() {

    @Volatile
    private var constructorRef: Constructor<PersonalizedExpandBookModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("expand_content")

    private val expandBookModelAdapter: JsonAdapter<ExpandBookModel> =
        moshi.adapter(ExpandBookModel::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): PersonalizedExpandBookModel {
        var content: ExpandBookModel? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of using the default, which applies only
                    // when the key is missing entirely.
                    content = expandBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content",
                        "expand_content",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared by reading expand_content, so content is non-null and the
        // cast holds.
        if (mask == -2) {
            return PersonalizedExpandBookModel(content = content as ExpandBookModel)
        }
        // Missing fields take the model's defaults through its synthetic constructor
        val constructor = constructorRef ?: PersonalizedExpandBookModel::class.java.getDeclaredConstructor(
            ExpandBookModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // With the key absent the mask stays -1 and bit 0 is set, so the null content is replaced
        // by the default ExpandBookModel().
        return constructor.newInstance(content, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PersonalizedExpandBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("expand_content")
        expandBookModelAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PersonalizedExpandBookModel)"
    }
}
