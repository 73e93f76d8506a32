/*
 * Converts Wz4ExchangeModel to and from a one-key JSON object. fromJson skips unknown keys,
 * rejects a JSON null for "show", and clears mask bit 0 when the key is read. Without that key, it
 * calls the Kotlin defaults constructor, found once by reflection, so show becomes 0. toJson
 * always writes "show".
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

public class Wz4ExchangeModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<com.elritix.data.network.model.Wz4ExchangeModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("show")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "show")

  @Volatile
  private var constructorRef: Constructor<Wz4ExchangeModel>? = null

  override fun fromJson(reader: JsonReader): com.elritix.data.network.model.Wz4ExchangeModel {
    // The 0 is only a placeholder argument; when the key is absent, the set mask bit makes the
    // constructor use its own default.
    var show: Int? = 0
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          show = intAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("show", "show", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: {"show":1} clears bit 0, giving 0xfffffffe, and the direct call follows; {} leaves
    // -1 and goes to the defaults constructor.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Wz4ExchangeModel(
          show = show as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Wz4ExchangeModel> = this.constructorRef ?:
          Wz4ExchangeModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, JsonUtil.defaultConstructorMarker).also {
            this.constructorRef = it
          }
      // The arguments are the value, the mask with bit 0 set for a missing key, and null for the
      // marker.
      return localConstructor.newInstance(
          show ,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: com.elritix.data.network.model.Wz4ExchangeModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("show")
    intAdapter.toJson(writer, value_.show)
    writer.endObject()
  }

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(Wz4ExchangeModel)")
}
