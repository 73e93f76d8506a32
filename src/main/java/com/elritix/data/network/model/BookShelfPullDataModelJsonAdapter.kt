/*
 * Converts BookShelfPullDataModel to and from JSON with the keys is_first_pull and list, where
 * list feeds the data property. fromJson clears one mask bit per key read. It uses the primary
 * constructor when both keys arrived, and otherwise a cached default-argument constructor that
 * supplies false or an empty list. toJson writes is_first_pull through a Util helper that is also
 * handed the next key, then writes the list value.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class BookShelfPullDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookShelfPullDataModel>() {
    /**
     * Holds the cached default-argument constructor; it is volatile so that a reference stored by
     * one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<BookShelfPullDataModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("is_first_pull", "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isFirstPull"
    )

    private val listOfAudioBookShelfModelAdapter:
            JsonAdapter<List<AudioBookShelfModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(List::class.java, AudioBookShelfModel::class.java),
            emptySet(), "data"
        )

    override fun fromJson(reader: JsonReader): BookShelfPullDataModel? {
        var isFirstPull: Boolean = false
        // data_ holds the value for the property data and stays null until the key list is read.
        var data_: List<AudioBookShelfModel>? = null
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isFirstPull = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isFirstPull", "is_first_pull", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    data_ = listOfAudioBookShelfModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data_", "list", reader)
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
        // -4 is ~0x3, both bits cleared. For {"is_first_pull": true}, mask0 is -2, so bit 2 stays
        // set and data becomes emptyList() through the default-argument constructor.
        if (mask0 == -4) {
            // All properties were present, so the primary constructor is used.
            return BookShelfPullDataModel(isFirstPull = isFirstPull, data = data_ as List<AudioBookShelfModel>)
        }
        // Missing properties are filled in with their defaults by the synthetic constructor.
        val localConstructor: Constructor<BookShelfPullDataModel> = this.constructorRef
            ?: BookShelfPullDataModel::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 is passed as the default mask and null as the marker argument.
        return localConstructor.newInstance(isFirstPull, data_, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: BookShelfPullDataModel?) {
        // A null model is refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_first_pull")
        // The helper receives the flag, its adapter, the writer and the key list; writer.name is
        // not called for list in this method before its value is written.
        Util.writeBooleanAndString(value.isFirstPull, booleanAdapter, writer, "list")
        listOfAudioBookShelfModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = (("GeneratedJsonAdapter(" + "BookShelfPullDataModel" + ")"))
}
