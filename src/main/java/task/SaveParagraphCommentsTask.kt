package task

import app.provider3.ServiceLocator
import io.reactivex.functions.Action
import paragraph.ParagraphComments

/**
 * Writes a chapter's paragraph comment counts back to the cache after the user's own comment was
 * deleted, under the same keys the reader loads them from (by paragraph id, for [userId]).
 * [repository] is the comment repository the reader passes along; the counts go to the shared cache.
 */
class SaveParagraphCommentsTask(
    val repository: Any?,
    val bookId: Int,
    val chapterId: Int,
    val comments: ParagraphComments,
    val userId: Int
) : Action {
    override fun run() {
        val counts = comments.comments.associate { it.id.toString() to it.count }
        ServiceLocator.store.cache.saveParagraphComments(bookId, chapterId, userId, counts)
    }
}
