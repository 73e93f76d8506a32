package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Vip preempt info model.
 *
 * @property currentTime Current time.
 * @property userRegTime User reg time.
 * @property startChapterRatio Start chapter ratio.
 */
@JsonClass(generateAdapter = true)
data class VipPreemptInfoModel(
    /**
     * Current time.
     */
    @Json(name = "current_time")
    val currentTime: Long = 0,

    /**
     * User reg time.
     */
    @Json(name = "user_reg_time")
    val userRegTime: Long = 0,

    /**
     * Start chapter ratio.
     */
    @Json(name = "start_chapter_ratio")
    val startChapterRatio: Int = 0
)
