package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 分类信息
 *
 */
@JsonClass(generateAdapter = true)
data class ClassItemModel(
    @Json(name = "class_id") val classId: Int,
    @Json(name = "class_name") val className: String
)
