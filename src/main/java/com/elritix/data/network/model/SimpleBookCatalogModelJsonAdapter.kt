/*
 * Converts SimpleBookCatalogModel to and from a JSON object with a data array of
 * SimpleChapterModel and an integer total. fromJson reads the two keys in any order, skips unknown
 * ones and tracks which keys were present in a bit mask. When both arrived it calls the
 * constructor directly; otherwise it calls the reflectively found defaults constructor, so each
 * missing key takes its declared default. toJson writes both keys every time, data first.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

@Suppress("unused")
internal class SimpleBookCatalogModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SimpleBookCatalogModel>() {

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter")
        append('(')
        append("SimpleBookCatalogModel")
        append(')')
    }

    /**
     * Position sets the branch index: data is 0 and total is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "total"
    )

    private val listOfSimpleChapterModelAdapter: JsonAdapter<List<SimpleChapterModel>> =
        moshi.adapter<List<SimpleChapterModel>>(
            Types.newParameterizedType(List::class.java, SimpleChapterModel::class.java),
            emptySet(),
            "data"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "total"
    )

    @Volatile
    private var constructorRef: Constructor<SimpleBookCatalogModel>? = null

    override fun fromJson(reader: JsonReader): SimpleBookCatalogModel {
        var mask0 = -1
        var data: List<SimpleChapterModel>? = null
        // Kept at 0 instead of null so the reflective call never unboxes a null into the primitive
        // int slot when total is absent.
        var total: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected, and the error reports the property as data_ while
                    // the JSON name stays data.
                    data = listOfSimpleChapterModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total",
                        "total", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"total": 3} alone clears only bit 1, leaving -3. That misses 0xfffffffc, so
        // the reflective path runs and data falls back to an empty list.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SimpleBookCatalogModel(
                data = data!!,
                total = total!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SimpleBookCatalogModel> =
                this.constructorRef ?: SimpleBookCatalogModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                data,
                total,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SimpleBookCatalogModel?) {
        // A null model throws rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfSimpleChapterModelAdapter.toJson(writer, value.data)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
