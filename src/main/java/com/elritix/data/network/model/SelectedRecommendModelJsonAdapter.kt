/*
 * Reads and writes SelectedRecommendModel as JSON for Moshi under the keys type, name, books and
 * recs. fromJson matches each key to its options position and decodes it through an Int, String or
 * list delegate. It then clears that position's bit in a mask. The list delegates are obtained
 * from Moshi for List<SelectedModel> and List<BookModel>. Once the object closes, a full mask uses
 * the plain constructor and any gap uses the cached defaults constructor, while toJson writes the
 * four keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class SelectedRecommendModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SelectedRecommendModel>() {
  /**
   * Found by reflection on the first read that misses a key. Volatile publishes it to other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<SelectedRecommendModel>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "books", "recs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * Built from a parameterized List type so Moshi supplies an adapter that knows the element type.
   */
  private val listOfSelectedModelAdapter: JsonAdapter<List<SelectedModel>> =
      moshi.adapter<List<SelectedModel>>(Types.newParameterizedType(List::class.java,
      SelectedModel::class.java), emptySet(), "books")

  private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
      moshi.adapter<List<BookModel>>(Types.newParameterizedType(List::class.java,
      BookModel::class.java), emptySet(), "recommends")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): SelectedRecommendModel {
    // type holds 0 until read; if its key is absent, bit 0 stays set and the constructor applies
    // its default instead.
    var type: Int = 0
    var name: String? = null
    var books: List<SelectedModel>? = null
    var recommends: List<BookModel>? = null
    // Each cleared bit marks a property that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          // A JSON null for books throws even though the property has a default; only an absent
          // key falls back to the empty list.
          books = listOfSelectedModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("books", "books", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          recommends = listOfBookModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recommends", "recs", reader)
          mask = mask and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 0 to 3 cleared, so all four keys were read.
    if (mask == -16) {
      // All properties were present, so the primary constructor is used directly.
      return SelectedRecommendModel(
          type = type,
          name = name as String,
          books = books as List<SelectedModel>,
          recommends = recommends as List<BookModel>
      )
    }
    // Missing properties take the constructor's defaults through the synthetic constructor.
    val localConstructor: Constructor<SelectedRecommendModel> = this.constructorRef
        ?: SelectedRecommendModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, JSON with only name and books leaves bits 0 and 3 set, making the mask -7. type
    // and recommends then take their defaults of 0 and an empty list.
    return localConstructor.newInstance(type, name, books, recommends, mask, null)
  }

  /**
   * Throws on a null model; nullSafe wrapping is needed to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value: SelectedRecommendModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("books")
    listOfSelectedModelAdapter.toJson(writer, value.books)
    // recs is the JSON name for the recommends property, matching options position 3.
    writer.name("recs")
    listOfBookModelAdapter.toJson(writer, value.recommends)
    writer.endObject()
  }

  /**
   * The capacity of 44 is the exact length: 21 + 22 + 1.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SelectedRecommendModel").append(')') }
}
