/*
 * Converts NdlDataReqModel to and from JSON by hand with Moshi streaming calls. Reading matches
 * each key against a fixed option list, keeps values in local nullable variables, and builds the
 * model only after the object closes and every required field has been checked. Writing emits all
 * six keys in a fixed order through the same three delegate adapters, which are looked up from the
 * Moshi instance once, when the adapter is constructed.
 */
package group.deny.attribution.core.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil

class NdlDataReqModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<NdlDataReqModel>() {

    /**
     * Key order here sets the indices that selectName returns and that the when branches in
     * fromJson depend on, so reordering this list without the branches would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "ndpid",
        "device_type",
        "screen_width",
        "screen_height",
        "lang",
            "build_type"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "ndpid"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "device_type"
    )
    /**
     * Shared by screen_width and screen_height, both when reading and when writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "screen_width"
    )

    
    override fun fromJson(reader: JsonReader): NdlDataReqModel {
        reader.beginObject()
        var ndpId: String? = null
        var deviceType: String? = null
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        var lang: String? = null

        var buildType:String? = null
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped, so extra fields never
            // fail parsing. A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                
                // Only ndpid accepts an explicit JSON null. The other fields throw unexpectedNull
                // as soon as they are read as null, while a field that is absent is caught only
                // after endObject.
                0 -> ndpId = nullableStringAdapter.fromJson(reader)
                1 -> deviceType = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("device_type",
                        "device_type", reader)
                2 -> screenWidth = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("screen_width",
                        "screen_width", reader)
                3 -> screenHeight = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("screen_height",
                        "screen_height", reader)
                4 -> lang = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("lang",
                        "lang", reader)
                5 -> buildType = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("build_type",
                        "build_type", reader)
            }
        }
        reader.endObject()
        // Missing required keys are checked one at a time in this order, so an object lacking both
        // lang and build_type fails on lang.
        val localdeviceType = deviceType ?: throw JsonUtil.missingProperty("device_type",
                "device_type", reader)
        val localscreenWidth = screenWidth ?: throw JsonUtil.missingProperty("screen_width",
                "screen_width", reader)
        val localscreenHeight = screenHeight ?: throw JsonUtil.missingProperty("screen_height",
                "screen_height", reader)
        val locallang = lang ?: throw JsonUtil.missingProperty("lang",
                "lang", reader)

        val localbuildType=buildType
            ?:throw JsonUtil.missingProperty("build_type", "build_type", reader)
        return NdlDataReqModel(ndpId, localdeviceType, localscreenWidth, localscreenHeight,
                locallang,localbuildType)
    }

    override fun toJson(writer: JsonWriter, value: NdlDataReqModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("ndpid")
        // ndpid goes through the nullable adapter, so a null value is passed to the writer instead
        // of throwing.
        nullableStringAdapter.toJson(writer, value.ndpid)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.device_type)
        writer.name("screen_width")
        intAdapter.toJson(writer, value.screen_width)
        writer.name("screen_height")
        intAdapter.toJson(writer, value.screen_height)
        writer.name("lang")
        stringAdapter.toJson(writer, value.lang)
        writer.name("build_type")
        stringAdapter.toJson(writer, value.build_type)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(37) {
                append("GeneratedJsonAdapter").append('(').append("NdlData" +
                    "ReqModel").append(')') }
}
