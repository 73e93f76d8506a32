package com.elritix.data.useraction.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user-action pop-ups of each page, with the id of this set.
 */
@JsonClass(generateAdapter = true)
data class UserActionDialogDataModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "data") val data: Map<String, UserActionPopModel> = emptyMap()
)
