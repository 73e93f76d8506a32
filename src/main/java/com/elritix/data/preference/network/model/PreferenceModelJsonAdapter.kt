/*
 * Reads and writes PreferenceModel as a JSON object whose only known key is list, and hands the
 * array to an adapter for List<BookLabelModel>. Other keys are skipped. When list is absent, the
 * default-argument constructor cached in constructorRef supplies the default.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Types
import app.reflect.JsonUtil
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PreferenceModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi picks the BookLabelModel adapter
     * for each array entry.
     */
    private val listOfBookLabelModelAdapter: JsonAdapter<List<BookLabelModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, BookLabelModel::class.java
        ), emptySet(), "list"
    )

    @Volatile
    private var constructorRef: Constructor<PreferenceModel>? = null

    override fun fromJson(reader: JsonReader): PreferenceModel {
        reader.beginObject()
        var list: List<BookLabelModel>? = null
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfBookLabelModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("list", "list", reader)
                    // -2 clears only bit 0, the single field's bit; a null list value throws
                    // instead.
                    mask = mask and -2
                }
            }
        }

        reader.endObject()
        // -2 here means the key was seen at least once; a repeated key keeps its last value.
        if (mask == -2) {
            return PreferenceModel(list = list as List<BookLabelModel>)
        }
        // The list was absent: the synthetic constructor applies its default.
        val constructor = constructorRef ?: PreferenceModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PreferenceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookLabelModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    /**
     * 37 is the length of the text beside it.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(PreferenceModel)")
}
