package app.model

import com.elritix.domain.model.Image

/**
 * A book as a ranking lists it: the book's card fields, its score and reads, and the ranking it
 * came from (dataId, rankGroupId, rankType, traceId).
 */
data class Book2(
    val id: Int,
    val section: Int,
    val name: String,
    val wordCount: Int,
    val status: Int,
    val intro: String,
    val category: String,
    val cover: Image?,
    val subCategory: String,
    val tags: String,
    val shortIntro: String,
    val authorName: String,
    val score: Double,
    val totalPv: String,
    val vipBookLabel: Int,
    val dataId: String,
    val rankGroupId: Int,
    val rankType: String,
    val sourceTotalPv: Int,
    val traceId: String
)
