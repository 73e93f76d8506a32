/*
 * Maps UserVIPInfoDetailModel to and from a JSON object with the keys "data", "privilege_info",
 * "is_open" and "expiry_time". Each value goes through an adapter from the supplied Moshi
 * instance, including a parameterized List adapter for the recharge entries. fromJson reads keys
 * in any order, ignores unknown ones and clears one mask bit per key seen. The mask then decides
 * between the primary constructor and a cached reflective one that fills in defaults. toJson
 * writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class UserVIPInfoDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserVIPInfoDetailModel>() {
  /**
   * The indices 0 to 3 returned by selectName follow this key order, and each index owns the mask
   * bit of the same number.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("data", "privilege_info", "is_open", "expiry_time")

  private val listOfUserVIPRechargeModelAdapter:
      JsonAdapter<List<UserVIPRechargeModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserVIPRechargeModel::class.java),
      emptySet(), "rechargeList")

  private val privilegeInfoModelAdapter: JsonAdapter<PrivilegeInfoModel> =
      moshi.adapter(PrivilegeInfoModel::class.java, emptySet(), "privilegeInfo")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isOpen")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiryTime")

  @Volatile
  private var constructorRef: Constructor<UserVIPInfoDetailModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserVIPInfoDetailModel)"

  override fun fromJson(reader: JsonReader): UserVIPInfoDetailModel {
    // These start values stand in for absent keys; the nulls never reach the primary constructor,
    // because that branch requires every bit to be cleared.
    var rechargeList: List<UserVIPRechargeModel>? = null
    var privilegeInfo: PrivilegeInfoModel? = null
    var isOpen: Boolean? = false
    var expiryTime: Long? = 0L
    // A cleared bit marks a property read from the JSON; set bits fall back to defaults
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the four keys throws instead of falling back to the default.
          rechargeList = listOfUserVIPRechargeModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("rechargeList", "data", reader)
          mask = mask.and(0xfffffffe.toInt())
        }
        1 -> {
          privilegeInfo = privilegeInfoModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privilegeInfo", "privilege_info", reader)
          mask = mask.and(0xfffffffd.toInt())
        }
        2 -> {
          isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen",
              "is_open", reader)
          mask = mask.and(0xfffffffb.toInt())
        }
        3 -> {
          expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime",
              "expiry_time", reader)
          mask = mask.and(0xfffffff7.toInt())
        }
        -1 -> {
          // Unrecognized keys are consumed together with their values, nested objects included, so
          // the loop stays aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"is_open": true} clears only bit 2, giving 0xfffffffb. That is not 0xfffffff0, so
    // the reflective branch runs, and set bits 0, 1 and 3 select emptyList(), the default
    // PrivilegeInfoModel and 0. A repeated key simply overwrites the earlier value.
    return if (mask == 0xfffffff0.toInt()) {
      UserVIPInfoDetailModel(rechargeList as List<UserVIPRechargeModel>,
          privilegeInfo as PrivilegeInfoModel, isOpen as Boolean, expiryTime as Long)
    } else {
      // The parameter types mirror the property declaration order plus the mask int and the
      // marker. Reordering or adding properties requires updating this list, the newInstance
      // arguments and the mask constants together.
      val localConstructor: Constructor<UserVIPInfoDetailModel> = this.constructorRef
          ?: UserVIPInfoDetailModel::class.java.getDeclaredConstructor(List::class.java,
          PrivilegeInfoModel::class.java, Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(rechargeList, privilegeInfo, isOpen, expiryTime, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: UserVIPInfoDetailModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfUserVIPRechargeModelAdapter.toJson(writer, value.rechargeList)
    writer.name("privilege_info")
    privilegeInfoModelAdapter.toJson(writer, value.privilegeInfo)
    writer.name("is_open")
    booleanAdapter.toJson(writer, value.isOpen)
    writer.name("expiry_time")
    longAdapter.toJson(writer, value.expiryTime)
    writer.endObject()
  }
}
