/*
 * Converts NewMessageModel to and from a ten-key JSON object, using int, string and long adapters
 * taken from Moshi. fromJson matches each key by its index in options, clears that key's bit in a
 * mask, and rejects explicit nulls. If all ten keys were seen, it calls the primary constructor.
 * Otherwise it passes the mask to Kotlin's defaults constructor, which is found by reflection once
 * and then cached, so absent properties take their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class NewMessageModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewMessageModel>() {
  @Volatile
  private var constructorRef: Constructor<NewMessageModel>? = null

  /**
   * Key order fixes the index selectName returns, so the when branches and mask bits follow it: id
   * is 0 and bit 0x1, and group_id is 9 and bit 0x200.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "content",
      "status_code", "platform", "add_time", "type", "status", "event_id", "group_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "addTime")

  /**
   * A present key whose value is JSON null throws the error from Util.unexpectedNull rather than
   * falling back to the default, and a repeated key simply overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): NewMessageModel {
    var id: Int? = 0
    var title: String? = null
    var content: String? = null
    var statuscode: String? = null
    var platform: Int? = 0
    var time: Long? = 0L
    var type: Int? = 0
    var status: Int? = 0
    var event_id: String? = null
    var gid: String? = null
    // Each set bit marks a field that has not been read yet
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask = mask and 0x1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask = mask and 0x2.inv()
        }
        2 -> {
          content = stringAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
          mask = mask and 0x4.inv()
        }
        3 -> {
          statuscode = stringAdapter.fromJson(reader)
          if (statuscode == null) {
            throw Util.unexpectedNull("statusCode", "status_code", reader)
          }
          mask = mask and 0x8.inv()
        }
        4 -> {
          platform = intAdapter.fromJson(reader)
          if (platform == null) {
            throw Util.unexpectedNull("platform", "platform", reader)
          }
          mask = mask and 0x10.inv()
        }
        5 -> {
          time = longAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("addTime", "add_time", reader)
          }
          mask = mask and 0x20.inv()
        }
        6 -> {
          type = intAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask = mask and 0x40.inv()
        }
        7 -> {
          status = intAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask = mask and 0x80.inv()
        }
        8 -> {
          event_id = stringAdapter.fromJson(reader)
          if (event_id == null) {
            throw Util.unexpectedNull("eventId", "event_id", reader)
          }
          mask = mask and 0x100.inv()
        }
        9 -> {
          gid = (stringAdapter.fromJson(reader))
          if (gid == null) {
            throw Util.unexpectedNull("groupId", "group_id", reader)
          }
          mask = mask and 0x200.inv()
        }
        else -> {
          // selectName gave -1 for a key not in options, so both the name and its value must be
          // consumed to keep the reader positioned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 9 of -1 leaves -1024; if any key is missing, say title, bit 0x2 stays set
    // and mask is -1022, so this test fails.
    if (mask == -1024) {
      // Every field was present, so the primary constructor can be used directly
      return NewMessageModel(id!!, title as String, content as String, statuscode as String,
          platform!!, time!!, type!!, status!!, event_id as String, gid as String)
    }
    // Missing fields take their defaults through the synthetic defaults constructor
    val localConstructor: Constructor<NewMessageModel> = this.constructorRef
        ?: NewMessageModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask goes after the ten values and null fills the marker slot; each set bit makes the
    // constructor use that parameter's default, so mask -1022 gives title its default while the
    // null in title is ignored.
    return localConstructor.newInstance(id, title, content, statuscode, platform, time, type,
        status, event_id, gid, mask, null)
  }

  /**
   * Writes every property, defaults included, in options order; a null value throws unless the
   * adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: NewMessageModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    intAdapter.toJson(writer.name("id"), value.id)
    stringAdapter.toJson(writer.name("title"), value.title)
    stringAdapter.toJson(writer.name("content"), value.content)
    stringAdapter.toJson(writer.name("status_code"), value.statusCode)
    intAdapter.toJson(writer.name("platform"), value.platform)
    longAdapter.toJson(writer.name("add_time"), value.addTime)
    intAdapter.toJson(writer.name("type"), value.type)
    intAdapter.toJson(writer.name("status"), value.status)
    stringAdapter.toJson(writer.name("event_id"), value.eventId)
    stringAdapter.toJson(writer.name("group_id"), value.groupId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NewMessageModel)"
}
