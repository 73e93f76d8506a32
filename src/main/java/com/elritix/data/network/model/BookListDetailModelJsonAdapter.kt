/*
 * Reads and writes BookListDetailModel as a JSON object whose only known key, "info", holds a
 * ListDetailModel that a nested adapter parses and writes. fromJson walks the object once and uses
 * bit 0 of a mask to record whether "info" was seen. It then calls the plain constructor, or the
 * mask-taking constructor found by reflection and cached in constructorRef. toJson writes the same
 * single key back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker

internal class BookListDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookListDetailModel>() {

    /**
     * Filled on the first default-path parse. It is volatile so other threads see the stored
     * reference; a concurrent duplicate lookup only finds the same constructor again.
     */
    @Volatile
    private var constructorRef: Constructor<BookListDetailModel>? = null
    private val options: JsonReader.Options =
        JsonReader.Options.of("info")

    private val listDetailModelAdapter: JsonAdapter<ListDetailModel> =
        moshi.adapter(ListDetailModel::class.java, emptySet(), "list")

    override fun fromJson(reader: JsonReader): BookListDetailModel? {
        var mask: Int
        var list: ListDetailModel? = null

        reader.beginObject()
        // All bits start set and bit 0 is cleared once "info" is read, so -2 means the parameter
        // was supplied.
        mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listDetailModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "list",
                        "info",
                        reader
                    )
                    mask = mask and -2
                }
                else -> Unit
            }
        }
        reader.endObject()
        if (mask == -2) {
            return BookListDetailModel(
                list!!
            )
        } else {
            // Set bits in mask mark missing parameters; the synthetic constructor fills in their defaults.
            val localConstructor = this.constructorRef ?: run {
                val components = arrayOf<Class<*>>(
                    ListDetailModel::class.java,
                    Int::class.javaPrimitiveType!!,
                    DefaultConstructorMarker::class.java
                )
                BookListDetailModel::class.java
                    .getDeclaredConstructor(*components).also { constructorRef = it }
            }
            // With "info" absent, list is still null and bit 0 stays set, so the constructor
            // applies the parameter's default instead; the trailing null fills the marker slot.
            return localConstructor.newInstance(list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BookListDetailModel?) {
        // Null is refused here; writing nullable values needs an adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("info")
            this.listDetailModelAdapter.toJson(writer, value.list)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookListDetailModel)"
    }
}
