package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * 书籍信息
 *
 */
@JsonClass(generateAdapter = true)
class SearchBookModel(
    // ID
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    // 书名
    @Json(name = "book_name") val name: String = "",
    // 作者名
    @Json(name = "author_name") val authorName: String = "",
    // 书籍标签
    @Json(name = "book_label") val label: String = "",
    @Json(name = "book_intro") val intro: String = "",
    // 总字数
    @Json(name = "book_words") val words: Int = 0,
    // 书籍状态
    @Json(name = "book_status") val status: Int = 0,
    // 标签名称
    @Json(name = "book_tags") val tags: String = "",
    // 书籍附加标签
    @Json(name = "book_addon_icon") val bookTag: String = "",
    // 大分类名称
    @Json(name = "class_name") val className: String = "",
    // 小分类名称
    @Json(name = "subclass_name") val subclassName: String = "",
    // 封面
    @Json(name = "book_cover") val cover: ImageModel? = null,
    // 评分
    @Json(name = "book_score") val score: Float = 0f,
    // 浏览量
    @Json(name = "total_pv") val totalPv: String = "",
    // VIP标签
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0,
    // 来源总阅量
    @Json(name = "source_total_pv") val sourceTotalPv: Int = 0,
    // 篇幅
    @Json(name = "length") val length: Int = 0,
    @Json(name = "trace_id") val traceId: String = ""
)
