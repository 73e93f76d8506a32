/*
 * Reads and writes ChapterPreModel as a JSON object with keys chapter1 to chapter4, passing each
 * value to one shared ChapterPreItemModel adapter. fromJson records in a bit mask which keys
 * appeared. When all four appear it uses the primary constructor; otherwise it looks up the
 * defaults constructor once by reflection and caches it. toJson always writes all four keys in
 * fixed order.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ChapterPreModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterPreModel>() {
  /**
   * The order of names here fixes the index that selectName returns, and both the when branches
   * and the mask bit positions rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapter1", "chapter2", "chapter3",
      "chapter4")

  /**
   * One adapter serves all four properties because they share a type.
   */
  private val chapterPreItemModelAdapter: JsonAdapter<ChapterPreItemModel> =
      moshi.adapter(ChapterPreItemModel::class.java, emptySet(), "chapter1")

  /**
   * Resolved on the first object that lacks a key and reused afterwards; Volatile makes the cached
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ChapterPreModel>? = null

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(37, "GeneratedJsonAdapter(ChapterPreModel)")

  override fun fromJson(reader: JsonReader): ChapterPreModel {
    reader.beginObject()
    var chapter1: ChapterPreItemModel? = null
    var chapter2: ChapterPreItemModel? = null
    var chapter3: ChapterPreItemModel? = null
    var chapter4: ChapterPreItemModel? = null
    // Each set bit marks a property that was not read and takes its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here is rejected rather than defaulted.
          chapter1 = chapterPreItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapter1",
              "chapter1", reader)
          // Clearing bit 0 marks chapter1 as read: -1 and 0xfffffffe gives 0xfffffffe. A repeated
          // key overwrites the earlier value and leaves the bit cleared.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          chapter2 = chapterPreItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapter2",
              "chapter2", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          chapter3 = chapterPreItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapter3",
              "chapter3", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          chapter4 = chapterPreItemModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapter4",
              "chapter4", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the four low bits are ever cleared, so 0xfffffff0 means every key was present and no
    // local is null.
    if (mask0 == 0xfffffff0.toInt()) {
      return ChapterPreModel(
          chapter1 = chapter1!!,
          chapter2 = chapter2!!,
          chapter3 = chapter3!!,
          chapter4 = chapter4!!
      )
    }
    // Some properties are missing: use the synthetic constructor that fills in defaults.
    val localConstructor: Constructor<ChapterPreModel> = this.constructorRef
        ?: ChapterPreModel::class.java.getDeclaredConstructor(ChapterPreItemModel::class.java,
            ChapterPreItemModel::class.java, ChapterPreItemModel::class.java,
            ChapterPreItemModel::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Unread locals are still null here; the constructor uses defaults for properties whose mask
    // bit is set, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(chapter1, chapter2, chapter3, chapter4, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ChapterPreModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapter1")
    chapterPreItemModelAdapter.toJson(writer, value.chapter1)
    writer.name("chapter2")
    chapterPreItemModelAdapter.toJson(writer, value.chapter2)
    writer.name("chapter3")
    chapterPreItemModelAdapter.toJson(writer, value.chapter3)
    writer.name("chapter4")
    chapterPreItemModelAdapter.toJson(writer, value.chapter4)
    writer.endObject()
  }
}
