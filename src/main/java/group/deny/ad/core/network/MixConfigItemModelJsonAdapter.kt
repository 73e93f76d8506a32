/*
 * Reads and writes MixConfigItemModel as JSON with Moshi's streaming API. Keys are matched against
 * a fixed option table and each value is parsed by a string, string-list or int adapter obtained
 * at construction. Absent keys become defaults, while an explicit null for a known key aborts
 * parsing.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.reflect.JsonUtil

class MixConfigItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MixConfigItemModel>() {

    /**
     * Each name's position must match its branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adtype",
        "mix_adtype",
        "countdown_dur",
        "switch"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adType"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "mixAdType"
    )

    /**
     * This single int adapter parses both "countdown_dur" and "switch".
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "countdownDur"
    )

    /**
     * Locals start as null so a missing key can be told apart from a present one. A repeated key
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): MixConfigItemModel {
        var adType: String? = null
        var mixAdType: List<String>? = null
        var countdownDur: Int? = null
        var switch: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here, or in any known field, throws via JsonUtil.unexpectedNull
                // instead of using the default.
                0 -> adType = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "adType",
                    "adtype",
                    reader
                )

                1 -> mixAdType = listOfStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "mixAdType",
                    "mix_adtype",
                    reader
                )

                2 -> countdownDur = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "countdownDur",
                    "countdown_dur",
                    reader
                )

                3 -> switch = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "switch",
                    "switch",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped with their values, so extra server fields don't
                    // break parsing.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, {"adtype":"x","switch":1} gives adType "x", an empty mixAdType,
        // countdownDur 0 and switch 1.
        return MixConfigItemModel(
            adType = adType ?: "",
            mixAdType = mixAdType ?: listOf(),
            countdownDur = countdownDur ?: 0,
            switch = switch ?: 0
        )
    }

    /**
     * Null input throws. Otherwise all four keys are always written, even when they hold defaults.
     */
    override fun toJson(writer: JsonWriter, value_: MixConfigItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adtype")
        stringAdapter.toJson(writer, value_.adType)
        writer.name("mix_adtype")
        listOfStringAdapter.toJson(writer, value_.mixAdType)
        writer.name("countdown_dur")
        intAdapter.toJson(writer, value_.countdownDur)
        writer.name("switch")
        intAdapter.toJson(writer, value_.switch)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MixConfigItemModel)"
}
