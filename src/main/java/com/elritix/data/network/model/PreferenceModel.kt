/*
 * Wraps a single list of BookLabelModel entries, which is empty when the list key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PreferenceModel(

    @Json(name = "list")
    val list: List<BookLabelModel> = emptyList()
)
