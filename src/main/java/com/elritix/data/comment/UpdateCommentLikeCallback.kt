/*
 * Records a comment's liked flag locally: when invoked with a Disposable, it upserts a
 * CommentLikeEntity for the id through the AppDatabase comment DAO.
 */
package com.elritix.data.comment

import io.reactivex.disposables.Disposable
import com.elritix.data.comment.database.AppDatabase
import comment.CommentLikeEntity

private class UpdateCommentLikeCallback(
    private val repository: CommentDataRepository,
    private val id: Int,
    private val liked: Boolean
) : (Disposable) -> Unit {
    /**
     * The database must be an AppDatabase, or the cast throws.
     */
    override fun invoke(disposable: Disposable) {
        (repository.dataSource.database as AppDatabase).commentDao().upsert(
            CommentLikeEntity(
                id,
                liked
            )
        )
    }
}
