/*
 * Wraps a single boolean result that defaults to false; toString prints it under the label access.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProofreadModel(
    @Json(name = "result")
    val result: Boolean = false
) {
    override fun toString() = "UserProofreadModel(access=$result)"
}
