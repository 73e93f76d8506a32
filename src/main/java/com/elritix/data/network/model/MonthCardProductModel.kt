/*
 * Holds the two product lists decoded from JSON; each list defaults to empty when its key is
 * absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonthCardProductModel(
    @Json(name = "monthlyCardList") val list: List<MonthlyCardListModel> = listOf(),
    @Json(name = "cardList") val cardList: List<CardListModel> = listOf()
)
