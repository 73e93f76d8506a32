/*
 * Converts ReadingPrefersModel to and from a JSON object with a single list key. fromJson reads
 * the list through an adapter for List<PreferModel> and marks in a bitmask whether the key
 * appeared. When the key appears it calls the constructor directly. When it is missing it
 * reflectively calls the synthetic constructor so the emptyList default applies, and caches that
 * constructor. toJson always writes the list key.
 */
package com.elritix.data.preference.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ReadingPrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPrefersModel>() {

    private val options = JsonReader.Options.of("list")

    /**
     * Each element goes through the adapter Moshi supplies for PreferModel.
     */
    private val listOfPreferModelAdapter: JsonAdapter<List<PreferModel>> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, PreferModel::class.java), emptySet(), "list")

    /**
     * Cached reflective constructor, looked up only on reads that lack the list key.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingPrefersModel>? = null

    override fun fromJson(reader: JsonReader): ReadingPrefersModel {
        // Bit 0 starts set and is cleared once list is read, so 0xfffffffe after the loop means
        // the key was present.
        var mask0 = -1
        reader.beginObject()
        var list: List<PreferModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of yielding the empty default.
                    list = listOfPreferModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "list",
                        "list",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReadingPrefersModel(
                list = list!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ReadingPrefersModel>? = this.constructorRef
                ?: ReadingPrefersModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // A mask of -1 keeps bit 0 set, so the synthetic constructor replaces the null list
            // with emptyList(); the last null is the marker argument.
            return localConstructor!!.newInstance(
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReadingPrefersModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfPreferModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * The 41 equals the character count of the label text.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(41, "GeneratedJsonAdapter(ReadingPrefersModel)")
}
