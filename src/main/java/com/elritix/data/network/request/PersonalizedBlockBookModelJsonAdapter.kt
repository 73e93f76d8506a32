/*
 * Converts PersonalizedBlockBookModel to and from a JSON object with the keys section, book_id,
 * opt, remove_tag_list and remove_subclass_id. fromJson matches each key against options and reads
 * its value with one of the adapters obtained from the Moshi instance. It builds the model once
 * the object ends. toJson writes the same keys in the same order. section, book_id and opt are
 * required and non-null, while the two remove fields may be absent or null.
 */
package com.elritix.data.network.request

import androidx.work.MiscHelpers

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader

import app.reflect.JsonUtil

import app.util2.Util

class PersonalizedBlockBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalizedBlockBookModel>() {

    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("section", "book_id", "opt", "remove_tag_list", "remove_subclass_id")

    /**
     * Shared by section and book_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "section")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "opt")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "subClassId")

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(48, "GeneratedJsonAdapter(PersonalizedBlockBookModel)")

    override fun fromJson(reader: JsonReader): PersonalizedBlockBookModel {
        reader.beginObject()
        var section: Int? = null
        var bookId: Int? = null
        var opt: String? = null
        var removeTagList: List<String>? = null
        var removeSubclassId: Int? = null
        // Unknown keys are skipped, and a key seen twice keeps its last value. For the three
        // required fields, an explicit null fails at once, while a missing key fails only after
        // the whole object has been read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> section = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("section", "section", reader)
                1 -> bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "book_id", reader)
                2 -> opt = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("opt", "opt", reader)
                3 -> removeTagList = nullableListOfStringAdapter.fromJson(reader)
                4 -> removeSubclassId = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PersonalizedBlockBookModel(
            section = section ?: throw JsonUtil.missingProperty("section", "section", reader),
            bookId = bookId ?: throw JsonUtil.missingProperty("id", "book_id", reader),
            opt = opt ?: throw JsonUtil.missingProperty("opt", "opt", reader),
            removeTagList = removeTagList,
            removeSubclassId = removeSubclassId
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizedBlockBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section")
        // Each call here is passed the key of the field written after it, and that next value is
        // written without a name call of its own, so reordering fields means changing these key
        // arguments too.
        Util.writeIntAndString(value_.section, intAdapter, writer, "book_id")
        Util.writeIntAndString(value_.bookId, intAdapter, writer, "opt")
        stringAdapter.toJson(writer, value_.opt)
        writer.name("remove_tag_list")
        nullableListOfStringAdapter.toJson(writer, value_.removeTagList)
        writer.name("remove_subclass_id")
        nullableIntAdapter.toJson(writer, value_.removeSubclassId)
        writer.endObject()
    }
}
