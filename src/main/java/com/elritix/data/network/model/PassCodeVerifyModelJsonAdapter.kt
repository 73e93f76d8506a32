/*
 * Maps PassCodeVerifyModel to and from a JSON object with book_id, deep_link and kol_id. Unlike
 * the mask-based adapters, fromJson keeps each parsed value in a nullable local, where null means
 * the key never appeared. It then builds the model with its no-argument constructor and assigns
 * only the values that were read.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util

class PassCodeVerifyModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PassCodeVerifyModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("book_id", "deep_link", "kol_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "bookId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deepLink")

  /**
   * A key present with JSON null throws via Util.unexpectedNull instead of keeping the default,
   * and unknown keys are skipped by both name and value.
   */
  override fun fromJson(reader: JsonReader): PassCodeVerifyModel {
    var book: Int? = null
    var link: String? = null
    var kol: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          book = (intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookId", "book_id", reader))
        }
        1 -> {
          link = (stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("deepLink", "deep_link", reader))
        }
        2 -> {
          kol = (intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("kolId", "kol_id", reader))
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Fields missing from the JSON keep the model's own defaults
    val result = PassCodeVerifyModel()
    // The elvis keeps the value the constructor set, so a body of {"book_id": 5} yields bookId 5
    // while deepLink and kolId stay at the model's defaults.
    result.bookId = book ?: result.bookId
    result.deepLink = link ?: result.deepLink
    result.kolId = kol ?: result.kolId
    return result
  }

  /**
   * Writes all three keys whatever their values; a null model throws unless the adapter is wrapped
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: PassCodeVerifyModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    intAdapter.toJson(writer.name("book_id"), value.bookId)
    stringAdapter.toJson(writer.name("deep_link"), value.deepLink)
    intAdapter.toJson(writer.name("kol_id"), value.kolId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PassCodeVerifyModel)"
}
