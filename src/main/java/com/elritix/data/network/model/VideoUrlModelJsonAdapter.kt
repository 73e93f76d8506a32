/*
 * Converts VideoUrlModel to and from a JSON object with a single key, default, whose value must be
 * a non-null string when present. A missing key leaves bit 0 of the mask set, which sends
 * construction through a cached reflective constructor so that the class default applies.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class VideoUrlModelJsonAdapter(moshi: Moshi) : JsonAdapter<VideoUrlModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "default")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "default")

  @Volatile
  private var constructorRef: Constructor<VideoUrlModel>? = null

  override fun fromJson(reader: JsonReader): VideoUrlModel {
    reader.beginObject()
    var defaultValue: String? = null

    var mask: Int = -1
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          // An explicit null throws rather than falling back to the empty default; only a missing
          // key gets the default.
          defaultValue = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("default", "default",
              reader)
          mask = mask and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared. Example: for {} the mask stays -1, so the
    // reflective constructor runs and default becomes the empty string declared in VideoUrlModel.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters present, invoke constructor directly.
      VideoUrlModel(
          defaultValue!!
      )
    }
    else {
      // Reflectively invoke constructor if some parameters are absent.
      val localConstructor: Constructor<VideoUrlModel> = constructorRef ?:
      VideoUrlModel::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
      .also { constructorRef = it }
      // The argument order is the String value, then the mask, then null for the marker parameter,
      // matching the getDeclaredConstructor signature just above.
      localConstructor.newInstance(
      defaultValue,
      mask,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VideoUrlModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    stringAdapter.toJson(writer, value_.default)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(VideoUrlModel)"
}
