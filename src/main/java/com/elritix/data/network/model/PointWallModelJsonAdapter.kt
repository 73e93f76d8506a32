/*
 * Reads a JSON object into PointWallModel without a mask or reflection. The locals start at the
 * model's own defaults, so a key that is absent or null keeps its default, and the five-argument
 * constructor gets a value for every property. toJson writes all five keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads and writes {"id", "name", "icon", "type", "link"}; other keys are skipped, a missing or null one takes the default. */
class PointWallModelJsonAdapter(moshi: Moshi) : JsonAdapter<PointWallModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon", "type", "link")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("PointWallModel").append(')') }

    override fun fromJson(reader: JsonReader): PointWallModel {
        var id = 0
        var name = ""
        var icon = ""
        var type = 0
        var link = ""
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // selectName leaves an unmatched name unread, so it is skipped here together with its
            // value.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else if (reader.peek() == JsonReader.Token.NULL) {
                // The null is consumed so the loop can move on, and the property keeps its
                // starting value.
                reader.nextNull<Any>()
            } else when (index) {
                0 -> id = reader.nextInt()
                1 -> name = reader.nextString()
                2 -> icon = reader.nextString()
                // The else branch below can only be index 4, link, since options holds five names
                // and -1 is handled above.
                3 -> type = reader.nextInt()
                else -> link = reader.nextString()
            }
        }
        reader.endObject()
        return PointWallModel(id, name, icon, type, link)
    }

    override fun toJson(writer: JsonWriter, value_: PointWallModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id").value(value_.id)
        writer.name("name").value(value_.name)
        writer.name("icon").value(value_.icon)
        writer.name("type").value(value_.type)
        writer.name("link").value(value_.link)
        writer.endObject()
    }
}
