/*
 * Converts ExploreDataModel to and from JSON for Moshi with int, string and DramaBookCoverModel
 * adapters; the string adapter is reused for three keys. Because no property has a default,
 * fromJson needs no mask or reflected constructor. It gathers values in nullable locals and builds
 * the object directly once the object ends. toJson writes all five keys in declaration order.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import app.util2.Util

class ExploreDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExploreDataModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name",
      "book_cover", "subclass_name", "badge_left")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookName")

  private val dramaBookCoverModelAdapter: JsonAdapter<DramaBookCoverModel> =
      moshi.adapter<DramaBookCoverModel>(DramaBookCoverModel::class.java, emptySet(), "bookCover")

  override fun fromJson(reader: JsonReader): ExploreDataModel {
    // Each local stays null until its key is read, so null after the loop means the key was
    // absent.
    var bookId: Int? = null
    var bookName: String? = null
    var bookCover: DramaBookCoverModel? = null
    var subClassName: String? = null
    var bookAddonIcon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow options: 0 is book_id through 4 is badge_left, and -1 is any other key.
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull here, while a key that never appears throws
        // missingProperty after the loop. A repeated key keeps its last value.
        0 -> bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId",
            "book_id", reader)
        1 -> bookName = stringAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("bookName", "book_name", reader)
        2 -> bookCover = dramaBookCoverModelAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("bookCover", "book_cover", reader)
        3 -> subClassName = stringAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("subClassName", "subclass_name", reader)
        4 -> bookAddonIcon = stringAdapter.fromJson(reader) ?: throw
            JsonUtil.unexpectedNull("bookAddonIcon", "badge_left", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole unknown value is consumed, nested structures included, before the next name
          // is read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so the first missing key in that order is reported. Example:
    // with book_name and badge_left both absent, the error names book_name.
    return ExploreDataModel(
        bookId = bookId ?: throw JsonUtil.missingProperty("bookId", "book_id", reader),
        bookName = bookName ?: throw JsonUtil.missingProperty("bookName", "book_name", reader),
        bookCover = bookCover ?: throw JsonUtil.missingProperty("bookCover", "book_cover", reader),
        subClassName = subClassName ?: throw JsonUtil.missingProperty("subClassName",
            "subclass_name", reader),
        bookAddonIcon = bookAddonIcon ?: throw JsonUtil.missingProperty("bookAddonIcon",
            "badge_left", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExploreDataModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book_id")
    // The book_name key is passed to this helper, and no separate writer.name call for it comes
    // before the name value written next.
    Util.writeIntAndString(value.bookId, intAdapter, writer, "book_name")
    stringAdapter.toJson(writer, value.bookName)
    writer.name("book_cover")
    dramaBookCoverModelAdapter.toJson(writer, value.bookCover)
    writer.name("subclass_name")
    stringAdapter.toJson(writer, value.subClassName)
    writer.name("badge_left")
    stringAdapter.toJson(writer, value.bookAddonIcon)
    writer.endObject()
  }

  /**
   * 38 is the length of the returned label.
   */
  override fun toString(): String = StringNumberHelpers.stringWithCapacity(38,
      "GeneratedJsonAdapter(ExploreDataModel)")
}
