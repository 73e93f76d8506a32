/*
 * Moshi adapter for ExpandBookModel that passes both chapter2 and chapter3 to one nested
 * ExpandBookItemModel adapter. fromJson records the keys it finds in a two-bit mask. When either
 * key is missing, it falls back to a reflected defaults constructor cached in constructorRef.
 * toJson writes both keys every time.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ExpandBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExpandBookModel>() {
  @Volatile
  private var constructorRef: Constructor<ExpandBookModel>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("chapter2", "chapter3")

  /**
   * One instance serves both properties because they share a type.
   */
  private val expandBookItemModelAdapter: JsonAdapter<ExpandBookItemModel> =
      moshi.adapter<ExpandBookItemModel>(ExpandBookItemModel::class.java, emptySet(), "chapter2")

  override fun fromJson(reader: JsonReader): ExpandBookModel {
    var chapter2: ExpandBookItemModel? = null
    var chapter3: ExpandBookItemModel? = null
    // Bit 0 is chapter2 and bit 1 is chapter3; each starts set and is cleared when its key is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws, while a missing key leads to a default item below.
          chapter2 = expandBookItemModelAdapter.fromJson(reader) ?: throw
              JsonUtil.unexpectedNull("chapter2", "chapter2", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          chapter3 = expandBookItemModelAdapter.fromJson(reader) ?: throw
              JsonUtil.unexpectedNull("chapter3", "chapter3", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted parameters were read, so the primary constructor is enough
    if (mask0 == -4) {
      return ExpandBookModel(
          chapter2 = chapter2 as ExpandBookItemModel,
          chapter3 = chapter3 as ExpandBookItemModel
      )
    }
    // Missing values are filled in by the synthetic defaults constructor
    val localConstructor: Constructor<ExpandBookModel> = this.constructorRef
        ?: ExpandBookModel::class.java.getDeclaredConstructor(ExpandBookItemModel::class.java,
            ExpandBookItemModel::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A chapter argument that is still null always has its bit set, so the constructor substitutes
    // the default item for it.
    return localConstructor.newInstance(chapter2, chapter3, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ExpandBookModel?) {
    // Only a null top-level value is rejected here; wrapping the adapter with nullSafe lets null
    // be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapter2")
    expandBookItemModelAdapter.toJson(writer, value.chapter2)
    writer.name("chapter3")
    expandBookItemModelAdapter.toJson(writer, value.chapter3)
    writer.endObject()
  }

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(37,
      "GeneratedJsonAdapter(ExpandBookModel)")
}
