/*
 * Converts the object with a single accounts key to and from BindAccountModel. The key's list
 * value is delegated to a list adapter for AccountListModel obtained from moshi. Bit 0 of the mask
 * records whether the key was seen, which decides between the plain constructor and a cached
 * default-filling one.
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

class BindAccountModelJsonAdapter(moshi: Moshi) : JsonAdapter<BindAccountModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accounts")

  private val listOfAccountListModelAdapter: JsonAdapter<List<AccountListModel>> = moshi.adapter(MiscHelpers.parameterizedType(List::class.java,
      AccountListModel::class.java), emptySet(), "accounts")

  @Volatile
  private var constructorRef: Constructor<BindAccountModel>? = null

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(BindAccountModel)")

  override fun fromJson(reader: JsonReader): BindAccountModel {
    var accounts: List<AccountListModel>? = null
    // Starts as -1; clearing bit 0 when accounts is read leaves -2.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for accounts throws instead of yielding the empty default.
          accounts = listOfAccountListModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("accounts",
              "accounts", reader)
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
    // -2 means accounts was read, so the cast of the non-null list cannot fail.
    if (mask == -2) {
      return BindAccountModel(
          accounts as List<AccountListModel>
      )
    }
    // The property is missing: use the constructor that fills in the default.
    val localConstructor = constructorRef ?: BindAccountModel::class.java.getDeclaredConstructor(
        List::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // Reached only when accounts was absent. The mask is still -1, so the constructor ignores the
    // null passed here and uses the default empty list.
    return localConstructor.newInstance(accounts, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: BindAccountModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accounts")
    listOfAccountListModelAdapter.toJson(writer, value.accounts)
    writer.endObject()
  }
}
