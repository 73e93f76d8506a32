/*
 * Converts VoteMonTicketModel to and from a JSON object with the keys book_month_ticket and
 * user_month_ticket. fromJson records in mask0 which of the two keys appeared and skips any
 * others. It builds the model with the plain constructor when both appeared, or with the cached
 * defaults constructor when either is missing. toJson always writes both keys in options order.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class VoteMonTicketModelJsonAdapter(moshi: Moshi) : JsonAdapter<VoteMonTicketModel>() {
    private val options = JsonReader.Options.of("book_month_ticket",
            "user_month_ticket")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookMonthTicket")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "userMonthTicket")

    @Volatile
    private var constructorRef: Constructor<VoteMonTicketModel>? = null

    @Suppress("Unchecked")
    override fun fromJson(reader: JsonReader): VoteMonTicketModel {
        // Starts at 0 so the reflective call receives a non-null Int when user_month_ticket is
        // missing. That 0 is then replaced by the declared default, because bit 1 stays set.
        var userMonthTicket: Int? = 0
        reader.beginObject()
        var bookMonthTicket: String? = null
        // Bit 0 tracks book_month_ticket and bit 1 tracks user_month_ticket.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws, and only an absent key falls back to the default.
                    bookMonthTicket = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookMonthTicket",
                            "book_month_ticket", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    userMonthTicket = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userMonthTicket",
                            "user_month_ticket", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. For example, {"user_month_ticket":3} leaves
        // 0xfffffffe, so the defaults constructor gives bookMonthTicket = "" and userMonthTicket =
        // 3.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VoteMonTicketModel(
                bookMonthTicket = bookMonthTicket as String,
                userMonthTicket = userMonthTicket as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The property types come first in declaration order, followed by the int mask and
                // then the marker class.
                localConstructor = VoteMonTicketModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.markerClass)
                constructorRef = localConstructor
            }
            return (localConstructor.newInstance(bookMonthTicket,
                userMonthTicket, mask0, null) as VoteMonTicketModel)
        }
    }

    override fun toJson(writer: JsonWriter, value: VoteMonTicketModel?) {
        // A null model is refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_month_ticket")
        stringAdapter.toJson(writer, value.bookMonthTicket)
        writer.name("user_month_ticket")
        intAdapter.toJson(writer, value.userMonthTicket)
        writer.endObject()
    }

    /**
     * 40 equals the character count of the adapter label.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(40, "GeneratedJsonAdapter\u0028VoteMonTicketModel\u0029")
}
