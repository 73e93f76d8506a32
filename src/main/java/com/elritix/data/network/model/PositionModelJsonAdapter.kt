/*
 * Reads PositionModel from JSON with locals that start at the model's defaults, an empty list and
 * zero, so no mask or defaults constructor is needed. point_walls goes through the PointWallModel
 * list adapter, and position is read with nextInt.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Reads and writes {"point_walls": [...], "position": n}; other keys are skipped, a missing or null one takes the default. */
class PositionModelJsonAdapter(moshi: Moshi) : JsonAdapter<PositionModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("point_walls", "position")

    private val listOfPointWallModelAdapter: JsonAdapter<List<PointWallModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PointWallModel::class.java), emptySet(), "pointWalls")

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("PositionModel").append(')') }

    override fun fromJson(reader: JsonReader): PositionModel {
        var pointWalls: List<PointWallModel> = emptyList()
        var position = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // The else branch covers -1, where selectName left the name unread.
            when (reader.selectName(options)) {
                // A null result from the list adapter falls back to the empty list.
                0 -> pointWalls = listOfPointWallModelAdapter.fromJson(reader) ?: emptyList()
                // A JSON null for position is consumed and leaves it at zero.
                1 -> if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Any>() else position = reader.nextInt()
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return PositionModel(pointWalls, position)
    }

    override fun toJson(writer: JsonWriter, value_: PositionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("point_walls")
        listOfPointWallModelAdapter.toJson(writer, value_.pointWalls)
        // position is written straight to the writer as a number.
        writer.name("position").value(value_.position)
        writer.endObject()
    }
}
