/*
 * Holds message type entries and message items; both lists default to empty when missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DLMessageDataModel(
    @Json(name = "type_list") val typeList: List<MessageTypeListModel> = emptyList(),
    @Json(name = "list") val list: List<DLMessageModel> = emptyList(),
)
