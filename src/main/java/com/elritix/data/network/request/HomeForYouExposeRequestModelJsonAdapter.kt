/*
 * Converts HomeForYouExposeRequestModel to and from JSON with Moshi, mapping the Kotlin property
 * books onto the JSON key show_list while section keeps its own name. fromJson accepts the keys in
 * any order, matches each against options and hands its value to the int or list adapter built
 * once in the constructor. Once the object ends, it checks that both keys arrived before building
 * the model. toJson writes the keys in the fixed order section, then show_list.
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

class HomeForYouExposeRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeForYouExposeRequestModel>() {

    /**
     * Indexes here are the branch numbers that selectName returns below, so reordering these names
     * would swap which variable receives each value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section", "show_list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "section"
    )

    /**
     * The element type is HomeForYouExposeBookModel, and "books" only names the property in error
     * messages.
     */
    private val listOfHomeForYouExposeBookModelAdapter: JsonAdapter<List<HomeForYouExposeBookModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                List::class.java,
                HomeForYouExposeBookModel::class.java
            ),
            emptySet(),
            "books"
        )

    override fun toString(): String {
        return StringNumberHelpers.stringWithCapacity(50, "GeneratedJsonAdapter(HomeForYouExposeRequestModel)")
    }

    override fun fromJson(reader: JsonReader): HomeForYouExposeRequestModel? {
        reader.beginObject()
        var section: Int? = null
        var books: List<HomeForYouExposeBookModel>? = null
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
                    books = listOfHomeForYouExposeBookModelAdapter.fromJson(reader)
                    if (books == null) throw JsonUtil.unexpectedNull(
                        "books",
                        "show_list",
                        reader
                    )
                }

                -1 -> {
                    // selectName returned -1 for an unknown key without consuming it, so both the
                    // name and its value must be skipped to keep the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appeared with null already threw inside the loop, so these checks only catch
        // keys that never appeared; for example, {"section":3} fails here on show_list.
        if (section == null) throw JsonUtil.missingProperty("section", "section", reader)
        if (books == null) throw JsonUtil.missingProperty("books", "show_list", reader)
        return HomeForYouExposeRequestModel(section, books)
    }

    override fun toJson(writer: JsonWriter, value: HomeForYouExposeRequestModel?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("section")
        Util.writeIntAndString(value.section, intAdapter, writer, "show_list")

        listOfHomeForYouExposeBookModelAdapter.toJson(writer, value.books)

        writer.endObject()
    }
}
