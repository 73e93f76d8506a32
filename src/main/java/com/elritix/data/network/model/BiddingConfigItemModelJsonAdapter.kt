/*
 * Converts a single config_list entry between the JSON keys adtype and switch and a
 * BiddingConfigItemModel. fromJson follows the same bitmask scheme as the outer config adapter:
 * bit 0 marks adtype and bit 1 marks switch. When a key is missing, a cached reflected constructor
 * fills in the class default.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class BiddingConfigItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<BiddingConfigItemModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adtype", "switch")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "switch")

  @Volatile
  private var constructorRef: Constructor<BiddingConfigItemModel>? = null

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(44, "GeneratedJsonAdapter(BiddingConfigItemModel)")

  override fun fromJson(reader: JsonReader): BiddingConfigItemModel {
    var adType: String? = null
    var switch: Int? = 0
    // Bits start all set and are cleared per key found. An unknown key is skipped, and a repeated
    // key keeps the last value read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adType = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("adType", "adtype", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          switch = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("switch", "switch", reader)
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
    // -4 leaves only bits 0 and 1 cleared, so both keys were read and adType is no longer null.
    if (mask == -4) {
      return BiddingConfigItemModel(
          adType as String,
          switch as Int
      )
    }
    // Some properties are missing: use the constructor that fills in the defaults.
    val localConstructor = constructorRef ?: BiddingConfigItemModel::class.java.getDeclaredConstructor(
        String::class.java, Int::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // If only switch was present, the mask is -2 and bit 0 stays set. The constructor then ignores
    // the null adType passed here and uses the class default.
    return localConstructor.newInstance(adType, switch, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: BiddingConfigItemModel?) {
    // A null model cannot be written directly; callers must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adtype")
    stringAdapter.toJson(writer, value.adType)
    writer.name("switch")
    intAdapter.toJson(writer, value.switch)
    writer.endObject()
  }
}
