package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for NewGenreGroupModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class NewGenreGroupModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewGenreGroupModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "items"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfNewGenreItemModelAdapter: JsonAdapter<List<NewGenreItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewGenreItemModel::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<NewGenreGroupModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NewGenreGroupModel)"

    override fun fromJson(reader: JsonReader): NewGenreGroupModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var name: String? = null
        var items: List<NewGenreItemModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    items = listOfNewGenreItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return NewGenreGroupModel(
                name as String,
                items as List<NewGenreItemModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: NewGenreGroupModel::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            name, items, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewGenreGroupModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("items")
        listOfNewGenreItemModelAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
