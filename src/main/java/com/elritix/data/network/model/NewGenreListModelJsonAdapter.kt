package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for NewGenreListModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class NewGenreListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewGenreListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list"
    )

    private val listOfNewGenreGroupModelAdapter: JsonAdapter<List<NewGenreGroupModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewGenreGroupModel::class.java), emptySet(), "groups")

    @Volatile
    private var constructorRef: Constructor<NewGenreListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NewGenreListModel)"

    override fun fromJson(reader: JsonReader): NewGenreListModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var groups: List<NewGenreGroupModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    groups = listOfNewGenreGroupModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("groups", "list", reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return NewGenreListModel(
                groups as List<NewGenreGroupModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: NewGenreListModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            groups, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewGenreListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfNewGenreGroupModelAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
