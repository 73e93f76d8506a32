/*
 * Parses and writes MixConfigModel with Moshi's streaming API. The config list is delegated to a
 * list adapter, which parses each item through Moshi's MixConfigItemModel adapter. Missing keys
 * get defaults, and explicit nulls throw.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.reflect.JsonUtil

class MixConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MixConfigModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "switch",
        "report_mix_log",
        "config_list"
    )

    /**
     * Shared by "switch" and "report_mix_log".
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "switch"
    )

    /**
     * Parses "config_list" as a JSON array of MixConfigItemModel objects.
     */
    private val listOfMixConfigItemModelAdapter: JsonAdapter<List<MixConfigItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MixConfigItemModel::class.java),
            emptySet(),
            "configs"
        )

    override fun fromJson(reader: JsonReader): MixConfigModel {
        var switch: Int? = null
        var reportMixLog: Int? = null
        var configs: List<MixConfigItemModel>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Option index 0 is "switch". A null value throws rather than defaulting to 0.
                0 -> switch = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "switch",
                    "switch",
                    reader
                )

                1 -> reportMixLog = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "reportMixLog",
                    "report_mix_log",
                    reader
                )

                2 -> configs = listOfMixConfigItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "configs",
                    "config_list",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and value of an unmatched key keeps the reader aligned for
                    // the next key.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An empty object {} yields switch 0, reportMixLog 0 and no configs.
        return MixConfigModel(
            switch = switch ?: 0,
            reportMixLog = reportMixLog ?: 0,
            configs = configs ?: emptyList()
        )
    }

    /**
     * Always emits all three keys in order, and throws on a null value.
     */
    override fun toJson(writer: JsonWriter, value_: MixConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("switch")
        intAdapter.toJson(writer, value_.switch)
        writer.name("report_mix_log")
        intAdapter.toJson(writer, value_.reportMixLog)
        writer.name("config_list")
        listOfMixConfigItemModelAdapter.toJson(writer, value_.configs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MixConfigModel)"
}
