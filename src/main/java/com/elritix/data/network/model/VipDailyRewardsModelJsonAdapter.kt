/*
 * Converts VipDailyRewardsModel to and from JSON using the keys reward, premium_name, has_received
 * and desc. One String adapter handles the three text fields and a Boolean adapter handles
 * has_received. fromJson clears one mask bit for each key it reads and throws on any explicit
 * null. A complete object goes straight to the constructor, while a partial one goes through a
 * cached reflective constructor that fills the missing fields from the class defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import app.util2.Util
import java.lang.reflect.Constructor

class VipDailyRewardsModelJsonAdapter(moshi: Moshi) : JsonAdapter<VipDailyRewardsModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "reward",
      "premium_name",
      "has_received",
      "desc")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reward")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasReceived")

  @Volatile
  private var constructorRef: Constructor<VipDailyRewardsModel>? = null

  override fun fromJson(reader: JsonReader): VipDailyRewardsModel {
      // hasReceived starts as false rather than null because the reflective constructor's
      // primitive boolean parameter cannot take null; when has_received is absent, the mask makes
      // the constructor use its default instead.
      var hasReceived: Boolean? = false
        var reward: String? = null
        var premiumName: String? = null
        var desc: String? = null
      var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reward = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("reward", "reward", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          premiumName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("premiumName", "premium_name", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          hasReceived = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("hasReceived", "has_received", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
          mask = mask and (8.inv())
        }
        -1 -> {
          // selectName returns -1 for keys outside options, and these are dropped along with their
          // values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were all cleared. Example: {"reward":"a","desc":"b"} leaves
    // bits 1 and 2 set, so the mask is 0xfffffff6, and premiumName and hasReceived fall back to ""
    // and false.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters present, invoke constructor directly.
      return VipDailyRewardsModel(
          reward!!,
          premiumName!!,
          hasReceived!!,
          desc!!
      )
    }
    val localConstructor: Constructor<VipDailyRewardsModel> = this.constructorRef ?:
        VipDailyRewardsModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caches the constructor so that later partial objects reuse it without another reflective
        // lookup.
        this.constructorRef = it
      }
    // Arguments follow the declared parameter order, then come the mask and null for the marker
    // parameter; the order must match the getDeclaredConstructor signature above.
    return localConstructor.newInstance(
        reward,
        premiumName,
        hasReceived,
        desc,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: VipDailyRewardsModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reward")
    stringAdapter.toJson(writer, value.reward)
    writer.name("premium_name")
    stringAdapter.toJson(writer, value.premiumName)
    writer.name("has_received")
    // Writes the value, then the name of the next field.
    Util.writeBooleanAndString(value.hasReceived, booleanAdapter, writer, "desc")
    stringAdapter.toJson(writer, value.desc)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(VipDailyRewardsModel)"
}
