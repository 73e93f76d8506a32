/*
 * Converts ExitReaderRecommendModel to and from JSON for Moshi and hands the element list to a
 * list adapter built from the given Moshi. fromJson records in a bit mask whether list arrived. If
 * it did, the plain constructor is used. If not, a reflected Kotlin defaults constructor is used,
 * looked up once and kept in constructorRef.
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

class ExitReaderRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExitReaderRecommendModel>() {
  /**
   * Looked up only when a payload lacks list. Volatile, so a reference stored by one thread is
   * visible to others; two threads that both look it up store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ExitReaderRecommendModel>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfExitReaderRecommendBookModelAdapter:
      JsonAdapter<List<ExitReaderRecommendBookModel>> =
      moshi.adapter<List<ExitReaderRecommendBookModel>>(MiscHelpers.parameterizedType(List::class.java,
      ExitReaderRecommendBookModel::class.java), emptySet(), "list")

  override fun fromJson(reader: JsonReader): ExitReaderRecommendModel {
    var list: List<ExitReaderRecommendBookModel>? = null
    // A set bit means that parameter was not read and must take its default; bit 0 is list.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws rather than falling back to the empty-list default. A
          // repeated key overwrites the earlier value.
          list = listOfExitReaderRecommendBookModelAdapter.fromJson(reader) ?: throw
              JsonUtil.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 1.inv()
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
    if (mask0 == -2) {
      return ExitReaderRecommendModel(
          list = list as List<ExitReaderRecommendBookModel>
      )
    }
    // Missing values are filled in by the synthetic defaults constructor
    val localConstructor: Constructor<ExitReaderRecommendModel> = this.constructorRef
        ?: ExitReaderRecommendModel::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // With mask0 still -1, the set bit 0 makes the defaults constructor ignore the null list and
    // use emptyList(). The trailing null fills the marker parameter.
    return localConstructor.newInstance(list, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ExitReaderRecommendModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfExitReaderRecommendBookModelAdapter.toJson(writer, value.list)
    writer.endObject()
  }

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(46,
      "GeneratedJsonAdapter(ExitReaderRecommendModel)")
}
