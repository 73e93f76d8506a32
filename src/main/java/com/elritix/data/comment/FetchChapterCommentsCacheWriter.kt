/*
 * Writes a chapter's comment list as JSON into an MMKV store named after the chapter, keyed by the
 * chapter id, and records the write time per user in the default store.
 */
package com.elritix.data.comment

import com.squareup.moshi.Types
import com.tencent.mmkv.MMKV
import com.elritix.common.network.model.CommentModel

class FetchChapterCommentsCacheWriter(
    private val repository: CommentDataRepository,
    private val chapterId: Int,
    private val userId: Int
) : (List<CommentModel>) -> Unit {
    override fun invoke(it: List<CommentModel>) {
        val timestamp = System.currentTimeMillis()
        // Store the comments as JSON, then remember when this user last fetched them.
        val mmkv = MMKV.mmkvWithID("book:$chapterId:chapter:end_comment")
        MMKV.mmkvWithID("book:$chapterId:chapter:end_comment")
        val json = repository.dataSource.moshi
            .adapter<List<CommentModel>>(Types.newParameterizedType(List::class.java, CommentModel::class.java))
            .toJson(it)
        mmkv.encode(chapterId.toString(), json)
        // For chapter 12 and user 7 the key is chapter:12:end_comments_time:7, so each user's time
        // is kept separately.
        val key = "chapter:$chapterId:end_comments_time:$userId"
        MMKV.defaultMMKV().encode(key, timestamp)
    }
}
