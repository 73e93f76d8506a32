/*
 * Holds the entries found under the JSON key "list", defaulting to an empty map that keeps
 * insertion order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActQuickMapModel(@Json(name = "list")
                        val collection: Map<String, ActQuickModel> = linkedMapOf())
