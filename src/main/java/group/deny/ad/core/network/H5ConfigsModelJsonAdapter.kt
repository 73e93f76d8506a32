/*
 * Converts H5ConfigsModel to and from JSON with Moshi's streaming reader and writer. fromJson
 * reads one object, matches each key against a fixed option table and hands the value to a
 * per-type adapter built from the Moshi instance at construction. Absent keys fall back to the
 * model's defaults. toJson writes every field back under its short wire name.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.reflect.JsonUtil

class H5ConfigsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<H5ConfigsModel>() {

    /**
     * The position of each name here is the branch number in fromJson, so reordering names means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "md5",
        "net",
        "zq",
        "img",
        "list"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "md5"
    )

    /**
     * One adapter serves both the "net" and "zq" values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "intervalTime"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "loadNetworkImage"
    )

    private val listOfH5ConfigModelAdapter: JsonAdapter<List<H5ConfigModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, H5ConfigModel::class.java),
        emptySet(),
        "list"
    )

    /**
     * The nullable locals tell a key that never appeared apart from one that did. If a key
     * repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): H5ConfigsModel {
        var intervalTime: Int? = null
        var md5: String? = null
        var cycleTime: Int? = null
        var loadNetworkImage: Boolean? = null
        var list: List<H5ConfigModel>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not in the table.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws the exception that
                // JsonUtil.unexpectedNull builds, naming the property and the JSON key. It does
                // not fall back to the default.
                0 -> md5 = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "md5",
                    "md5",
                    reader
                )

                1 -> intervalTime = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "intervalTime",
                    "net",
                    reader
                )

                2 -> cycleTime = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "cycleTime",
                    "zq",
                    reader
                )

                3 -> loadNetworkImage = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "loadNetworkImage",
                    "img",
                    reader
                )

                4 -> list = listOfH5ConfigModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "list",
                    "list",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name and its whole value, nested content included, are consumed
                    // so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing keys take the constructor's defaults. For example, {"net":5} yields md5 "",
        // intervalTime 5, cycleTime 0, loadNetworkImage true and an empty list.
        return H5ConfigsModel(
            md5 = md5 ?: "",
            intervalTime = intervalTime ?: 0,
            cycleTime = cycleTime ?: 0,
            loadNetworkImage = loadNetworkImage ?: true,
            list = list ?: emptyList()
        )
    }

    /**
     * A null value throws NullPointerException. Otherwise all five keys are written in this fixed
     * order, default values included.
     */
    override fun toJson(writer: JsonWriter, value_: H5ConfigsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("md5")
        stringAdapter.toJson(writer, value_.md5)
        writer.name("net")
        intAdapter.toJson(writer, value_.intervalTime)
        writer.name("zq")
        intAdapter.toJson(writer, value_.cycleTime)
        writer.name("img")
        booleanAdapter.toJson(writer, value_.loadNetworkImage)
        writer.name("list")
        listOfH5ConfigModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(H5ConfigsModel)"
}
