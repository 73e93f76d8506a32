/*
 * Converts BookAndExtensionModel to and from a JSON object holding nested "book" and "extension"
 * objects. The nested values are parsed and written by adapters obtained from the Moshi instance.
 * No field has a default, so the adapter needs no mask or reflective constructor. A missing key or
 * an explicit JSON null makes fromJson throw. toJson writes both keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil

/**
 * [JsonAdapter] for [BookAndExtensionModel].
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "unused", "RedundantUnitReturnType")
class BookAndExtensionModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookAndExtensionModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("book", "extension")

  /**
   * Resolved once per adapter from the Moshi instance, so nested parsing follows whatever adapter
   * Moshi has for BookModel.
   */
  private val bookModelAdapter: JsonAdapter<BookModel> = moshi.adapter(BookModel::class.java,
      emptySet(), "book")

  private val bookExtensionModelAdapter: JsonAdapter<BookExtensionModel> =
      moshi.adapter(BookExtensionModel::class.java, emptySet(), "extension")

  override fun fromJson(reader: JsonReader): BookAndExtensionModel {
    var book: BookModel? = null
    var extension: BookExtensionModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys and their nested values are skipped without error.
          reader.skipName()
          reader.skipValue()
        }
        // book
        0 -> book = bookModelAdapter.fromJson(reader) ?: run {
            throw JsonUtil.unexpectedNull("book", "book", reader)
          }

        // extension
        1 -> extension = bookExtensionModelAdapter.fromJson(reader) ?: run {
            throw JsonUtil.unexpectedNull("extension", "extension", reader)
          }

      }
    }
    reader.endObject()
    // Example: {"book":{...}} with no "extension" key reaches this point with extension null and
    // throws the missingProperty exception; an explicit "extension":null throws earlier, inside
    // the loop.
    return BookAndExtensionModel(
        book = book ?: run {
          throw JsonUtil.missingProperty("book", "book", reader)
        },
        extension = extension ?: run {
          throw JsonUtil.missingProperty("extension", "extension", reader)
        }
    )
  }

  /**
   * Null is rejected; callers wanting JSON null must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: BookAndExtensionModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("book")
    bookModelAdapter.toJson(writer, value_.book)
    writer.name("extension")
    bookExtensionModelAdapter.toJson(writer, value_.extension)
    writer.endObject()
  }

  /**
   * 43 is the length of "GeneratedJsonAdapter(BookAndExtensionModel)".
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BookAndExtensionModel").append(')') }
}
