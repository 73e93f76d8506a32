/*
 * Converts HomeForYouRequestModel to and from JSON, mapping section and page to same-named keys
 * and ids to remove_bids. fromJson loops over the object's keys and routes each one through
 * options to the shared int adapter or the list adapter, skipping unknown keys. It requires all
 * three values once the object ends. toJson emits the three keys in declaration order, passing the
 * Util helper the name of the key that follows each int it writes.
 */
package com.elritix.data.network.request

import androidx.work.MiscHelpers
import app.reflect.JsonUtil
import app.util2.Util
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeForYouRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeForYouRequestModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("section", "page", "remove_bids")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "section"
    )

    /**
     * javaObjectType gives java.lang.Integer because list elements are boxed, and the primitive
     * int type cannot be a type argument.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        MiscHelpers.parameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ),
        emptySet(),
        "ids"
    )

    override fun toString(): String {
        return StringNumberHelpers.stringWithCapacity(44, "GeneratedJsonAdapter(HomeForYouRequestModel)")
    }

    override fun fromJson(reader: JsonReader): HomeForYouRequestModel? {
        reader.beginObject()
        var section: Int? = null
        var page: Int? = null
        var ids: List<Int>? = null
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
                    // page shares intAdapter with section, since that adapter reads any JSON
                    // integer regardless of the name it was looked up with.
                    val value = intAdapter.fromJson(reader)
                    page = value
                    if (page == null) throw JsonUtil.unexpectedNull(
                        "page",
                        "page",
                        reader
                    )
                }

                2 -> {
                    ids = listOfIntAdapter.fromJson(reader)
                    if (ids == null) throw JsonUtil.unexpectedNull(
                        "ids",
                        "remove_bids",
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
        // Missing keys are reported in declaration order, so an object holding only page fails
        // first on section.
        if (section == null) throw JsonUtil.missingProperty("section", "section", reader)
        if (page == null) throw JsonUtil.missingProperty("page", "page", reader)
        if (ids == null) throw JsonUtil.missingProperty("ids", "remove_bids", reader)
        return HomeForYouRequestModel(section, page, ids)
    }

    override fun toJson(writer: JsonWriter, value: HomeForYouRequestModel?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("section")
        // The helper receives the next key's name, so the output stays in the order section, page,
        // remove_bids.
        Util.writeIntAndString(value.section, intAdapter, writer, "page")

        Util.writeIntAndString(value.page, intAdapter, writer, "remove_bids")

        listOfIntAdapter.toJson(writer, value.ids)

        writer.endObject()
    }
}
