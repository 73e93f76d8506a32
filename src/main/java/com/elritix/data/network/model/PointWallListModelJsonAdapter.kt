/*
 * Converts PointWallListModel to and from JSON, mapping the key position_list to positionList
 * through a Moshi adapter for List<PositionModel>. fromJson skips unknown keys and clears mask bit
 * 0 when position_list is read, then uses the primary constructor. Otherwise a cached reflective
 * default-arguments constructor supplies the declared default. A JSON null for position_list
 * throws, and toJson writes the key for every value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class PointWallListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PointWallListModel>() {
    @Volatile
    private var constructorRef: Constructor<PointWallListModel>? = null

    /**
     * Index 0 is the only name matched; every other key goes to the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position_list")

    private val listOfPositionModelAdapter:
            JsonAdapter<List<PositionModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            PositionModel::class.java), emptySet(), "positionList")

    override fun fromJson(reader: JsonReader): PointWallListModel {
        var positionList: List<PositionModel>? = null
        // A set bit tells the synthetic constructor to use the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    positionList = listOfPositionModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("positionList", "position_list", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // This is equal only after position_list was read. An object such as {"other":1} keeps the
        // mask at -1 and takes the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            return PointWallListModel(
                positionList = positionList as List<PositionModel>
            )
        }
        val localConstructor: Constructor<PointWallListModel> = this.constructorRef
                ?: PointWallListModel::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The trailing null fills the marker parameter that the constructor lookup declares.
        return localConstructor.newInstance(positionList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PointWallListModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to "
                + "write nullable values.")
        writer.beginObject()
        writer.name("position_list")
        listOfPositionModelAdapter.toJson(writer, value.positionList)
        writer.endObject()
    }

    /**
     * 40 is the 21-character prefix, plus the 18-character class name, plus one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("PointWallListModel")
        append(')')
    }
}
