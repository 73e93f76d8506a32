/*
 * Moshi-mapped holder for four chapter entries read from the JSON keys chapter1 through chapter4,
 * each falling back to a fresh ChapterPreItemModel when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterPreModel(
    @Json(name = "chapter1")
    val chapter1: ChapterPreItemModel = ChapterPreItemModel(),
    @Json(name = "chapter2")
    val chapter2: ChapterPreItemModel = ChapterPreItemModel(),
    @Json(name = "chapter3")
    val chapter3: ChapterPreItemModel = ChapterPreItemModel(),
    @Json(name = "chapter4")
    val chapter4: ChapterPreItemModel = ChapterPreItemModel()
)
