/*
 * Request body that carries an optional int array under the JSON key ids.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WelfareFinishModel(
  @Json(name = "ids")
  val ids: IntArray? = null
)
