/*
 * Converts MonthCardProductModel to and from a JSON object keyed monthlyCardList and cardList,
 * handing each list to a Moshi adapter resolved once at construction. fromJson accepts keys in any
 * order, skips unknown keys, throws on explicit nulls and tracks absent keys in a bit mask. If
 * both keys appear, it calls the primary constructor directly. Otherwise it uses a cached
 * reflective constructor that fills in the data class defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class MonthCardProductModelJsonAdapter(moshi: Moshi) : JsonAdapter<MonthCardProductModel>() {
    /**
     * The order of these names sets the indices that selectName returns: 0 for monthlyCardList and
     * 1 for cardList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("monthlyCardList", "cardList")
    private val listOfMonthlyCardListModelAdapter: JsonAdapter<List<MonthlyCardListModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, MonthlyCardListModel::class.java), emptySet(), "list")
    private val listOfCardListModelAdapter: JsonAdapter<List<CardListModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, CardListModel::class.java), emptySet(), "cardList")

    @Volatile
    private var constructorRef: Constructor<MonthCardProductModel>? = null

    override fun fromJson(reader: JsonReader): MonthCardProductModel {
        var list: List<MonthlyCardListModel>? = null
        var cardList: List<CardListModel>? = null
        // Each bit still set marks a field that was absent and takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under this key throws here instead of falling back to the
                    // empty-list default.
                    list = listOfMonthlyCardListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "monthlyCardList", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    cardList = listOfCardListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardList", "cardList", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing both bits gives -1 and ~1 and ~2, which is -4, so both locals were assigned and
        // no defaults are needed.
        if (mask == -4) {
            return MonthCardProductModel(
                list = list as List<MonthlyCardListModel>,
                cardList = cardList as List<CardListModel>
            )
        }
        // Kotlin's synthetic defaults constructor reads the mask; with only monthlyCardList
        // present the mask is -2, bit 1 stays set, and cardList becomes an empty list.
        val localConstructor = this.constructorRef
            ?: MonthCardProductModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(list, cardList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: MonthCardProductModel?) {
        // A null model is refused; otherwise both keys are always written, in fixed order.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("monthlyCardList")
        listOfMonthlyCardListModelAdapter.toJson(writer, value.list)
        writer.name("cardList")
        listOfCardListModelAdapter.toJson(writer, value.cardList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MonthCardProductModel)"
}
