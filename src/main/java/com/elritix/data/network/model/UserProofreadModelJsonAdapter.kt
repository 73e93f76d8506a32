/*
 * Reads and writes UserProofreadModel as a JSON object with the single key "result". fromJson
 * skips unknown keys and records in a bitmask whether "result" appeared. If it did, the
 * constructor is called directly; otherwise the object is built through the cached default-filling
 * constructor, so the Kotlin default applies. toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class UserProofreadModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserProofreadModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "access")

  @Volatile
  private var constructorRef: Constructor<UserProofreadModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserProofreadModel)"

  override fun fromJson(reader: JsonReader): UserProofreadModel {
    var access: Boolean? = false
    // A cleared bit marks a property read from the JSON; set bits fall back to defaults
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "result" throws rather than using the default false.
          access = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("access", "result", reader)
          mask = mask.and(0xfffffffe.toInt())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading "result" turns -1 into 0xfffffffe, which matches this check; an empty
    // object {} leaves the mask at -1 and takes the reflective branch.
    return if (mask == 0xfffffffe.toInt()) {
      UserProofreadModel(access as Boolean)
    } else {
      // The parameter types must match the boolean property followed by the mask int and the
      // marker; the lookup happens once and is then cached.
      val localConstructor: Constructor<UserProofreadModel> = this.constructorRef
          ?: UserProofreadModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(access, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: UserProofreadModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    booleanAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
