/*
 * Converts WelfareSignModel to and from JSON, reading the five keys in any order and skipping
 * unknown keys. Nested list items are delegated to Moshi's adapter for List<WelfareSignListModel>,
 * and the four strings share one String adapter. A bitmask records which keys were present. If all
 * were present the plain constructor runs; otherwise a cached, reflectively found defaults
 * constructor fills the gaps with emptyList() or "".
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

public class WelfareSignModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WelfareSignModel>() {
  /**
   * The position of each name here is the case number and mask bit used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "background_url",
      "today_premium", "tomorrow_premium", "today_date")

  /**
   * Moshi is asked for an adapter of List<WelfareSignListModel>, so each array element is parsed
   * by that model's own adapter.
   */
  private val listOfWelfareSignListModelAdapter: JsonAdapter<List<WelfareSignListModel>> =
      moshi.adapter<List<WelfareSignListModel>>(MiscHelpers.parameterizedType(List::class.java,
      WelfareSignListModel::class.java), emptySet(), "welfareSignList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "bgCover")

  @Volatile
  private var constructorRef: Constructor<WelfareSignModel>? = null

  override fun fromJson(reader: JsonReader): WelfareSignModel {
    // These start as null rather than empty; when a key is missing its mask bit stays set, and the
    // constructor's emptyList() or "" default replaces the null.
    var welfareSignList: List<WelfareSignListModel>? = null
    var bgCover: String? = null
    var todayPremium: String? = null
    var tomorrowPremium: String? = null
    var todayDate: String? = null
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
          // A JSON null for any key throws instead of falling back to the default; only an absent
          // key gets the default.
          welfareSignList = listOfWelfareSignListModelAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("welfareSignList", "list", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          bgCover = stringAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("bgCover", "background_url", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          todayPremium = stringAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("todayPremium", "today_premium", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          tomorrowPremium = stringAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("tomorrowPremium", "tomorrow_premium", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          todayDate = stringAdapter.fromJson(reader)
              ?: throw JsonUtil.unexpectedNull("todayDate", "today_date", reader)
          mask = mask and 0xffffffef.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared. Example: {"list": []} leaves 0xfffffffe, so
    // the reflective path runs and the four strings become "".
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WelfareSignModel(
          welfareSignList = welfareSignList as List<WelfareSignListModel>,
          bgCover = bgCover as String,
          todayPremium = todayPremium as String,
          tomorrowPremium = tomorrowPremium as String,
          todayDate = todayDate as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WelfareSignModel> = this.constructorRef ?:
          WelfareSignModel::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          JsonUtil.defaultConstructorMarker).also {
            this.constructorRef = it
          }
      // The last two arguments are the mask, which marks the parameters to default, and null for
      // the marker parameter.
      return localConstructor.newInstance(
          welfareSignList ,
          bgCover ,
          todayPremium ,
          tomorrowPremium ,
          todayDate ,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WelfareSignModel?): Unit {
    // A null model is refused rather than written as JSON null; wrapping the adapter with Moshi's
    // nullSafe() handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("list")
    listOfWelfareSignListModelAdapter.toJson(writer, value_.welfareSignList)
    writer.name("background_url")
    stringAdapter.toJson(writer, value_.bgCover)
    writer.name("today_premium")
    stringAdapter.toJson(writer, value_.todayPremium)
    writer.name("tomorrow_premium")
    stringAdapter.toJson(writer, value_.tomorrowPremium)
    writer.name("today_date")
    stringAdapter.toJson(writer, value_.todayDate)
    writer.endObject()
  }

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(WelfareSignModel)")
}
