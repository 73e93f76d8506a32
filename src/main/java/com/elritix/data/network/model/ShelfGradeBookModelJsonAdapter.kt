/*
 * Converts ShelfGradeBookModel to and from JSON with seven snake_case keys. The model has no
 * defaults, so fromJson needs no mask or reflective constructor. It reads keys in any order into
 * nullable locals, then calls the constructor once the object ends, throwing for the first missing
 * property. Three adapters cover the Int, String and ImageModel fields, each shared by every
 * property of its type. toJson writes the int fields through Util helpers.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import app.reflect.JsonUtil
import app.util2.Util

class ShelfGradeBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfGradeBookModel>() {
    /**
     * selectName's index in this list picks the when branch below; for example, "book_cover" gives
     * 3. Reordering the list means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "book_name",
        "section_id",
        "book_cover",
        "badge_text",
        "badge_color",
        "group_id"
    )

    /**
     * The same adapter serves bookId, sectionId and groupId; the name passed is only the first of
     * these.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "bookId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "bookName"
    )

    private val imageModelAdapter: JsonAdapter<ImageModel> = moshi.adapter(
        ImageModel::class.java,
        emptySet(), "bookCover"
    )

    override fun fromJson(reader: JsonReader): ShelfGradeBookModel {
        reader.beginObject()
        var bookId: Int? = null
        var bookName: String? = null
        var sectionId: Int? = null
        var bookCover: ImageModel? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        var groupId: Int? = null
        // A repeated key overwrites the earlier value, and unknown keys are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A null from any adapter, such as one produced by a JSON null, throws
                // unexpectedNull, which names both the Kotlin property and the JSON key.
                0 -> bookId = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)

                1 -> bookName = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("bookName", "book_name", reader)

                2 -> sectionId = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)

                3 -> bookCover = imageModelAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("bookCover", "book_cover", reader)

                4 -> badgeText = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("badgeText", "badge_text", reader)

                5 -> badgeColor = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("badgeColor", "badge_color", reader)

                6 -> groupId = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("groupId", "group_id", reader)
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, and are checked in argument order.
        // If both book_id and group_id are absent, the error names bookId.
        return ShelfGradeBookModel(
            bookId = bookId ?: throw JsonUtil.missingProperty("bookId", "book_id", reader),
            bookName = bookName ?: throw JsonUtil.missingProperty("bookName", "book_name", reader),
            sectionId = sectionId ?: throw JsonUtil.missingProperty("sectionId", "section_id", reader),
            bookCover = bookCover ?: throw JsonUtil.missingProperty("bookCover", "book_cover", reader),
            badgeText = badgeText ?: throw JsonUtil.missingProperty("badgeText", "badge_text", reader),
            badgeColor = badgeColor ?: throw JsonUtil.missingProperty("badgeColor", "badge_color", reader),
            groupId = groupId ?: throw JsonUtil.missingProperty("groupId", "group_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShelfGradeBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        // No writer.name call precedes the book_name value. That key is passed to
        // Util.writeIntAndString together with the bookId int, and book_cover is handled the same
        // way below.
        Util.writeIntAndString(value_.bookId, intAdapter, writer, "book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("section_id")
        Util.writeIntAndString(value_.sectionId, intAdapter, writer, "book_cover")
        imageModelAdapter.toJson(writer, value_.bookCover)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        writer.name("group_id")
        Util.writeIntAndNull(value_.groupId, intAdapter, writer)
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShelfGradeBookModel)"
}
