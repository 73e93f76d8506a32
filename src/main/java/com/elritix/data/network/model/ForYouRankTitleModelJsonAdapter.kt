/*
 * Moves ForYouRankTitleModel between JSON and objects, using an Int adapter for rank_id and a
 * String adapter for rank_title. fromJson records in mask0 which keys appeared and builds the
 * object directly when both did. Otherwise it reflectively finds, caches and calls the defaults
 * constructor, which fills in 0 or an empty string. toJson writes both keys.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ForYouRankTitleModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ForYouRankTitleModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("rank_id", "rank_title")

    /**
     * Requested for the primitive int type, matching the primitive first parameter of the model's
     * constructors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "rankId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "rankName"
    )

    @Volatile
    private var constructorRef: Constructor<ForYouRankTitleModel>? = null

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(
        42,
        "GeneratedJsonAdapter(ForYouRankTitleModel)"
    )

    override fun fromJson(reader: JsonReader): ForYouRankTitleModel = try {
        reader.beginObject()

        // Starts at 0 rather than null because, when rank_id is missing, it is still passed to a
        // primitive int parameter of the defaults constructor, which cannot take null.
        var rankId: Int? = 0
        var rankName: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null rank_id value throws instead of falling back to 0.
                    rankId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "rankId", "rank_id", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    rankName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "rankName", "rank_title", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared. Example: {"rank_title":"Top"} gives mask0 = -1 &
        // ~2 = -3, so bit 0 stays set and rankId takes its default of 0.
        if (mask0 == -4) {
            // Every property was read, so the primary constructor is called directly.
            @Suppress("UNCHECKED_CAST")
            ForYouRankTitleModel(
                rankId as Int,
                rankName as String
            )
        } else {
            // Some properties were absent; the synthetic defaults constructor fills them in.
            val localConstructor = constructorRef
                ?: ForYouRankTitleModel::class.java.getDeclaredConstructor(
                    Integer.TYPE, java.lang.String::class.java, Integer.TYPE,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                rankId,
                rankName,
                mask0,
                null
            )
        }
    } catch (t: Throwable) {
        throw rethrow<Throwable>(t)
    }

    /**
     * Throws the given throwable unchanged; the return type lets call sites write `throw rethrow(t)`.
     */
    private fun <T: Throwable> rethrow(t: Throwable): RuntimeException {
        throw (t as T)
    }

    override fun toJson(writer: JsonWriter, value: ForYouRankTitleModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank_id")
        intAdapter.toJson(writer, value.rankId)
        writer.name("rank_title")
        stringAdapter.toJson(writer, value.rankName)
        writer.endObject()
    }
}
