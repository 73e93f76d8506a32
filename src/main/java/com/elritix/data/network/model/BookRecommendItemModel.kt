package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * Nothing in the app reads a field of this object yet, so it holds none; its keys are skipped.
 */
@JsonClass(generateAdapter = true)
class BookRecommendItemModel
