/*
 * Reads and writes MessageTypeListModel as a JSON object, matching keys by their position in a
 * fixed option table. fromJson fills locals that start at the model's defaults and then builds the
 * model. toJson writes all five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.missingProperty

class MessageTypeListModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageTypeListModel>() {
  /**
   * Positions here must match the when branches in fromJson, where index 0 is type and 4 is
   * checked.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "show",
      "unread_num", "checked")

  /**
   * One Int adapter is shared by id, unreadNum and platform.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "show")

  override fun fromJson(reader: JsonReader): MessageTypeListModel {
    // Missing keys keep these defaults: {"type":3} gives id 3, title "", show false, unreadNum 0
    // and platform 0.
    var id: Int? = 0
    var title: String? = ""
    var show: Boolean? = false
    var unreadNum: Int? = 0
    var platform: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null throws via missingProperty instead of keeping
        // the default.
        0 -> id = intAdapter.fromJson(reader) ?: throw missingProperty("id", "type", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw missingProperty("title", "name",
            reader)
        2 -> show = booleanAdapter.fromJson(reader) ?: throw missingProperty("show", "show", reader)
        3 -> unreadNum = intAdapter.fromJson(reader) ?: throw missingProperty("unreadNum",
            "unread_num", reader)
        4 -> platform = intAdapter.fromJson(reader) ?: throw missingProperty("platform", "checked",
            reader)
        else -> {
          // Unmatched names are dropped with their values, so parsing continues at the next
          // member.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These assertions hold because each local starts non-null and only ever receives non-null
    // values.
    return MessageTypeListModel(
        id = id!!,
        title = title!!,
        show = show!!,
        unreadNum = unreadNum!!,
        platform = platform!!
    )
  }

  override fun toJson(writer: JsonWriter, value: MessageTypeListModel?) {
    // Null values are refused; callers must wrap the adapter with nullSafe to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.title)
    writer.name("show")
    booleanAdapter.toJson(writer, value.show)
    writer.name("unread_num")
    intAdapter.toJson(writer, value.unreadNum)
    writer.name("checked")
    intAdapter.toJson(writer, value.platform)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessageTypeListModel)"
}
