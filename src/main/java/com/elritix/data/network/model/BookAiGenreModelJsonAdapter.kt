/*
 * Reads and writes BookAiGenreModel as a JSON object with "genre_id" and "genre_name" keys.
 * fromJson clears one bit of mask0 for each key it finds. If both were found it calls the primary
 * constructor; otherwise it passes the values and the mask to the reflective defaults constructor,
 * which fills each missing field with the class's default. toJson writes both keys every time, so
 * defaulted values appear in the output.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

/**
 * [JsonAdapter] for [BookAiGenreModel].
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "unused", "RedundantUnitReturnType")
class BookAiGenreModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookAiGenreModel>() {

  /**
   * The order here fixes the indexes 0 and 1 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("genre_id", "genre_name")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "genreId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "genreName")

  @Volatile private var constructorRef: Constructor<BookAiGenreModel>? = null

  override fun fromJson(reader: JsonReader): BookAiGenreModel {
    // All bits start set; bit 0 is genreId, bit 1 is genreName, and a bit still set asks for that
    // parameter's default.
    var mask0 = -1
    var genreId: Int? = 0
    var genreName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // genreId
        0 -> {
          // JSON null throws rather than becoming 0; a repeated key keeps the last value.
          genreId = intAdapter.fromJson(reader) ?: run {
            throw JsonUtil.unexpectedNull("genreId", "genre_id", reader)
          }

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // genreName
        1 -> {
          genreName = stringAdapter.fromJson(reader) ?: run {
            throw JsonUtil.unexpectedNull("genreName", "genre_name", reader)
          }

          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: only "genre_id" present gives mask0 0xfffffffe, not 0xfffffffc, so the reflective
    // path runs with genreName null and bit 1 set, yielding the default name.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters match, we can call the constructor directly
      BookAiGenreModel(
          genreId = genreId!!,
          genreName = genreName!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BookAiGenreModel> = this.constructorRef ?:
          BookAiGenreModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          genreId,
          genreName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookAiGenreModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("genre_id")
    intAdapter.toJson(writer, value_.genreId)
    writer.name("genre_name")
    stringAdapter.toJson(writer, value_.genreName)
    writer.endObject()
  }

  /**
   * 38 matches the length of "GeneratedJsonAdapter(BookAiGenreModel)".
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BookAiGenreModel").append(')') }
}
