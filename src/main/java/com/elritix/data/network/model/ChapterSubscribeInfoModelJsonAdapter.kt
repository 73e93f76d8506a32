/*
 * Converts ChapterSubscribeInfoModel to and from a JSON object with twelve snake_case keys, using
 * one shared adapter per value type. fromJson fills locals as keys arrive and clears one mask bit
 * per key read. If all twelve keys arrived it calls the primary constructor; otherwise it calls a
 * defaults constructor found by reflection and cached after first use. toJson writes every
 * property, so keys missing from the input are written back out with their default values.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import app.reflect.JsonUtil

class ChapterSubscribeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterSubscribeInfoModel>() {
  /**
   * Each name's index equals its when branch and the mask bit cleared for it; for example,
   * read_tips is index 4 and clears bit 4. Inserting a name therefore shifts every later branch
   * and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapter_id", "chapter_title", "chapter_price",
      "chapter_content", "read_tips", "cost_type", "is_new_book", "original_price",
      "if_discount_price", "dedicated_premium", "discount", "discount_relief")

  /**
   * Shared by the six Int properties: id, realPrice, type, originPrice, discountPrice and
   * dedicatedPremium.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

  /**
   * Shared by the four String properties: title, content, readTips and discountText.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "isNewBook")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(),
      "discount")

  /**
   * Resolved on the first object that lacks a key and reused afterwards; Volatile makes the cached
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ChapterSubscribeInfoModel>? = null

  override fun toString(): String = StringNumberHelpers.stringWithCapacity(47, "GeneratedJsonAdapter(ChapterSubscribeInfoModel)")

  override fun fromJson(reader: JsonReader): ChapterSubscribeInfoModel {
    reader.beginObject()
    // These starting values matter only when passed to the defaults constructor, which ignores the
    // passed value for any property whose mask bit is still set.
    var id: Int = 0
    var title: String? = null
    var realPrice: Int = 0
    var content: String? = null
    var readTips: String? = null
    var type: Int = 0
    var isNewBook: Boolean = false
    var originPrice: Int = 0
    var discountPrice: Int = 0

    var dedicatedPremium: Int = 0
    // Unlike title, content and readTips, these two start non-null; either way, an unread value is
    // replaced by the constructor default because its mask bit stays set.
    var discount: Float? = 0f
    var discountText: String? = ""
    // Each set bit marks a property that was not read and takes its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is an error for every key, even those with defaults; only an
          // absent key falls back to the default.
          id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "chapter_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "chapter_title", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          realPrice = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("realPrice", "chapter_price",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("content", "chapter_content",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          readTips = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("readTips", "read_tips", reader)
          // Clears bit 4: -1 and 0xffffffef gives 0xffffffef. A repeated key overwrites the
          // earlier value and leaves the bit cleared.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "cost_type", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isNewBook = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isNewBook", "is_new_book",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          originPrice = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("originPrice", "original_price",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          discountPrice = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("discountPrice",
              "if_discount_price", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          dedicatedPremium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("dedicatedPremium",
              "dedicated_premium", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }

        10 -> {
          discount = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("discount",
              "discount", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }

        11 -> {
          discountText = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("discountText",
              "discount_relief", reader)
          // Bit 11 is the highest bit used, so once all twelve bits are cleared the mask is
          // 0xfffff000.
          mask0 = mask0 and 0xfffff7ff.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when every key was read, so the non-null assertions below
    // cannot fail. For example, omitting only chapter_id leaves 0xfffff001 and takes the
    // reflective path.
    if (mask0 == 0xfffff000.toInt()) {
      return ChapterSubscribeInfoModel(
          id = id,
          title = title!!,
          realPrice = realPrice,
          content = content!!,
          readTips = readTips!!,
          type = type,
          isNewBook = isNewBook,
          originPrice = originPrice,
          discountPrice = discountPrice,
          dedicatedPremium = dedicatedPremium,
          discount = discount!!,
          discountText = discountText!!
      )
    }
    // Some properties are missing: use the synthetic constructor that fills in defaults.
    val localConstructor: Constructor<ChapterSubscribeInfoModel> = this.constructorRef
        ?: ChapterSubscribeInfoModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which defaults to apply; for example, with bit 0 set, id
    // becomes 0 whatever value is passed. The final null fills the marker parameter.
    return localConstructor.newInstance(id, title, realPrice, content, readTips, type, isNewBook,
        originPrice, discountPrice, dedicatedPremium, discount, discountText, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ChapterSubscribeInfoModel?) {
    // A null value is rejected outright; nullable values need the nullSafe wrapper named in the
    // message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, and all twelve are always emitted.
    writer.beginObject()
    writer.name("chapter_id")
    intAdapter.toJson(writer, value.id)
    writer.name("chapter_title")
    stringAdapter.toJson(writer, value.title)
    writer.name("chapter_price")
    intAdapter.toJson(writer, value.realPrice)
    writer.name("chapter_content")
    stringAdapter.toJson(writer, value.content)
    writer.name("read_tips")
    stringAdapter.toJson(writer, value.readTips)
    writer.name("cost_type")
    intAdapter.toJson(writer, value.type)
    writer.name("is_new_book")
    booleanAdapter.toJson(writer, value.isNewBook)

    writer.name("original_price")
    intAdapter.toJson(writer, value.originPrice)
    writer.name("if_discount_price")
    intAdapter.toJson(writer, value.discountPrice)
    writer.name("dedicated_premium")
    intAdapter.toJson(writer, value.dedicatedPremium)

    writer.name("discount")
    floatAdapter.toJson(writer, value.discount)

    writer.name("discount_relief")
    stringAdapter.toJson(writer, value.discountText)

    writer.endObject()
  }
}
