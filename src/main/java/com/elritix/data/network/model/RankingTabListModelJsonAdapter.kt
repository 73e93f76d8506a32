package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for RankingTabListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class RankingTabListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RankingTabListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list"
    )

    private val listOfRankingTabModelAdapter: JsonAdapter<List<RankingTabModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankingTabModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<RankingTabListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RankingTabListModel)"

    override fun fromJson(reader: JsonReader): RankingTabListModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var list: List<RankingTabModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfRankingTabModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return RankingTabListModel(
                list as List<RankingTabModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: RankingTabListModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            list, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RankingTabListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfRankingTabModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
