/*
 * Converts Wz4Model to and from a JSON object whose single key "exchange_badge" holds a nested
 * object. The nested value is parsed and written by the adapter Moshi supplies for
 * Wz4ExchangeModel. A missing key sends construction through the cached reflective defaults
 * constructor, which creates a fresh Wz4ExchangeModel with show 0. A JSON null throws instead.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

public class Wz4ModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Wz4Model>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exchange_badge")

  /**
   * The nested object is parsed with Wz4ExchangeModel's own adapter, so its rules, such as
   * rejecting a null show, apply here too.
   */
  private val wz4ExchangeModelAdapter: JsonAdapter<Wz4ExchangeModel> =
      moshi.adapter<Wz4ExchangeModel>(Wz4ExchangeModel::class.java, emptySet(), "exchangeBadge")

  @Volatile
  private var constructorRef: Constructor<Wz4Model>? = null

  override fun fromJson(reader: JsonReader): Wz4Model {
    // A null here is never used directly: either the key sets it, or mask bit 0 stays set and the
    // constructor substitutes its default.
    var exchangeBadge: Wz4ExchangeModel? = null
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
          exchangeBadge = wz4ExchangeModelAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("exchangeBadge", "exchange_badge", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: {} leaves the mask at -1, so the defaults path builds Wz4Model with a new
    // Wz4ExchangeModel(); {"exchange_badge":{}} gives 0xfffffffe and a direct call.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Wz4Model(
          exchangeBadge = exchangeBadge as Wz4ExchangeModel
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Wz4Model> = this.constructorRef ?:
          Wz4Model::class.java.getDeclaredConstructor(Wz4ExchangeModel::class.java,
          Int::class.javaPrimitiveType, JsonUtil.defaultConstructorMarker).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          exchangeBadge ,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Wz4Model?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // The nested object is always written, even when it holds only defaults.
    writer.beginObject()
    writer.name("exchange_badge")
    wz4ExchangeModelAdapter.toJson(writer, value_.exchangeBadge)
    writer.endObject()
  }

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(30, "GeneratedJsonAdapter(Wz4Model)")
}
