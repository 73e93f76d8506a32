/*
 * Passes a comment reply, with the comment id and its list position, straight to the fragment's
 * view model.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.CommentReplyCallback

/**
 * 评论回复监听器
 */
class CommentReplyListener(private val fragment: WelvaNoFragment) : CommentReplyCallback {
    override fun onCommentReply(commentId: Int, position: Int) {
        fragment.viewModel.replyToComment(commentId, position)
    }
}
