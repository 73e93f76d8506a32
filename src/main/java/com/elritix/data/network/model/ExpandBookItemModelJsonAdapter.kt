/*
 * Reads and writes ExpandBookItemModel JSON for Moshi, with one int adapter for chapter_id and one
 * string adapter shared by chapter_title and content. fromJson clears one mask bit per key it
 * reads. A complete set of keys goes to the primary constructor. A partial set goes to the Kotlin
 * defaults constructor, found once by reflection and kept in constructorRef. toJson writes all
 * three keys in a fixed order.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class ExpandBookItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExpandBookItemModel>() {
  @Volatile
  private var constructorRef: Constructor<ExpandBookItemModel>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("chapter_id", "chapter_title",
      "content")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "chapterId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chapterTitle")

  override fun fromJson(reader: JsonReader): ExpandBookItemModel {
    // Also begins the object
    var chapterId: Int? = StringNumberHelpers.beginJsonObject(reader, "reader", 0)
    var chapterTitle: String? = null
    var content: String? = null
    // Bits 0, 1 and 2 stand for chapterId, chapterTitle and content; a set bit means the key has
    // not been read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // For any of the three keys, an explicit null throws instead of using the default; only
          // a missing key gets the default. A repeated key keeps its last value.
          chapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapterId",
              "chapter_id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          chapterTitle = stringAdapter.fromJson(reader) ?: throw
              JsonUtil.unexpectedNull("chapterTitle", "chapter_title", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          content = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted parameters were read, so the primary constructor is enough
    if (mask0 == -8) {
      return ExpandBookItemModel(
          chapterId = chapterId as Int,
          chapterTitle = chapterTitle as String,
          content = content as String
      )
    }
    // Missing values are filled in by the synthetic defaults constructor
    val localConstructor: Constructor<ExpandBookItemModel> = this.constructorRef
        ?: ExpandBookItemModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 fills the int parameter after the three values, and the final null fills the marker
    // parameter. A null title or content always has its bit set, so it is replaced by a default.
    return localConstructor.newInstance(chapterId, chapterTitle, content, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ExpandBookItemModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapter_id")
    // The chapter_title name is passed to this helper, and no separate writer.name call for it
    // comes before the title value written next.
    Util.writeIntAndString(value.chapterId, intAdapter, writer, "chapter_title")
    stringAdapter.toJson(writer, value.chapterTitle)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  /**
   * 41 is the character count of the returned label.
   */
  override fun toString(): String = StringNumberHelpers.stringWithCapacity(41,
      "GeneratedJsonAdapter(ExpandBookItemModel)")
}
