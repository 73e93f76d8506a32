/*
 * Holds three integer scores for translation quality, story development and story theme, each 0
 * when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScoreInfoModel(
        @Json(name = "translation_quality") val translationQuality: Int = 0,
        @Json(name = "story_development") val storyDevelopment: Int = 0,
        @Json(name = "story_theme") val storyTheme: Int = 0
)
