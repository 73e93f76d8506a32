/*
 * Two nullable comment lists read from "jx_list" and "zx_list". Each is empty when its key is
 * absent but null when the JSON gives null.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.CommentModel

@JsonClass(generateAdapter = true)
class CommentListModel(
    @Json(name = "jx_list")
    val recommendComment: List<CommentModel>? = emptyList(),
    @Json(name = "zx_list")
    val zxList: List<CommentModel>? = emptyList()
)
