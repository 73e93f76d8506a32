/*
 * Converts UserActionPopModel to and from a JSON object with the keys "runtime" and "actions". The
 * boolean and the string-keyed map of UserActionPopActionDetailModel values are handled by
 * adapters obtained from the supplied Moshi. While reading, a bit mask records which keys
 * appeared, and that mask decides which constructor builds the result. Writing always emits both
 * keys. The reflectively found constructor is cached across calls.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

public class UserActionPopModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserActionPopModel>() {
  /**
   * selectName returns 0 for "runtime" and 1 for "actions", which matches the branches of the when
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("runtime", "actions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "runtime")

  private val mutableMapOfStringUserActionPopActionDetailModelAdapter:
      JsonAdapter<MutableMap<String, UserActionPopActionDetailModel>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      UserActionPopActionDetailModel::class.java), emptySet(), "actions")

  @Volatile
  private var constructorRef: Constructor<UserActionPopModel>? = null

  public override fun fromJson(reader: JsonReader): UserActionPopModel {
    var runtime: Boolean? = false
    var actions: MutableMap<String, UserActionPopActionDetailModel>? = null
    // Every bit starts set. Bit 0 is cleared once runtime is read, and bit 1 once actions is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here instead of falling back to a default.
          runtime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runtime",
              "runtime", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          actions =
              mutableMapOfStringUserActionPopActionDetailModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("actions", "actions", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is -1 with its two low bits cleared, so both keys were present. For example, JSON with
    // only "runtime" leaves 0xfffffffe and takes the else branch.
    if (mask0 == 0xfffffffc.toInt()) {
      runtime as kotlin.Boolean
      @Suppress("UNCHECKED_CAST")
      return UserActionPopModel(
          runtime = runtime,
          actions = actions as kotlin.collections.MutableMap<kotlin.String,
              com.elritix.data.useraction.network.model.UserActionPopActionDetailModel>,
      )
    } else {
      // This constructor takes the values, the mask and a marker, so the class supplies defaults
      // for fields whose mask bit is still set. It is looked up once and kept in the volatile
      // field.
      val localConstructor: Constructor<UserActionPopModel> = this.constructorRef ?:
          UserActionPopModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          runtime,
          actions,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserActionPopModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("runtime")
    booleanAdapter.toJson(writer, value_.runtime)
    writer.name("actions")
    mutableMapOfStringUserActionPopActionDetailModelAdapter.toJson(writer, value_.actions)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UserActionPopModel").append(')') }
}
