package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wraps the account list under the accounts key, empty when absent.
 */
@JsonClass(generateAdapter = true)
data class BindAccountModel(
        @Json(name = "accounts") val accounts: List<AccountListModel> = listOf()

)
