package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for GenreModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class GenreModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenreModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "class_id", "class_name", "icon", "book_num"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<GenreModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GenreModel)"

    override fun fromJson(reader: JsonReader): GenreModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        var name: String? = null
        var icon: String? = null
        var bookNum: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "class_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "class_name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bookNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookNum", "book_num", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return GenreModel(
                id,
                name as String,
                icon as String,
                bookNum
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: GenreModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id, name, icon, bookNum, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenreModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("class_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("book_num")
        intAdapter.toJson(writer, value_.bookNum)
        writer.endObject()
    }
}
