/*
 * Wraps a single url string, which defaults to empty when JSON omits it.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareTokenInfoModel(
    val url: String = ""
)
