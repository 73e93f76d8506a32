/*
 * Holds a user's reading position and preferences for one book, such as chapter, index, read time,
 * favorite and auto-subscribe flags, plus badge text and color. Every property has a default, so
 * the class can be built with no arguments.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON names match the property names. userId is the only nullable property, yet it defaults to 0
 * rather than null.
 */
@JsonClass(generateAdapter = true)
data class BookExtensionModel(
    @Json(name = "bookId")
    val bookId: Int = 0,
    @Json(name = "chapterId")
    val chapterId: Int = 0,
    @Json(name = "chapterPosition")
    val chapterPosition: Int = 0,
    @Json(name = "indexPosition")
    val indexPosition: Int = 0,
    @Json(name = "chapterTitle")
    val chapterTitle: String = "",
    @Json(name = "readTime")
    val readTime: Long = 0L,
    @Json(name = "favorite")
    val favorite: Boolean = false,
    @Json(name = "autoSubscribe")
    val autoSubscribe: Boolean = false,
    @Json(name = "userId")
    val userId: Int? = 0,
    @Json(name = "isGive")
    val isGive: Boolean = false,
    @Json(name = "badgeText")
    val badgeText: String = "",
    @Json(name = "badgeColor")
    val badgeColor: String = ""
)
