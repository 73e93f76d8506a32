/*
 * Converts between JSON objects with eight snake_case keys and BookEndRelationModel through Moshi.
 * fromJson walks the object once, storing each recognised key's value in a local and clearing that
 * key's bit in mask0, and skips unknown keys. After the object closes, it calls the ordinary
 * constructor if all eight keys appeared; otherwise it calls the cached reflective defaults
 * constructor, so missing keys take the data class defaults. toJson writes all eight keys in a
 * fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class BookEndRelationModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookEndRelationModel>() {
  /**
   * The position of each name here is the index selectName returns, and it also picks the mask
   * bit: index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("relation_book_id", "deep_link",
      "book_name", "book_status", "total_pv", "source_total_pv", "title", "copywriting")

  /**
   * This single String adapter serves all six string properties, and the Int adapter serves both
   * integer ones.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "relationBookId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "bookStatus")

  @Volatile
  private var constructorRef: Constructor<BookEndRelationModel>? = null

  public override fun fromJson(reader: JsonReader): BookEndRelationModel {
    var relationBookId: String? = null
    var deepLink: String? = null
    var bookName: String? = null
    // Both Int locals start at 0 only so the primitive constructor slots receive a value when a
    // key is missing; the mask bit makes the constructor substitute the real default, so a missing
    // book_status still becomes 1.
    var bookStatus: Int? = 0
    var totalPv: String? = null
    var sourceTotalPv: Int? = 0
    var title: String? = null
    var copyWriting: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws through unexpectedNull rather than using the default; a
          // duplicated key keeps its last value.
          relationBookId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("relationBookId",
              "relation_book_id", reader)
              mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deepLink", "deep_link",
              reader)
              mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bookName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bookName", "book_name",
              reader)
              mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bookStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("bookStatus",
              "book_status", reader)
              // 0xfffffff7 is every bit except bit 3, matching book_status at index 3.
              mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          totalPv = stringAdapter.fromJson(reader) ?: throw unexpectedNull("totalPv", "total_pv",
              reader)
              mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sourceTotalPv = intAdapter.fromJson(reader) ?: throw unexpectedNull("sourceTotalPv",
              "source_total_pv", reader)
              mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
              mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          copyWriting = stringAdapter.fromJson(reader) ?: throw unexpectedNull("copyWriting", "copywriting", reader)
              mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means bits 0 to 7 were all cleared. For example, omitting only "copywriting"
    // leaves 0xffffff80, so the reflective path fills in the empty copyWriting default.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BookEndRelationModel(
          relationBookId = relationBookId as String,
          deepLink = deepLink as String,
          bookName = bookName as String,
          bookStatus = bookStatus as Int,
          totalPv = totalPv as String,
          sourceTotalPv = sourceTotalPv as Int,
          title = title as String,
          copyWriting = copyWriting as String
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<BookEndRelationModel> = this.constructorRef ?:
        BookEndRelationModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The constructor signature is the eight property types, then an Int mask, then the marker; it
    // is looked up once per adapter and stored in constructorRef. The trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(
        relationBookId,
        deepLink,
        bookName,
        bookStatus,
        totalPv,
        sourceTotalPv,
        title,
        copyWriting,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: BookEndRelationModel?) {
    // Null input throws here, so callers needing null output must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("relation_book_id")
    stringAdapter.toJson(writer, value.relationBookId)
    writer.name("deep_link")
    stringAdapter.toJson(writer, value.deepLink)
    writer.name("book_name")
    stringAdapter.toJson(writer, value.bookName)
    writer.name("book_status")
    intAdapter.toJson(writer, value.bookStatus)
    writer.name("total_pv")
    stringAdapter.toJson(writer, value.totalPv)
    writer.name("source_total_pv")
    intAdapter.toJson(writer, value.sourceTotalPv)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("copywriting")
    stringAdapter.toJson(writer, value.copyWriting)
    writer.endObject()
  }

  /**
   * 42 is the exact length: 21 characters of prefix, 20 of type name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BookEndRelationModel").append(')') }
}
