/*
 * Maps BookAiTagModel to and from a JSON object with "tag_id" and "tag_name" keys. While reading,
 * each key found clears its bit in mask0, and unknown keys are skipped. A fully cleared pair of
 * bits lets fromJson call the constructor directly. Any missing key sends it through the cached
 * synthetic constructor that takes the mask and a marker argument and applies the class's
 * defaults. Writing emits both keys unconditionally.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

/**
 * [JsonAdapter] for [BookAiTagModel].
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "unused", "RedundantUnitReturnType")
class BookAiTagModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookAiTagModel>() {

  /**
   * Index 0 is "tag_id" and index 1 is "tag_name", matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag_id", "tag_name")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tagId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tagName")

  /**
   * Stays null until a parse first needs default values.
   */
  @Volatile private var constructorRef: Constructor<BookAiTagModel>? = null

  override fun fromJson(reader: JsonReader): BookAiTagModel {
    // Bit 0 tracks tagId and bit 1 tracks tagName; a set bit means the key was not seen.
    var mask0 = -1
    var tagId: Int? = 0
    var tagName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // tagId
        0 -> {
          // A null value throws; the last of any repeated keys wins.
          tagId = intAdapter.fromJson(reader) ?: run {
            throw JsonUtil.unexpectedNull("tagId", "tag_id", reader)
          }

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // tagName
        1 -> {
          tagName = stringAdapter.fromJson(reader) ?: run {
            throw JsonUtil.unexpectedNull("tagName", "tag_name", reader)
          }

          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"tag_name":"x"} clears only bit 1, leaving 0xfffffffe instead of 0xfffffffc, so
    // tagId gets its default through the reflective constructor.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters match, we can call the constructor directly
      BookAiTagModel(
          tagId = tagId!!,
          tagName = tagName!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BookAiTagModel> = this.constructorRef ?:
          BookAiTagModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the marker parameter the synthetic constructor requires.
      localConstructor.newInstance(
          tagId,
          tagName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookAiTagModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("tag_id")
    intAdapter.toJson(writer, value_.tagId)
    writer.name("tag_name")
    stringAdapter.toJson(writer, value_.tagName)
    writer.endObject()
  }

  /**
   * 36 equals the length of "GeneratedJsonAdapter(BookAiTagModel)".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BookAiTagModel").append(')') }
}
