/*
 * Converts SelectedModel to and from a JSON object for Moshi, mapping fourteen snake_case keys to
 * the model's properties. Reading matches each key to its position in options and decodes the
 * value with one of three shared delegate adapters. It also clears that position's bit in a mask.
 * After the object closes, the mask decides between the plain constructor and a cached constructor
 * that fills in defaults. Writing emits every property under its JSON name in one fixed order. The
 * options order, the when branch numbers and the mask bit positions must all stay in step.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class SelectedModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SelectedModel>() {
  /**
   * Reflective constructor that fills in defaults, looked up on the first read that lacks a key
   * and reused after that. Volatile makes the cached reference visible to other threads, and a
   * race on first use only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SelectedModel>? = null

  /**
   * selectName returns the position of a matched key in this list, so position n here is branch n
   * and bit n in fromJson; an unmatched key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "book_id", "desc",
      "title", "section_type", "cover", "width", "height", "subclass_name", "ad_type", "ad_link",
      "read_num", "like", "book_cover")

  /**
   * One adapter serves every String property, and the name passed is just the first such
   * property's. Its null results are checked at each use, not here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "sectionType")

  /**
   * This is the only delegate whose null result is accepted, because bookCover is nullable.
   */
  private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
      moshi.adapter<ImageModel?>(ImageModel::class.java, emptySet(), "bookCover")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): SelectedModel {
    var type: String? = null
    var bookId: String? = null
    var desc: String? = null
    var title: String? = null
    // Int locals start at 0 instead of null. If their key never appears, their mask bit stays set
    // and the constructor ignores this placeholder in favour of its default.
    var sectionType: Int = 0
    var cover: String? = null
    var width: Int = 0
    var height: Int = 0
    var subclassName: String? = null
    var adType: String? = null
    var adLink: String? = null
    var readNum: Int = 0
    var like: Int = 0
    var bookCover: ImageModel? = null
    // Each cleared bit marks a property that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-nullable property aborts the read with the exception that
          // Util.unexpectedNull builds from the property name and JSON key. A repeated key simply
          // overwrites the earlier value.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          // If type is the first key read, clearing bit 0 turns the mask from -1 into -2.
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
              "book_id", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
              reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          sectionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionType",
              "section_type", reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
              "cover", reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
              "height", reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          subclassName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subclassName", "subclass_name", reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          adType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType",
              "ad_type", reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          adLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adLink",
              "ad_link", reader)
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          readNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readNum",
              "read_num", reader)
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          like = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("like", "like",
              reader)
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          // An explicit JSON null is stored and still clears bit 13, so it is kept as null rather
          // than replaced by the constructor's default.
          bookCover = nullableImageModelAdapter.fromJson(reader)
          mask = mask and (1 shl 13).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The missing keys are known only after the whole object has been consumed, so the mask is
    // checked after this point.
    reader.endObject()
    // -16384 is -1 with the low 14 bits cleared, which means all 14 keys were read; the bits above
    // 13 are never cleared.
    if (mask == -16384) {
      // All properties were present, so the primary constructor is used directly.
      return SelectedModel(
          type = type as String,
          bookId = bookId as String,
          desc = desc as String,
          title = title as String,
          sectionType = sectionType,
          cover = cover as String,
          width = width,
          height = height,
          subclassName = subclassName as String,
          adType = adType as String,
          adLink = adLink as String,
          readNum = readNum,
          like = like,
          bookCover = bookCover
      )
    }
    // Missing properties take the constructor's defaults through the synthetic constructor.
    val localConstructor: Constructor<SelectedModel> = this.constructorRef
        ?: SelectedModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            ImageModel::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments are the 14 values, then the mask, whose set bits choose which parameters take
    // their defaults, then null for the marker. For example, if only like was absent, the mask is
    // -12288 with bit 12 still set, so like gets its default and the placeholder 0 is ignored.
    return localConstructor.newInstance(type, bookId, desc, title, sectionType, cover, width,
        height, subclassName, adType, adLink, readNum, like, bookCover, mask, null)
  }

  /**
   * A null model is rejected instead of being written as JSON null; callers that need nullable
   * values must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: SelectedModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 14 keys in the same order as options, using the JSON names rather than the Kotlin
    // property names.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("book_id")
    stringAdapter.toJson(writer, value.bookId)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("section_type")
    intAdapter.toJson(writer, value.sectionType)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("subclass_name")
    stringAdapter.toJson(writer, value.subclassName)
    writer.name("ad_type")
    stringAdapter.toJson(writer, value.adType)
    writer.name("ad_link")
    stringAdapter.toJson(writer, value.adLink)
    writer.name("read_num")
    intAdapter.toJson(writer, value.readNum)
    writer.name("like")
    intAdapter.toJson(writer, value.like)
    writer.name("book_cover")
    nullableImageModelAdapter.toJson(writer, value.bookCover)
    writer.endObject()
  }

  /**
   * The capacity is the exact length: 21 characters of prefix, 13 of class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SelectedModel").append(')') }
}
