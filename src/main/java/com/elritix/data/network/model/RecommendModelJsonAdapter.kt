/*
 * Reads and writes RecommendModel as a JSON object with the keys name, data, type, limit_time and
 * pos_id. fromJson skips unknown keys and rejects a JSON null for any known key. It clears one
 * mask bit per key it reads. When all five keys are present it calls the plain constructor.
 * Otherwise it calls a reflectively found default-argument constructor, cached in constructorRef,
 * so the model's declared defaults fill the gaps. toJson always writes all five keys.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

public class RecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendModel>() {
  /**
   * Index order here (name 0 through pos_id 4) must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "data", "type", "limit_time",
      "pos_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
      moshi.adapter(MiscHelpers.parameterizedType(List::class.java, BookModel::class.java), emptySet(), "data")

  /**
   * intAdapter is shared by both type and pos_id.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "limitTime")

  @Volatile
  private var constructorRef: Constructor<RecommendModel>? = null

  public override fun fromJson(reader: JsonReader): RecommendModel {
    var name_x: String? = null
    var data: List<BookModel>? = null
    // The zeros are placeholders only: for a missing key the mask bit stays set, so the
    // constructor ignores the placeholder and uses the declared default.
    var type: Int? = 0
    var limitTime: Long? = 0
    var postId: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name_x = stringAdapter.fromJson(reader)
          // A JSON null for a key that is present is rejected here rather than replaced by the
          // default.
          if (name_x == null) {
            throw JsonUtil.unexpectedNull("name", "name", reader).also { throw it }
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          data = listOfBookModelAdapter.fromJson(reader)
          if (data == null) {
            throw JsonUtil.unexpectedNull("data_", "data", reader).also { throw it }
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          type = intAdapter.fromJson(reader)
          if (type == null) {
            throw JsonUtil.unexpectedNull("type", "type", reader).also { throw it }
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          limitTime = longAdapter.fromJson(reader)
          if (limitTime == null) {
            throw JsonUtil.unexpectedNull("limitTime", "limit_time", reader).also { throw it }
          }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          postId = intAdapter.fromJson(reader)
          if (postId == null) {
            throw JsonUtil.unexpectedNull("postId", "pos_id", reader).also { throw it }
          }
          mask0 = mask0 and 0x10.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits clear, one bit per parameter. For example, JSON with only
    // name and data clears bits 0 and 1 and leaves 0xfffffffc, so type, limit_time and pos_id take
    // their defaults through the reflective path.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RecommendModel(
          name = name_x as String,
          data = data as List<BookModel>,
          type = type as Int,
          limitTime = limitTime as Long,
          postId = postId as Int
      )
    } else {
      // The signature is name, a List, primitive int and long for type and limit time, int for
      // pos_id, then the int mask and the marker.
      val constructorRef = constructorRef ?:
          RecommendModel::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              JsonUtil.defaultConstructorMarker).also {
        this.constructorRef = it
      }
      return constructorRef.newInstance(
          name_x,
          data,
          type,
          limitTime,
          postId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RecommendModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, including values that equal their defaults.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("data")
    listOfBookModelAdapter.toJson(writer, value_.data)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("limit_time")
    longAdapter.toJson(writer, value_.limitTime)
    writer.name("pos_id")
    intAdapter.toJson(writer, value_.postId)
    writer.endObject()
  }

  public override fun toString(): String = StringNumberHelpers.stringWithCapacity(36, "GeneratedJsonAdapter(RecommendModel)")
}
