/*
 * Holds the chapter reader configuration under the cfg key, defaulting to
 * ReaderChapterConfigModel().
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterConfigModel(

    @Json(name = "cfg")
    val cfg: ReaderChapterConfigModel = ReaderChapterConfigModel()
)
