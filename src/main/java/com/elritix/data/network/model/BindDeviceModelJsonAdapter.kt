/*
 * Converts the device binding JSON, with keys status and token, to and from BindDeviceModel. A
 * boolean adapter handles status and a string adapter handles token. fromJson tracks the keys it
 * finds in a bitmask and falls back to a reflected, cached default-filling constructor when either
 * key is missing. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class BindDeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<BindDeviceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "token")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isBound")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  @Volatile
  private var constructorRef: Constructor<BindDeviceModel>? = null

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(BindDeviceModel)")

  override fun fromJson(reader: JsonReader): BindDeviceModel {
    // false and null are placeholders only; they reach the model solely through the
    // default-filling constructor, which ignores them while their mask bits stay set.
    var isBound: Boolean? = false
    reader.beginObject()
    var token: String? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null status or token throws rather than taking the class default.
          isBound = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isBound", "status",
              reader)
          mask = mask and 1.inv()
        }
        1 -> {
          token = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("token", "token", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bit 0 (status) and bit 1 (token) were cleared.
    if (mask == -4) {
      return BindDeviceModel(
          isBound as Boolean,
          token as String
      )
    }
    // Some properties are missing: use the constructor that fills in the defaults.
    val localConstructor = constructorRef ?: BindDeviceModel::class.java.getDeclaredConstructor(
        Boolean::class.java, String::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // For example, with only token present the mask is -2, so isBound falls back to its class
    // default instead of the false placeholder.
    return localConstructor.newInstance(isBound, token, mask, null)
  }

  /**
   * Writes status first, then token, regardless of the order the values were read in.
   */
  override fun toJson(writer: JsonWriter, value: BindDeviceModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value.isBound)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
