/*
 * Reads and writes ParagraphCommentDataModel as a JSON object, using int and Boolean adapters from
 * Moshi. fromJson records in a bitmask which of the three keys it saw. With all three present, it
 * calls the primary constructor. Otherwise it uses the cached defaults constructor with that mask,
 * so missing fields get their defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class ParagraphCommentDataModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParagraphCommentDataModel>() {
  @Volatile
  private var constructorRef: Constructor<ParagraphCommentDataModel>? = null

  /**
   * Index order matches the when branches and mask bits: what_paragraph is 0, count is 1 and
   * is_exist_author is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("what_paragraph", "count",
      "is_exist_author")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "whatParagraph")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAuthor")

  /**
   * Unknown keys are skipped, and a key present with JSON null throws via Util.unexpectedNull
   * instead of keeping the default.
   */
  override fun fromJson(reader: JsonReader): ParagraphCommentDataModel {
    var paragraph: Int? = 0
    var ex: Boolean? = false
    var count: Int? = 0
    // Each set bit marks a field that has not been read yet
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paragraph = intAdapter.fromJson(reader)
          if (paragraph == null) {
            throw Util.unexpectedNull("whatParagraph", "what_paragraph", reader)
          }
          mask = mask and 0x1.inv()
        }
        1 -> {
          count = intAdapter.fromJson(reader)
          if (count == null) {
            throw Util.unexpectedNull("count", "count", reader)
          }
          mask = mask and 0x2.inv()
        }
        2 -> {
          ex = booleanAdapter.fromJson(reader)
          if (ex == null) {
            throw Util.unexpectedNull("isAuthor", "is_exist_author", reader)
          }
          mask = mask and 0x4.inv()
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0x1, 0x2 and 0x4 cleared is -8, so equality means all three keys were read.
    if (mask == -8) {
      // Every field was present, so the primary constructor can be used directly
      return ParagraphCommentDataModel(paragraph!!, count!!, ex!!)
    }
    // Missing fields take their defaults through the synthetic defaults constructor
    val localConstructor: Constructor<ParagraphCommentDataModel> = this.constructorRef
        ?: ParagraphCommentDataModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the constructor's order, not the order the locals are declared in. For
    // example, a body without count leaves mask at -6 with bit 0x2 set, so count takes its default
    // and the local 0 is ignored.
    return localConstructor.newInstance(paragraph, count, ex, mask, null)
  }

  /**
   * Always writes all three keys; a null value throws unless the adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: ParagraphCommentDataModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    intAdapter.toJson(writer.name("what_paragraph"), value.whatParagraph)
    intAdapter.toJson(writer.name("count"), value.count)
    booleanAdapter.toJson(writer.name("is_exist_author"), value.isAuthor)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ParagraphCommentDataModel)"
}
