/*
 * Reads and writes MonTicketModel as a one-key JSON object and ignores every other key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.missingProperty

public class MonTicketModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MonTicketModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("month_ticket_number")

  /**
   * Used for the single integer field.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "monthTicketNumber")

  public override fun fromJson(reader: JsonReader): MonTicketModel {
    // {} yields 0 and {"month_ticket_number":5} yields 5; an explicit null throws through
    // missingProperty.
    var monthTicketNumber: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The Int adapter rejects non-integer numbers such as 5.5.
        0 -> monthTicketNumber = intAdapter.fromJson(reader) ?:
            throw missingProperty("monthTicketNumber", "month_ticket_number", reader)
        else -> {
          // Any other key is skipped together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The assertion holds because the local never becomes null.
    return MonTicketModel(
        monthTicketNumber = monthTicketNumber!!
    )
  }

  public override fun toJson(writer: JsonWriter, value: MonTicketModel?) {
    // Null values are refused; wrap the adapter in nullSafe to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("month_ticket_number")
    intAdapter.toJson(writer, value.monthTicketNumber)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(MonTicketModel)"
}
