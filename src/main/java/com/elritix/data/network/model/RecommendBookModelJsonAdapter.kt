/*
 * Converts between JSON objects and RecommendBookModel using Moshi, mapping keys such as book_id,
 * book_cover and total_pv to the model's properties. fromJson accepts keys in any order through
 * the options table. It hands each value to an int, string or nullable ImageModel adapter and
 * records in a bitmask which of the seven parameters arrived. The mask then chooses between the
 * plain constructor and a default-argument constructor that is found by reflection and cached in
 * constructorRef. toJson writes all seven keys in a fixed order.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

public class RecommendBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecommendBookModel>() {
  /**
   * The order of these keys fixes the indices that selectName returns, from book_id as 0 to
   * traceId as 6, and the when branches in fromJson must follow that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "book_id",
      "book_name", "book_intro", "read_book_text", "book_cover", "total_pv", "traceId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
      moshi.adapter(ImageModel::class.java, emptySet(), "cover")

  /**
   * Volatile so that a constructor cached by one thread is visible to other threads, and the
   * reflective lookup only runs until the first store.
   */
  @Volatile
  private var constructorRef: Constructor<RecommendBookModel>? = null

  override fun fromJson(reader: JsonReader): RecommendBookModel {
    // Non-null placeholder: if book_id is absent, this 0 is passed to the default-argument
    // constructor, which ignores it because bit 0 is still set.
    var id: Int? = 0
    reader.beginObject()
    // Starts with every bit set, and each branch clears bit i for parameter i once its key has
    // been read, so any bit left set marks a missing parameter.
    var mask0 = -1
    var name_x: String? = null
    var intro: String? = null
    var readBookText: String? = null
    var cover: ImageModel? = null
    var totalPv: String? = null
    var traceId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names that are not in options give -1, and both the name and its whole value are
          // skipped, so extra keys do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) {
            // A JSON null for a required key fails here with an exception built from the property
            // name, the JSON key and the reader.
            throw JsonUtil.unexpectedNull("id", "book_id", reader).also { throw it }
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name_x = stringAdapter.fromJson(reader)
          if (name_x == null) {
            throw JsonUtil.unexpectedNull("name", "book_name", reader).also { throw it }
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          intro = stringAdapter.fromJson(reader)
          if (intro == null) {
            throw JsonUtil.unexpectedNull("intro", "book_intro", reader).also { throw it }
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          readBookText = stringAdapter.fromJson(reader)
          if (readBookText == null) {
            throw JsonUtil.unexpectedNull("readBookText", "read_book_text", reader).also { throw it }
          }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // book_cover is the only key that may hold null, and a null cover still counts as
          // present because bit 0x10 is cleared.
          cover = nullableImageModelAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          totalPv = stringAdapter.fromJson(reader)
          if (totalPv == null) {
            throw JsonUtil.unexpectedNull("totalPv", "total_pv", reader).also { throw it }
          }
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          traceId = stringAdapter.fromJson(reader)
          if (traceId == null) {
            throw JsonUtil.unexpectedNull("traceId", "traceId", reader).also { throw it }
          }
          mask0 = mask0 and 0x40.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffff80 means that the low seven bits are all clear, so all seven keys were read. For
    // example, a body without book_cover leaves bit 0x10 set, which gives 0xffffff90 and sends
    // parsing down the reflective path.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RecommendBookModel(
          id = id as Int,
          name = name_x as String,
          intro = intro as String,
          readBookText = readBookText as String,
          cover = cover,
          totalPv = totalPv as String,
          traceId = traceId as String
      )
    } else {
      // Looks up the constructor that takes the seven values, the mask and a marker argument; by
      // Kotlin's convention, each set bit in the mask makes it use that parameter's default.
      val constructorRef = constructorRef ?:
          RecommendBookModel::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
              String::class.java, String::class.java, ImageModel::class.java, String::class.java,
              String::class.java, Int::class.java, JsonUtil.defaultConstructorMarker).also {
        this.constructorRef = it
      }
      return constructorRef.newInstance(
          id,
          name_x,
          intro,
          readBookText,
          cover,
          totalPv,
          traceId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RecommendBookModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book_id")
    intAdapter.toJson(writer, value_.id)
    writer.name("book_name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("book_intro")
    stringAdapter.toJson(writer, value_.intro)
    writer.name("read_book_text")
    stringAdapter.toJson(writer, value_.readBookText)
    writer.name("book_cover")
    nullableImageModelAdapter.toJson(writer, value_.cover)
    writer.name("total_pv")
    stringAdapter.toJson(writer, value_.totalPv)
    writer.name("traceId")
    stringAdapter.toJson(writer, value_.traceId)
    writer.endObject()
  }

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(40, "GeneratedJsonAdapter(RecommendBookModel)")
}
