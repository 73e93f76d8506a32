/*
 * Converts UserPreferModel to and from a JSON object keyed "id" and "name", using int and string
 * adapters from the supplied Moshi instance. fromJson accepts keys in any order, skips unknown
 * ones and clears one mask bit per key read. It then calls the primary constructor, or a cached
 * reflective one that fills in defaults. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class UserPreferModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserPreferModel>() {
  /**
   * This key order fixes the indices selectName returns, so branch 0 handles "id" and branch 1
   * handles "name".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Looked up on first use and cached; volatile so the cached value is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<UserPreferModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserPreferModel)"

  override fun fromJson(reader: JsonReader): UserPreferModel {
    var id: Int? = 0
    var name: String? = null
    // A cleared bit marks a property read from the JSON; set bits fall back to defaults
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws rather than falling back to the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask.and(0xfffffffe.toInt())
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask = mask.and(0xfffffffd.toInt())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading both keys turns -1 into 0xfffffffc, so the primary constructor runs;
    // without "name" the mask stays 0xfffffffe, and the reflective path supplies the default empty
    // string.
    return if (mask == 0xfffffffc.toInt()) {
      UserPreferModel(id as Int, name as String)
    } else {
      val localConstructor: Constructor<UserPreferModel> = this.constructorRef
          ?: UserPreferModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(id, name, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: UserPreferModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
