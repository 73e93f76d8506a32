/*
 * Reads and writes HomeForYouBookModel with the same scheme as the item adapter: keys are matched
 * by index, a two-bit mask tracks what was read, and a missing key sends construction through the
 * cached defaults constructor. Each element of list is decoded by the adapter Moshi supplies for
 * HomeForYouBookItemModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class HomeForYouBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<HomeForYouBookModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pos_id", "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "posId")

    private val listOfHomeForYouBookItemModelAdapter: JsonAdapter<List<HomeForYouBookItemModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, HomeForYouBookItemModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<HomeForYouBookModel>? = null

    override fun fromJson(reader: JsonReader): HomeForYouBookModel {
        // posId starts at 0 because its defaults-constructor slot is a primitive int; an absent
        // list passes null, which its set mask bit makes the constructor ignore.
        var posId: Int? = 0
        var list: List<HomeForYouBookItemModel>? = null
        // A set bit marks a parameter that was not read and keeps its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    posId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posId", "pos_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    list = listOfHomeForYouBookItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0x1 and 0x2 from -1 leaves 0xFFFFFFFC, which is -4. With only pos_id
        // present the mask is -2, so list gets its empty default.
        if (mask0 == -4) {
            // Every parameter was read, so the primary constructor can be called directly.
            return HomeForYouBookModel(
                posId = posId as Int,
                list = list as List<HomeForYouBookItemModel>,
            )
        }
        // Missing parameters are filled in by the synthetic constructor that applies the defaults.
        val localConstructor: Constructor<HomeForYouBookModel> = this.constructorRef
            ?: HomeForYouBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Arguments follow the constructor lookup above: the two values, the mask, then null for
        // the marker slot.
        return localConstructor.newInstance(posId, list, mask0, null)
    }

    /**
     * A null value throws; otherwise both keys are always written, list through its delegate even
     * when empty.
     */
    override fun toJson(writer: JsonWriter, value: HomeForYouBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.name("list")
        listOfHomeForYouBookItemModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    /**
     * 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("HomeForYouBookModel").append(')')
    }
}
