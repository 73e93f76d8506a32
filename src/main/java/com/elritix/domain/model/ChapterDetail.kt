package com.elritix.domain.model

import java.io.Serializable

/**
 * @param id chapter id
 * @param name chapter name
 * @param vip chapter vip flag
 * @param prevChapter previous chapter
 * @param nextChapter next chapter
 * @param content text content
 * @param hash hash
 * @param chapterCode chapter code
 * @param chapterCover chapter cover
 * @param likeNum like number of this chapter
 * @param userLike user like status
 */
data class ChapterDetail(
    val id: Int,
    val name: String,
    val vip: Int,
    val prevChapter: ChapterDetail?,
    val nextChapter: ChapterDetail?,
    val content: String,
    val hash: Int,
    val chapterCode: Int,
    val chapterCover: String,//封面
    var likeNum: Int,
    var userLike: Int
) : Serializable {
    //是否点赞，构造时确定
    val isUserLiked: Boolean = userLike != 0

    /**
     * Id-only placeholder: empty strings, no neighbours, zero counts and chapterCode -1.
     */
    constructor(id: Int) : this(id, "", 0, null, null, "", 0, -1, "", 0, 0)

    constructor(
        id: Int,
        prevChapter: ChapterDetail?
    ) : this(id, "", 0, prevChapter, null, "", 0, -1, "", 0, 0)

    /**
     * These body properties sit outside the primary constructor, so equals, hashCode, toString and
     * copy ignore them, and copy resets them to defaults.
     */
    var actualUnlock: Boolean = false
    var price: Int = 0
    var videoInfo: VideoInfo? = null
}
