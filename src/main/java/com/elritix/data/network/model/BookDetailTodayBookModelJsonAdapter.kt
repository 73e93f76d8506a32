/*
 * Converts between JSON objects keyed "list" and "pos_id" and BookDetailTodayBookModel through
 * Moshi. fromJson reads each known key into a local and clears that key's bit in a mask. It then
 * calls the plain constructor when both keys appeared, or else the reflective defaults
 * constructor, so absent keys take the data class defaults. toJson writes both keys
 * unconditionally.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class BookDetailTodayBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookDetailTodayBookModel>() {
  /**
   * The order of these names fixes the indices selectName returns: 0 for "list", 1 for "pos_id",
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "pos_id")

  private val listOfBookListModelAdapter: JsonAdapter<List<BookListModel>> =
      moshi.adapter(newParameterizedType(List::class.java, BookListModel::class.java), emptySet(),
          "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "posId")

  @Volatile
  private var constructorRef: Constructor<BookDetailTodayBookModel>? = null

  public override fun fromJson(reader: JsonReader): BookDetailTodayBookModel {
    var list: List<BookListModel>? = null
    // The placeholder 0 gives the primitive constructor slot a real Int even when "pos_id" is
    // absent; the mask makes the constructor ignore it then.
    var posId: Int? = 0
    // A set bit marks a parameter that is still missing; starting at -1 sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to emptyList, and a repeated key
          // simply overwrites the earlier value.
          list = listOfBookListModelAdapter.fromJson(reader) ?: throw unexpectedNull("list", "list",
              reader)
              mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          posId = intAdapter.fromJson(reader) ?: throw unexpectedNull("posId", "pos_id", reader)
              mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffc only when bits 0 and 1 were both cleared. For example,
    // {"pos_id":3} leaves 0xfffffffd, so it takes the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BookDetailTodayBookModel(
          list = list as List<BookListModel>,
          posId = posId as Int
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<BookDetailTodayBookModel> = this.constructorRef ?:
        BookDetailTodayBookModel::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // With bit 0 still set, Kotlin's defaults constructor ignores the null list and uses
    // emptyList; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        list,
        posId,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: BookDetailTodayBookModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfBookListModelAdapter.toJson(writer, value.list)
    writer.name("pos_id")
    intAdapter.toJson(writer, value.posId)
    writer.endObject()
  }

  /**
   * 46 is the exact length: 21 characters of prefix, 24 of type name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BookDetailTodayBookModel").append(')') }
}
