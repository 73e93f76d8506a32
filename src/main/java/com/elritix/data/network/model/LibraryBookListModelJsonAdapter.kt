/*
 * Converts between JSON objects holding a "list" array and LibraryBookListModel, reading the
 * elements through an adapter Moshi supplies for List<LibraryListDetailModel>. When "list" is
 * present, the primary constructor is used. When it is absent, Kotlin's default-argument
 * constructor is called through reflection so the declared default applies. That reflective
 * constructor is cached after its first use.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class LibraryBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryBookListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "list"
    )

    /**
     * Built from a parameterized type, so each array element is decoded by the adapter Moshi
     * supplies for LibraryListDetailModel.
     */
    private val listOfLibraryListDetailModelAdapter:
            JsonAdapter<List<LibraryListDetailModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, LibraryListDetailModel::class.java
        ), emptySet(), "list"
    )

    @Volatile
    private var constructorRef: Constructor<LibraryBookListModel>? = null

    override fun fromJson(reader: JsonReader): LibraryBookListModel {
        var list: List<LibraryListDetailModel>? = null
        // Reading "list" clears bit 0; -2 means it was present
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to the default list.
                    list = listOfLibraryListDetailModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "list",
                            "list",
                            reader
                        )
                    mask = mask and -2
                }
            }
        }
        reader.endObject()
        // Only the assignment above clears bit 0, so here list is non-null and the cast holds.
        if (mask == -2) {
            return LibraryBookListModel(list as List<LibraryListDetailModel>)
        } else {
            val localConstructor = constructorRef
                ?: LibraryBookListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // With "list" absent the mask stays -1 with bit 0 set, so the null passed for list is
            // replaced by the default; the final null fills the marker parameter.
            return localConstructor.newInstance(list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LibraryBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfLibraryListDetailModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LibraryBookListModel)"
    }
}
