/*
 * Converts ReadLogModel to and from JSON through Moshi. fromJson walks the object key by key
 * against options and decodes each value with one of three shared adapters (int, String, long). It
 * records which keys appeared in a bit mask, and that mask decides whether the plain constructor
 * or the cached synthetic default-argument constructor builds the result. toJson writes all five
 * fields in a fixed order. The int adapter is labelled "bookId" but is reused for chapterId and
 * position too.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * ReadLogModelJsonAdapter 是一个 JsonAdapter 实例，用于将 JSON 数据转换为 ReadLogModel 对象。
 *
 * @param moshi 用于创建适配器所需的 Moshi 实例。
 */
class ReadLogModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadLogModel>() {
  @Volatile
  private var constructorRef: Constructor<ReadLogModel>? = null

  // 定义了从 JSON 中使用的键名
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "book_id", // 图书 ID
      "chapter_id", // 章节 ID
      "chapter_title", // 章节标题
      "position", // 位置
      "readtime", // 阅读时间
    )

  // 使用 Moshi 实例创建一个 int 类型的适配器，并将其赋值给 intAdapter 属性。
  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(
      Int::class.javaPrimitiveType,
      emptySet(),
      "bookId",
    )

  // 使用 Moshi 实例创建一个 String 类型的适配器，并将其赋值给 stringAdapter 属性。
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "chapterTitle",
    )

  // 使用 Moshi 实例创建一个 long 类型的适配器，并将其赋值给 longAdapter 属性。
  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(
      Long::class.javaPrimitiveType,
      emptySet(),
      "readTime",
    )

  /**
   * The initial values below are placeholders only: for any key that never appears, the mask
   * leaves its bit set and the constructor applies the class default instead.
   */
  override fun fromJson(reader: JsonReader): ReadLogModel? {
    var bookId: Int? = 0
    var chapterId: Int? = 0
    // chapterTitle stays null when chapter_title is absent, but the synthetic constructor then
    // substitutes the default, so null never reaches the model.
    var chapterTitle: String? = null
    var position: Int? = 0
    var readTime: Long? = 0L
    // 每一位对应一个字段，读取到该字段后清除对应的位
    var mask = -1
    // Moshi's beginObject throws if the next token is not the start of an object, so arrays or
    // scalars are rejected here.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a known key in options, or -1 otherwise, so the branch
      // numbers depend on the order of options. A repeated key is decoded again and the last value
      // wins.
      when (reader.selectName(options)) {
        0 -> {
          bookId =
            intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "bookId",
                "book_id",
                reader,
              )
          // An explicit JSON null is rejected above rather than defaulted; clearing bit 0 marks
          // bookId as supplied.
          mask = mask and 0x1.inv()
        }
        1 -> {
          chapterId =
            intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "chapterId",
                "chapter_id",
                reader,
              )
          mask = mask and 0x2.inv()
        }
        2 -> {
          chapterTitle =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "chapterTitle",
                "chapter_title",
                reader,
              )
          mask = mask and 0x4.inv()
        }
        3 -> {
          position =
            intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "position",
                "position",
                reader,
              )
          mask = mask and 0x8.inv()
        }
        4 -> {
          readTime =
            longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "readTime",
                "readtime",
                reader,
              )
          // Bit 4 is the last one. With all five keys present, the mask is -1 with its low five
          // bits cleared, which is -32.
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next selectName would land on a
          // value; nested objects and arrays are skipped whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality with -32 means every bit was cleared, so each variable holds a decoded non-null
    // value and the casts succeed. Example: with only book_id and readtime present, mask = -1 & ~1
    // & ~16 = -18. The else branch then runs, and bits 1 to 3 make the constructor default
    // chapterId, chapterTitle and position.
    return if (mask == -32) {
      ReadLogModel(
        bookId = bookId as Int,
        chapterId = chapterId as Int,
        chapterTitle = chapterTitle as String,
        position = position as Int,
        readTime = readTime as Long,
      )
    } else {
      // 有字段缺失时，通过带默认值的合成构造函数创建对象
      val localConstructor =
        constructorRef ?: ReadLogModel::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
      // The arguments follow the looked-up signature: the five fields, then the mask that marks
      // which defaults to apply, then null for the marker parameter.
      val result =
        localConstructor.newInstance(
          bookId,
          chapterId,
          chapterTitle,
          position,
          readTime,
          mask,
          null,
        )
      result
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value: ReadLogModel?,
  ) {
    // A null model fails at once; to write JSON null, callers must wrap this adapter with
    // nullSafe().
    value ?: throw NullPointerException(
      "value_ was null! Wrap in .nullSafe() to write nullable values.",
    )
    // Every key is written every time, including defaults, so a model decoded from partial JSON
    // re-encodes with all five keys.
    writer.beginObject()
    writer.name("book_id")
    run {
      intAdapter.toJson(writer, value.bookId)
    }
    writer.name("chapter_id")
    run {
      intAdapter.toJson(writer, value.chapterId)
    }
    writer.name("chapter_title")
    run {
      stringAdapter.toJson(writer, value.chapterTitle)
    }
    writer.name("position")
    run {
      intAdapter.toJson(writer, value.position)
    }
    writer.name("readtime")
    run {
      longAdapter.toJson(writer, value.readTime)
    }
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReadLogModel)"
}
