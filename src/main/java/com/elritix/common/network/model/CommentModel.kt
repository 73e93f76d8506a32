/*
 * Describes one comment record as the server sends it, for decoding with Moshi. JSON snake_case
 * keys map onto camelCase properties. The "reply" key holds more CommentModel objects, so a
 * comment and its replies decode recursively as a tree. The "chapter" and "books" keys decode into
 * optional nested models.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the constructor defaults when a key is absent. An explicit JSON
 * null for a non-null property fails decoding. An explicit null under "reply" becomes null, not
 * the empty list. Flags such as is_vote are read as numbers, while is_vip is read as a boolean.
 */
@JsonClass(generateAdapter = true)
data class CommentModel(
    @Json(name = "comment_id")
    val commentId: Int = 0,

    @Json(name = "comment_type")
    val type: Int = 0,

    @Json(name = "comment_target")
    val target: Int = 0,

    @Json(name = "comment_top")
    val top: Int = 0,

    @Json(name = "comment_good")
    val good: Int = 0,

    @Json(name = "parent_id")
    val parentId: Int = 0,

    @Json(name = "user_id")
    val userId: Int = 0,

    @Json(name = "comment_title")
    val commentTitle: String = "",

    @Json(name = "comment_content")
    val commentContent: String = "",

    @Json(name = "comment_timeseconds")
    val commentTimeSeconds: Int = 0,

    @Json(name = "comment_time")
    val commentTime: String = "",

    @Json(name = "comment_sender")
    val sender: Int = 0,

    @Json(name = "vote_num")
    val voteNum: Int = 0,

    @Json(name = "is_vote")
    val isVote: Int = 0,

    @Json(name = "user_nick")
    val userNick: String = "",

    @Json(name = "user_avatar")
    val userAvatar: String = "",

    @Json(name = "is_vip")
    val isVip: Boolean = false,

    @Json(name = "is_author")
    val isAuthor: Boolean = false,

    @Json(name = "discount_vip")
    val discountVip: Boolean = false,

    @Json(name = "chapter")
    val chapter: CommentChapterModel? = null,

    @Json(name = "reply")
    val replay: List<CommentModel>? = emptyList(),

    @Json(name = "books")
    val commentBook: CommentBookModel? = null,

    @Json(name = "user_vip_level")
    val userVipLevel: Int = 0,

    @Json(name = "user_vip_type")
    val userVipType: Int = 0,

    @Json(name = "is_vote_author")
    val isAuthorVote: Int = 0,

    @Json(name = "reply_count")
    val replyCount: Int = 0,

    @Json(name = "reply_user_nick")
    val replyUserNick: String = "",

    @Json(name = "reply_user_id")
    val replyUserId: Int = 0
)
