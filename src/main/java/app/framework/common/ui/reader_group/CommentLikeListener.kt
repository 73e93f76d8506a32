/*
 * Passes a comment like, with the comment id and its list position, straight to the fragment's
 * view model.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.CommentActionCallback

/**
 * 评论点赞监听器
 */
class CommentLikeListener(private val fragment: WelvaNoFragment) : CommentActionCallback {
    override fun onCommentLike(commentId: Int, position: Int) {
        fragment.viewModel.likeComment(commentId, position)
    }
}
