/*
 * Request body naming a section, a book id and an opt string, plus an optional list of tag names
 * and an optional subclass id, either of which may be null.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PersonalizedBlockBookModel(
    @Json(name = "section")
    val section: Int,
    @Json(name = "book_id")
    val bookId: Int,
    @Json(name = "opt")
    val opt: String,
    @Json(name = "remove_tag_list")
    val removeTagList: List<String>?,
    @Json(name = "remove_subclass_id")
    val removeSubclassId: Int?
)
