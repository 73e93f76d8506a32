/*
 * Maps ShareContentModel to and from a JSON object with four string keys, all handled by one
 * shared String delegate. fromJson records each key it reads by clearing that key's bit in a mask.
 * It rejects JSON nulls and skips unknown keys. When all four keys were read it calls the plain
 * constructor; otherwise it uses a constructor that fills in defaults, found by reflection and
 * cached. toJson always writes all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class ShareContentModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShareContentModel>() {
  /**
   * Looked up only on the first read missing a key, then reused; Volatile shares it across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<ShareContentModel>? = null

  /**
   * The position of each key fixes its when branch number and its mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "cover",
      "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ShareContentModel {
    var title: String? = null
    var description: String? = null
    var cover: String? = null
    var url: String? = null
    // Each cleared bit marks a property that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here even though title has a default; only an absent key yields the
          // empty string.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
              "cover", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
              reader)
          mask = mask and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means bits 0 to 3 were all cleared.
    if (mask == -16) {
      // All properties were present, so the primary constructor is used directly.
      return ShareContentModel(
          title = title as String,
          description = description as String,
          cover = cover as String,
          url = url as String
      )
    }
    // Missing properties take the constructor's defaults through the synthetic constructor.
    val localConstructor: Constructor<ShareContentModel> = this.constructorRef
        ?: ShareContentModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // If url alone is missing, the mask is -8 with bit 3 set. url then takes its empty default,
    // and the null passed in its slot is ignored.
    return localConstructor.newInstance(title, description, cover, url, mask, null)
  }

  /**
   * A null model throws rather than producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ShareContentModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact length: 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ShareContentModel").append(')') }
}
