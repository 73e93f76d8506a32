/*
 * Reads and writes BookClubListModel as a JSON object whose "list" key holds an array of
 * ListDetailModel. The element adapter comes from Moshi for the type built by
 * MiscHelpers.parameterizedType, so each array entry is parsed as ListDetailModel. fromJson notes
 * in mask0 whether "list" appeared. It then calls the constructor directly, or the cached
 * reflective defaults constructor so the class's default list is used. toJson always writes the
 * list, even when empty.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

/**
 * [JsonAdapter] for [BookClubListModel].
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "unused", "RedundantUnitReturnType")
class BookClubListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookClubListModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfListDetailModelAdapter: JsonAdapter<List<ListDetailModel>> =
      moshi.adapter(MiscHelpers.parameterizedType(List::class.java, ListDetailModel::class.java),
      emptySet(), "list")

  @Volatile private var constructorRef: Constructor<BookClubListModel>? = null

  override fun fromJson(reader: JsonReader): BookClubListModel {
    // -1 has every bit set; bit 0 stands for list and stays set until the key is read.
    var mask0 = -1
    var list: List<ListDetailModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // list
        0 -> {
          // "list": null throws here instead of producing the default list; a repeated key
          // replaces the earlier list.
          list = listOfListDetailModelAdapter.fromJson(reader) ?: run {
            throw JsonUtil.unexpectedNull("list", "list", reader)
          }

          // Plain assignment, not a bitwise and, is enough because list is the only parameter.
          mask0 = 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"list":[]} sets mask0 to 0xfffffffe and builds directly with an empty list; {}
    // keeps -1, so the defaults constructor receives list as null with bit 0 set.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters match, we can call the constructor directly
      BookClubListModel(
          list = list!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BookClubListModel> = this.constructorRef ?:
          BookClubListModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          list,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookClubListModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("list")
    listOfListDetailModelAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  /**
   * 39 equals the length of "GeneratedJsonAdapter(BookClubListModel)".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BookClubListModel").append(')') }
}
