/*
 * Holds hot search tags: strings under book_tags and BookAiTagModel items under book_ai_tags, each
 * an empty list by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotSearchTagModel constructor(
    @Json(name = "book_tags")
    val tags: List<String> = emptyList(),
    @Json(name = "book_ai_tags")
    val aiTags: List<BookAiTagModel> = emptyList()
)
