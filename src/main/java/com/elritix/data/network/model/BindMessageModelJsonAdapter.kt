/*
 * Converts the object with a single accounts key, holding a list of strings, to and from
 * BindMessageModel. The list is read and written by a List<String> adapter obtained from moshi.
 * Bit 0 of the mask notes whether accounts was present; if it was missing, a cached reflected
 * constructor supplies the default list.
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

class BindMessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<BindMessageModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accounts")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(MiscHelpers.parameterizedType(List::class.java,
      String::class.java), emptySet(), "accounts")

  @Volatile
  private var constructorRef: Constructor<BindMessageModel>? = null

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(BindMessageModel)")

  override fun fromJson(reader: JsonReader): BindMessageModel {
    var accounts: List<String>? = null
    // Starts as -1 with every bit set; reading accounts clears bit 0, leaving -2.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null list is rejected; an empty JSON array is accepted.
          accounts = listOfStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("accounts", "accounts", reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means accounts was read, so the plain constructor gets the parsed list.
    if (mask == -2) {
      return BindMessageModel(
          accounts as List<String>
      )
    }
    // The property is missing: use the constructor that fills in the default.
    val localConstructor = constructorRef ?: BindMessageModel::class.java.getDeclaredConstructor(
        List::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // Here the mask is still -1, so the null passed for accounts is ignored and the default empty
    // list is used.
    return localConstructor.newInstance(accounts, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: BindMessageModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accounts")
    listOfStringAdapter.toJson(writer, value.accounts)
    writer.endObject()
  }
}
