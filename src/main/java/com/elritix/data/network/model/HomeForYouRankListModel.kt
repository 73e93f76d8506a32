/*
 * Holds a ranking block's id, titles and books, the books read from rank_book_list; each falls
 * back to a default when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeForYouRankListModel(
    @Json(name = "rank_id") val rankId: String = "",
    @Json(name = "rank_list") val rankList: List<ForYouRankTitleModel> = emptyList(),
    @Json(name = "rank_book_list") val list: List<HomeForYouBookItemModel> = emptyList(),
)
