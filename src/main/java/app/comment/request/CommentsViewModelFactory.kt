/*
 * Builds a CommentViewModel from the request model and reply flag, taking both repositories from
 * the providers at each create call.
 */
package app.comment.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.provider3.ServiceLocator
import group.deny.fentalix.injection.RepositoryProvider

class CommentsViewModelFactory(
    private val requestCommentModel: RequestCommentModel,
    private val replyMode: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only a class that CommentViewModel can be assigned to is accepted; any other request
        // throws ClassCastException.
        if (!modelClass.isAssignableFrom(CommentViewModel::class.java)) {
            throw ClassCastException("not CommentsViewModel")
        }
        val splashRepository = ServiceLocator.provideCommentRepository()
        val commentRepository = RepositoryProvider.provideBookReportRepository()
        // The unchecked cast holds because of the assignability check above.
        @Suppress("UNCHECKED_CAST")
        return CommentViewModel(
            requestCommentModel,
            splashRepository,
            commentRepository,
            replyMode
        ) as T
    }
}
