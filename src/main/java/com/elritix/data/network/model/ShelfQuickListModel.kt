/*
 * Pairs a list of PopupActModel with a total; both have defaults when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShelfQuickListModel(
    val data: List<PopupActModel> = emptyList(),
    val total: Int = 0
)
