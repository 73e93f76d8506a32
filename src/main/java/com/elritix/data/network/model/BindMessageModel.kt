package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds the account name strings under accounts, empty when absent.
 */
@JsonClass(generateAdapter = true)
data class BindMessageModel(
        @Json(name = "accounts") val accounts: List<String> = listOf()

)
