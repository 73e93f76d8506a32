/*
 * Converts ShieldListModel to and from a JSON object holding a single shield_list array, handing
 * each element to the adapter Moshi supplies for ShieldChapterListModel. fromJson records in one
 * mask bit whether the key arrived. It then uses the plain constructor if the key came, or the
 * cached reflective defaults constructor if not, so a missing key yields the model's empty-list
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class ShieldListModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShieldListModel>() {

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ShieldListModel")
        append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "shield_list"
    )

    private val listOfShieldChapterListModelAdapter: JsonAdapter<List<ShieldChapterListModel>> =
        moshi.adapter<List<ShieldChapterListModel>>(
            Types.newParameterizedType(
                List::class.java,
                ShieldChapterListModel::class.java
            ),
            emptySet(),
            "shieldList"
        )

    @Volatile
    private var constructorRef: Constructor<ShieldListModel>? = null

    override fun fromJson(reader: JsonReader): ShieldListModel {
        // Only bit 0 is used: -1 means shield_list was never read, and -2 means it was.
        var mask0 = -1
        var shieldList: List<ShieldChapterListModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for shield_list is rejected through Util.unexpectedNull; an
                    // empty array is accepted.
                    shieldList = listOfShieldChapterListModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "shieldList",
                            "shield_list", reader
                        )
                    // Assigning -2 outright equals clearing bit 0 from -1, because no other bit is
                    // ever touched.
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            return ShieldListModel(
                shieldList = shieldList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ShieldListModel> =
                this.constructorRef ?: ShieldListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                shieldList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShieldListModel?) {
        // A null model throws here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shield_list")
        listOfShieldChapterListModelAdapter.toJson(writer, value.shieldList)
        writer.endObject()
    }
}
