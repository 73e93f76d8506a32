/*
 * Converts WelfareSignListModel to and from a seven-key JSON object, using Int, String and Boolean
 * adapters obtained once from the Moshi instance. fromJson reads the keys in any order and skips
 * unknown keys. It rejects JSON nulls and records in a bitmask which keys appeared. If all seven
 * keys appeared it calls the normal constructor; otherwise it calls the Kotlin defaults
 * constructor, which it finds by reflection and caches in constructorRef. toJson writes all seven
 * keys in a fixed order.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

public class WelfareSignListModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<com.elritix.data.network.model.WelfareSignListModel>() {
  /**
   * selectName returns the index into this list, so the cases 0 to 6 in fromJson, and mask bits 0
   * to 6, must stay in this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signed_day", "premium",
      "final_premium", "status", "icon_url", "isActivity", "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "signedDay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "inActivity")

  @Volatile
  private var constructorRef: Constructor<WelfareSignListModel>? = null

  override fun fromJson(reader: JsonReader): com.elritix.data.network.model.WelfareSignListModel {
    // The primitive slots start at 0 or false only so that some value can be passed; for a missing
    // key its mask bit stays set, and the constructor uses its own default instead.
    var signedDay: Int? = 0
    var premium: Int? = 0
    var finalPremium: Int? = 0
    var status: String? = null
    var iconUrl: String? = null
    var inActivity: Boolean? = false
    var date: String? = null
    // A set bit i means parameter i was absent; -1 starts with every bit set, and each key that is
    // read clears its own bit.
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
          // A JSON null is rejected with the exception built by JsonUtil.unexpectedNull, which
          // names both the property and the key; a missing key is not an error.
          signedDay = intAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("signedDay", "signed_day", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          premium = intAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("premium", "premium", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          finalPremium = intAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("finalPremium", "final_premium", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          status = stringAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("status", "status", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          iconUrl = stringAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("iconUrl", "icon_url", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          inActivity = booleanAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("inActivity", "isActivity", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          date = stringAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("date", "date", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was read. Example:
    // reading only signed_day and status leaves 0xfffffff6, so the reflective path runs and
    // supplies defaults for the other five fields.
    if (mask == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WelfareSignListModel(
          signedDay = signedDay as Int,
          premium = premium as Int,
          finalPremium = finalPremium as Int,
          status = status as String,
          iconUrl = iconUrl as String,
          inActivity = inActivity as Boolean,
          date = date as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WelfareSignListModel> = this.constructorRef ?:
          WelfareSignListModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, JsonUtil.defaultConstructorMarker).also {
            this.constructorRef = it
          }
      // The arguments follow the synthetic constructor's order: the seven values, then the mask
      // that says which of them to replace with defaults, then null for the marker.
      return localConstructor.newInstance(
          signedDay ,
          premium ,
          finalPremium ,
          status ,
          iconUrl ,
          inActivity ,
          date ,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: com.elritix.data.network.model.WelfareSignListModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written, even when its value equals the default, so reading the output back
    // with fromJson takes the direct-constructor path.
    writer.beginObject()
    writer.name("signed_day")
    intAdapter.toJson(writer, value_.signedDay)
    writer.name("premium")
    intAdapter.toJson(writer, value_.premium)
    writer.name("final_premium")
    intAdapter.toJson(writer, value_.finalPremium)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("icon_url")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("isActivity")
    booleanAdapter.toJson(writer, value_.inActivity)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(42,
      "GeneratedJsonAdapter(WelfareSignListModel)")
}
