/*
 * Converts ExploreModel to and from a JSON object whose only field is a required "list" array, and
 * hands the array itself to a Moshi adapter for List<ExploreDataModel>. fromJson scans the
 * object's names and skips unknown ones; toJson writes the single field back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ExploreModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExploreModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfExploreDataModelAdapter: JsonAdapter<List<ExploreDataModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExploreDataModel::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): ExploreModel {
        var data: List<ExploreDataModel>? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while a missing key fails after the loop; if
                // "list" appears twice, the later value wins.
                0 -> data = listOfExploreDataModelAdapter.fromJson(reader) ?: 
                    throw Util.unexpectedNull("data_", "list", reader)
                -1 -> {
                    // Unknown names are skipped together with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        return ExploreModel(
            data = data ?: throw Util.missingProperty("data_", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExploreModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("list")
        listOfExploreDataModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExploreModel)"
}
