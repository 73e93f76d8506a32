/*
 * Reads and writes ReaderChapterConfigModel JSON, handing the nested ad_page and ad_unlock objects
 * to adapters that Moshi supplies for AdPageConfigModel and AdUnlockConfigModel. fromJson tracks
 * the keys present in a four-bit mask. When any key is missing, it builds the object through a
 * cached synthetic constructor so the class defaults fill the gaps. toJson always writes all four
 * keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * ReaderChapterConfigModelJsonAdapter 是一个 JsonAdapter 实例，用于将 JSON 数据转换为 ReaderChapterConfigModel 对象。
 *
 * @param moshi 用于创建适配器所需的 Moshi 实例。
 */
class ReaderChapterConfigModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReaderChapterConfigModel>() {
  @Volatile
  private var constructorRef: Constructor<ReaderChapterConfigModel>? = null

  /**
   * The index order here must match the when branches in fromJson, from 0 for ad_page_num to 3 for
   * showScore.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "ad_page_num", // 广告页数值
      "ad_page", // 广告页配置
      "ad_unlock", // 广告解锁配置
      "showScore", // 是否展示评分
    )

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(
      Int::class.javaPrimitiveType,
      emptySet(),
      "adPageNum",
    )

  /**
   * Moshi must be able to supply an adapter for AdPageConfigModel when this adapter is
   * constructed, because the lookup happens once here, not per read.
   */
  private val adPageConfigModelAdapter: JsonAdapter<AdPageConfigModel> =
    moshi.adapter(
      AdPageConfigModel::class.java,
      emptySet(),
      "adPageConfig",
    )

  private val adUnlockConfigModelAdapter: JsonAdapter<AdUnlockConfigModel> =
    moshi.adapter(
      AdUnlockConfigModel::class.java,
      emptySet(),
      "adUnlockConfig",
    )

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(
      Boolean::class.javaPrimitiveType,
      emptySet(),
      "showScore",
    )

  /**
   * Both nested configs start as null placeholders. If their key is absent, the bit stays set and
   * the constructor creates a fresh default object, so null never reaches the model.
   */
  override fun fromJson(reader: JsonReader): ReaderChapterConfigModel? {
    var adPageNum: Int? = 0
    var adPageConfig: AdPageConfigModel? = null
    var adUnlockConfig: AdUnlockConfigModel? = null
    var showScore: Boolean? = false
    // 每一位对应一个字段，读取到该字段后清除对应的位
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adPageNum =
            intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "adPageNum",
                "ad_page_num",
                reader,
              )
          mask = mask and 0x1.inv()
        }
        1 -> {
          // An explicit "ad_page": null is rejected with the error built by Util.unexpectedNull
          // instead of falling back to the default.
          adPageConfig =
            adPageConfigModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "adPageConfig",
              "ad_page",
              reader,
            )
          mask = mask and 0x2.inv()
        }
        2 -> {
          adUnlockConfig =
            adUnlockConfigModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "adUnlockConfig",
              "ad_unlock",
              reader,
            )
          mask = mask and 0x4.inv()
        }
        3 -> {
          showScore =
            booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "showScore",
                "showScore",
                reader,
              )
          mask = mask and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means bits 0 to 3 are all cleared. Example: JSON carrying only showScore gives mask -1 &
    // ~8 = -9, so the synthetic constructor sets adPageNum to 0 and builds both default config
    // objects.
    return if (mask == -16) {
      ReaderChapterConfigModel(
        adPageNum = adPageNum as Int,
        adPageConfig = adPageConfig as AdPageConfigModel,
        adUnlockConfig = adUnlockConfig as AdUnlockConfigModel,
        showScore = showScore as Boolean,
      )
    } else {
      // 有字段缺失时，通过带默认值的合成构造函数创建对象
      val localConstructor =
        constructorRef ?: ReaderChapterConfigModel::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          AdPageConfigModel::class.java,
          AdUnlockConfigModel::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
      // The arguments follow the getDeclaredConstructor signature: the four fields, the mask, then
      // null for the marker parameter.
      val result =
        localConstructor.newInstance(
          adPageNum,
          adPageConfig,
          adUnlockConfig,
          showScore,
          mask,
          null,
        )
      result
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value: ReaderChapterConfigModel?,
  ) {
    // Null input is refused here; nullSafe() is the way to emit JSON null.
    value ?: throw NullPointerException(
      "value_ was null! Wrap in .nullSafe() to write nullable values.",
    )

    // Defaults are written too, so all four keys always appear in the output.
    writer.beginObject()
    writer.name("ad_page_num")
    run {
      intAdapter.toJson(writer, value.adPageNum)
    }
    writer.name("ad_page")
    run {
      adPageConfigModelAdapter.toJson(writer, value.adPageConfig)
    }
    writer.name("ad_unlock")
    run {
      adUnlockConfigModelAdapter.toJson(writer, value.adUnlockConfig)
    }
    writer.name("showScore")
    run {
      booleanAdapter.toJson(writer, value.showScore)
    }
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReaderChapterConfigModel)"
}
