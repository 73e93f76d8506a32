/*
 * Reads and writes ReminderBookListModel as a JSON object whose only recognized key is list.
 * fromJson skips every other key and rejects a null list. It uses the plain constructor when list
 * was read. Otherwise it calls a cached default-argument constructor found by reflection, so the
 * model's default applies. toJson always writes the list key.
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

public class ReminderBookListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReminderBookListModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfReminderBookModelAdapter: JsonAdapter<List<ReminderBookModel>> =
      moshi.adapter(MiscHelpers.parameterizedType(List::class.java, ReminderBookModel::class.java), emptySet(),
      "list")

  @Volatile
  private var constructorRef: Constructor<ReminderBookListModel>? = null

  public override fun fromJson(reader: JsonReader): ReminderBookListModel {
    var list: List<ReminderBookModel>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          list = listOfReminderBookModelAdapter.fromJson(reader)
          if (list == null) {
            throw JsonUtil.unexpectedNull("list", "list", reader).also { throw it }
          }
          // With a single parameter the mask is set outright, with bit 0 cleared and all other
          // bits left set.
          mask0 = 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // For example, {} never reaches branch 0, so the mask stays -1 and the reflective constructor
    // receives a null list with bit 0 set, which yields the declared empty list.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReminderBookListModel(
          list = list as List<ReminderBookModel>
      )
    } else {
      // The constructor is looked up once and kept in the volatile constructorRef, so later parses
      // skip the reflective lookup.
      val constructorRef = constructorRef ?:
          ReminderBookListModel::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, JsonUtil.defaultConstructorMarker).also { this.constructorRef = it }
      constructorRef.newInstance(list, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ReminderBookListModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfReminderBookModelAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  public override fun toString(): String = StringNumberHelpers.stringWithCapacity(43, "GeneratedJsonAdapter(ReminderBookListModel)")
}
