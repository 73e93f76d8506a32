/*
 * Converts SubRecommendModel to and from a JSON object with keys "title" and "data", where "data"
 * holds a list of StoreRecommendModel read through an adapter taken from the given Moshi. fromJson
 * records in a bit mask which keys it has seen. When both keys are present it uses the primary
 * constructor; otherwise it uses a constructor found by reflection that also takes the mask, and
 * caches that constructor in a volatile field shared by every call. toJson writes both keys in a
 * fixed order and rejects a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util.DEFAULT_CONSTRUCTOR_MARKER
import app.util2.Util.unexpectedNull
import java.lang.reflect.Constructor

class SubRecommendModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubRecommendModel>() {

    /**
     * The position of each name is the index selectName returns: 0 for "title", 1 for "data", and
     * -1 for any other key.
     */
    private val options = JsonReader.Options.of("title", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfStoreRecommendModelAdapter = moshi.adapter<List<StoreRecommendModel>>(
        Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java), emptySet(), "recommends"
    )

    /**
     * This is filled by the first fromJson call that misses a key. It is volatile so other threads
     * see the stored constructor, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SubRecommendModel>? = null

    override fun toString(): String {
        return buildString(39) { append("GeneratedJsonAdapter(SubRecommendModel)") }
    }

    override fun fromJson(reader: JsonReader): SubRecommendModel {
        var title: String? = null
        var recommends: List<StoreRecommendModel>? = null

        reader.beginObject()
        // The mask starts with every bit set. Bit 0 is cleared once title is read and bit 1 once
        // recommends is read, so a low bit that stays set marks a missing key.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    recommends = listOfStoreRecommendModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("recommends", "data", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // An unknown key is consumed together with its value, so extra fields in the
                    // payload are ignored and the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are seen the mask is 0xfffffffc, which is -1 with bits 0 and 1 cleared.
        // The casts then hold because each branch above stored a non-null value.
        return if (mask0 == 0xfffffffc.toInt()) {
            SubRecommendModel(
                title = title as String,
                recommends = recommends as List<StoreRecommendModel>
            )
        } else {
            // Otherwise the mask goes to the constructor that takes an extra Int and the marker
            // type. For example, an object with only "title" leaves the mask at 0xfffffffe, so bit
            // 1 is still set and recommends is passed as null.
            val localConstructor: Constructor<SubRecommendModel> =
                constructorRef ?: SubRecommendModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The final null fills the marker parameter whose type is DEFAULT_CONSTRUCTOR_MARKER.
            localConstructor.newInstance(
                title,
                recommends,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SubRecommendModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("data")
        listOfStoreRecommendModelAdapter.toJson(writer, value.recommends)
        writer.endObject()
    }
}
