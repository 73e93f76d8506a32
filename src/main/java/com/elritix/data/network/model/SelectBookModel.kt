/*
 * Holds one book entry decoded from JSON, each property bound to a snake_case key through @Json.
 * Every property has a default, so a missing key gives 0, empty text, false, a null cover, or "0"
 * for totalPv.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Moshi pairs this class with SelectBookModelJsonAdapter, whose reflective constructor lookup
 * lists these parameter types in this order, so reordering or retyping properties here must be
 * mirrored there.
 */
@JsonClass(generateAdapter = true)
data class SelectBookModel(
    @Json(name = "book_id")
    val id: Int = 0,
    @Json(name = "book_name")
    val name: String = "",
    @Json(name = "book_status")
    val status: Int = 0,
    @Json(name = "total_pv")
    val totalPv: String = "0",
    @Json(name = "source_total_pv")
    val sourceTotalPv: Int = 0,
    @Json(name = "book_cover")
    val cover: ImageModel? = null,
    @Json(name = "subclass_name")
    val subclassName: String = "",
    @Json(name = "is_bookshelf")
    val addLibrary: Boolean = false,
    @Json(name = "chapter_id")
    val chapterId: Int = 0,
    @Json(name = "extend")
    val extend: String = ""
)
