/*
 * Converts a JSON object with one "countdown" integer key to and from BookAdFreeTimeModel with
 * Moshi's streaming reader and writer. fromJson records in mask0 whether the key was seen. It then
 * calls the constructor directly, or the cached reflective defaults constructor so the class's own
 * default applies.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

/**
 * [JsonAdapter] for [BookAdFreeTimeModel].
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "unused", "RedundantUnitReturnType")
class BookAdFreeTimeModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookAdFreeTimeModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("countdown")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "countdown")

  @Volatile private var constructorRef: Constructor<BookAdFreeTimeModel>? = null

  override fun fromJson(reader: JsonReader): BookAdFreeTimeModel {
    var mask0 = -1
    var countdown: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their whole values.
          reader.skipName()
          reader.skipValue()
        }
        // countdown
        0 -> {
          // A JSON null throws instead of falling back to a default; a repeated key overwrites the
          // earlier value.
          countdown = intAdapter.fromJson(reader) ?: run {
            throw JsonUtil.unexpectedNull("countdown", "countdown", reader)
          }

          mask0 = 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"countdown":5} leaves mask0 at 0xfffffffe and calls the constructor directly; {}
    // leaves it at -1, so the set bit 0 tells the defaults constructor to use the default
    // countdown.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters match, we can call the constructor directly
      BookAdFreeTimeModel(
          countdown = countdown!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BookAdFreeTimeModel> = this.constructorRef ?:
          BookAdFreeTimeModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          countdown,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookAdFreeTimeModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("countdown")
    intAdapter.toJson(writer, value_.countdown)
    writer.endObject()
  }

  /**
   * 41 is the exact length of "GeneratedJsonAdapter(BookAdFreeTimeModel)".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BookAdFreeTimeModel").append(')') }
}
