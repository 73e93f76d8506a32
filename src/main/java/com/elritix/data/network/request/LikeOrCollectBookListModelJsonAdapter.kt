/*
 * Converts LikeOrCollectBookListModel to and from JSON as an object of three integers under
 * section, sd_id and interact_opt. fromJson reads them in any order through one shared int adapter
 * and throws on an explicit null or a missing key. It passes the values positionally to the
 * constructor as section, id and opt. toJson writes the same three keys through Util helpers that
 * take the int adapter and the writer.
 */
package com.elritix.data.network.request

import app.reflect.JsonUtil
import app.util2.Util
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LikeOrCollectBookListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LikeOrCollectBookListModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("section", "sd_id", "interact_opt")

    /**
     * One int adapter serves all three fields, because every property in this model is an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "section"
    )

    override fun toString(): String {
        return StringNumberHelpers.stringWithCapacity(48, "GeneratedJsonAdapter(LikeOrCollectBookListModel)")
    }

    override fun fromJson(reader: JsonReader): LikeOrCollectBookListModel? {
        reader.beginObject()
        var section: Int? = null
        var id: Int? = null
        var opt: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = intAdapter.fromJson(reader)
                    section = value
                    if (section == null) throw JsonUtil.unexpectedNull(
                        "section",
                        "section",
                        reader
                    )
                }

                1 -> {
                    // The JSON sd_id value is held in the local id, and error messages use id as
                    // the property name and sd_id as the JSON name.
                    id = intAdapter.fromJson(reader)
                    if (id == null) throw JsonUtil.unexpectedNull(
                        "id",
                        "sd_id",
                        reader
                    )
                }

                2 -> {
                    opt = intAdapter.fromJson(reader)
                    if (opt == null) throw JsonUtil.unexpectedNull(
                        "opt",
                        "interact_opt",
                        reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (section == null) throw JsonUtil.missingProperty("section", "section", reader)
        if (id == null) throw JsonUtil.missingProperty("id", "sd_id", reader)
        if (opt == null) throw JsonUtil.missingProperty("opt", "interact_opt", reader)
        // Argument order must match the constructor: section first, then the sd_id value, then
        // interact_opt.
        return LikeOrCollectBookListModel(section, id, opt)
    }

    override fun toJson(writer: JsonWriter, value: LikeOrCollectBookListModel?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("section")
        Util.writeIntAndString(value.section, intAdapter, writer, "sd_id")

        // The value written under sd_id is the model's sdId property, and the key that follows it
        // is interact_opt.
        Util.writeIntAndString(value.sdId, intAdapter, writer, "interact_opt")

        // interact_opt is written through writeIntAndNull, which takes no following key name.
        Util.writeIntAndNull(value.interactOpt, intAdapter, writer)
    }
}
