/*
 * Translates ReaderExchangeListModel to and from JSON, where balance travels under user_premium
 * and adFreeExchangeData under nad_info. fromJson accepts keys in any order, skips unknown ones
 * and marks each known one in a three-bit mask. A complete object goes through the normal
 * constructor, and a partial one through the cached synthetic constructor that fills in class
 * defaults. toJson emits all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * ReaderExchangeListModelJsonAdapter 是一个 JsonAdapter 实例，用于将 JSON 数据转换为 ReaderExchangeListModel 对象。
 *
 * @param moshi 用于创建适配器所需的 Moshi 实例。
 */
class ReaderExchangeListModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReaderExchangeListModel>() {
  @Volatile
  private var constructorRef: Constructor<ReaderExchangeListModel>? = null

  /**
   * selectName returns positions in this list, so reordering it would send values to the wrong
   * fields in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "user_premium", // 用户余额
      "consume_list", // 消费列表
      "nad_info", // 免广告兑换数据
    )

  // 创建一个 int 类型的适配器，字段名为 "balance"。
  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(
      Int::class.javaPrimitiveType,
      emptySet(),
      "balance",
    )

  // 创建一个 ConsumeModel 类型的适配器，字段名为 "consumeList"。
  private val consumeModelAdapter: JsonAdapter<ConsumeModel> =
    moshi.adapter(
      ConsumeModel::class.java,
      emptySet(),
      "consumeList",
    )

  // 创建一个 AdFreeExchangeDataModel 类型的适配器，字段名为 "adFreeExchangeData"。
  private val adFreeExchangeDataModelAdapter: JsonAdapter<AdFreeExchangeDataModel> =
    moshi.adapter(
      AdFreeExchangeDataModel::class.java,
      emptySet(),
      "adFreeExchangeData",
    )

  /**
   * consumeList and adFreeExchangeData stay null only while their keys are unseen; the mask then
   * makes the constructor use defaults instead.
   */
  override fun fromJson(reader: JsonReader): ReaderExchangeListModel? {
    var balance: Int? = 0
    var consumeList: ConsumeModel? = null
    var adFreeExchangeData: AdFreeExchangeDataModel? = null
    // 每一位对应一个字段，读取到该字段后清除对应的位
    var mask = -1
    reader.beginObject()
    // Keys are handled in whatever order they arrive; a duplicate key is decoded again and
    // overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          balance =
            intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "balance",
                "user_premium",
                reader,
              )
          mask = mask and 0x1.inv()
        }
        1 -> {
          // A nested JSON null is rejected rather than replaced by an empty ConsumeModel.
          consumeList =
            consumeModelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "consumeList",
                "consume_list",
                reader,
              )
          mask = mask and 0x2.inv()
        }
        2 -> {
          adFreeExchangeData =
            adFreeExchangeDataModelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "adFreeExchangeData",
                "nad_info",
                reader,
              )
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means the low three bits are clear. Example: {"user_premium": 5} leaves mask at -2, so
    // balance is 5 while consumeList and adFreeExchangeData come from their default constructors.
    return if (mask == -8) {
      ReaderExchangeListModel(
        balance = balance as Int,
        consumeList = consumeList as ConsumeModel,
        adFreeExchangeData = adFreeExchangeData as AdFreeExchangeDataModel,
      )
    } else {
      // 有字段缺失时，通过带默认值的合成构造函数创建对象
      val localConstructor =
        constructorRef ?: ReaderExchangeListModel::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          ConsumeModel::class.java,
          AdFreeExchangeDataModel::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
      // Argument order must match the constructor lookup: three fields, the mask, and null for the
      // marker parameter.
      val result =
        localConstructor.newInstance(
          balance,
          consumeList,
          adFreeExchangeData,
          mask,
          null,
        )
      result
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value: ReaderExchangeListModel?,
  ) {
    // Writing a null model throws; wrap the adapter with nullSafe() to allow JSON null.
    value ?: throw NullPointerException(
      "value_ was null! Wrap in .nullSafe() to write nullable values.",
    )
    // All three keys are written every time, defaults included, in the same order as options.
    writer.beginObject()
    writer.name("user_premium") // 键名

    // 键值
    run {
      intAdapter.toJson(writer, value.balance)
    }
    writer.name("consume_list") // 键名

    // 键值
    run {
      consumeModelAdapter.toJson(writer, value.consumeList)
    }
    writer.name("nad_info") // 键名

    // 键值
    run {
      adFreeExchangeDataModelAdapter.toJson(writer, value.adFreeExchangeData)
    }
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReaderExchangeListModel)"
}
