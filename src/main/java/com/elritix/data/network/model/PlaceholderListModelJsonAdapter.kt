/*
 * Converts PlaceholderListModel to and from a JSON object with one key, list, whose elements go
 * through a Moshi adapter for List<BookNameModel>. When list is read, fromJson clears mask bit 0
 * and calls the primary constructor. If the key is absent, it calls a cached reflective
 * default-arguments constructor so the declared empty-list default applies. A JSON null for list
 * throws instead of using the default, and toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class PlaceholderListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceholderListModel>() {
    /**
     * This is filled on the first body without list and then reused; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlaceholderListModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * The adapter is built once per adapter instance for the parameterized List<BookNameModel>
     * type.
     */
    private val listOfBookNameModelAdapter:
            JsonAdapter<List<BookNameModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            BookNameModel::class.java), emptySet(), "list")

    override fun fromJson(reader: JsonReader): PlaceholderListModel {
        var list: List<BookNameModel>? = null
        // A set bit tells the synthetic constructor to use the default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfBookNameModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return PlaceholderListModel(
                list = list as List<BookNameModel>
            )
        }
        val localConstructor: Constructor<PlaceholderListModel> = this.constructorRef
                ?: PlaceholderListModel::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // On this path mask0 is -1, so bit 0 is set and the null list passed here is replaced by
        // the default.
        return localConstructor.newInstance(list, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PlaceholderListModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to "
                + "write nullable values.")
        writer.beginObject()
        writer.name("list")
        listOfBookNameModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    /**
     * 42 covers the prefix, the 20-character class name and the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("PlaceholderListModel")
        append(')')
    }
}
