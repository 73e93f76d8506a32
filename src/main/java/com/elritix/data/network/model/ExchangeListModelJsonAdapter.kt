/*
 * Reads and writes ExchangeListModel as JSON with Moshi, handing the header object and the entry
 * list to the adapters Moshi supplies for ExchangeHeaderModel and List<ExchangeDataModel>.
 * fromJson records each key it reads in a four-bit mask. With all four keys present it calls the
 * constructor directly. Otherwise it invokes Kotlin's default-arguments constructor through a
 * cached reflective lookup, so missing keys get the declared defaults. toJson always emits all
 * four keys in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.unexpectedNull
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ExchangeListModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_coin", "user_premium", "nad_header", "nad_list")

    /**
     * One adapter serves both integer keys, and the name passed here only labels it in Moshi's
     * error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "balance")

    private val exchangeHeaderModelAdapter: JsonAdapter<ExchangeHeaderModel> =
        moshi.adapter(ExchangeHeaderModel::class.java, emptySet(), "headerData")

    private val listOfExchangeDataModelAdapter: JsonAdapter<List<ExchangeDataModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeDataModel::class.java), emptySet(), "exchangeList")

    @Volatile
    private var constructorRef: Constructor<ExchangeListModel>? = null

    override fun fromJson(reader: JsonReader): ExchangeListModel {
        var balance = 0
        var vouchers = 0
        var headerData: ExchangeHeaderModel? = null
        var exchangeList: List<ExchangeDataModel>? = null
        // Bits 0 to 3 track user_coin, user_premium, nad_header and nad_list, and each read clears
        // its bit, so -16 means every key appeared. If only nad_list is missing, the mask ends at
        // -8 and the list defaults to empty.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, since the bit is already clear.
                    // A JSON null raises an exception naming both the property and the key rather
                    // than falling back to the default.
                    balance = intAdapter.fromJson(reader) ?: throw unexpectedNull("balance", "user_coin", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    vouchers = intAdapter.fromJson(reader) ?: throw unexpectedNull("vouchers", "user_premium", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    headerData = exchangeHeaderModelAdapter.fromJson(reader) ?: throw unexpectedNull("headerData", "nad_header", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    exchangeList = listOfExchangeDataModelAdapter.fromJson(reader) ?: throw unexpectedNull("exchangeList", "nad_list", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        return if (mask == -16) {
            ExchangeListModel(balance, vouchers, headerData as ExchangeHeaderModel, exchangeList as List<ExchangeDataModel>)
        } else {
            // The lookup must match the exact parameter list of the default-arguments constructor:
            // the four property types, then an int mask and a DefaultConstructorMarker, which is
            // passed as null.
            val localConstructor: Constructor<ExchangeListModel> = this.constructorRef
                ?: ExchangeListModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, ExchangeHeaderModel::class.java, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            localConstructor.newInstance(balance, vouchers, headerData, exchangeList, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("user_coin")
        intAdapter.toJson(writer, value_.userCoin)
        writer.name("user_premium")
        intAdapter.toJson(writer, value_.userPremium)
        writer.name("nad_header")
        exchangeHeaderModelAdapter.toJson(writer, value_.headerData)
        writer.name("nad_list")
        listOfExchangeDataModelAdapter.toJson(writer, value_.exchangeList)
        writer.endObject()
    }

    /**
     * The capacity 39 equals the result's length: 21 prefix characters, 17 for the class name and
     * one parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ExchangeListModel").append(')')
    }
}
