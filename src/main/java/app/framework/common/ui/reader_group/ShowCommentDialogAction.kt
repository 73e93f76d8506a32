/*
 * Opens the floating comment panel for one paragraph of the current chapter, passing page, book,
 * chapter and paragraph index plus whether the share viewer is open, and routes its callbacks back
 * to the fragment.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.comment.dialog.CommentFloatFragment

/**
 * 显示评论弹窗点击处理器
 */
class ShowCommentDialogAction(
    private val fragment: WelvaNoFragment,
    private val indexOfParagraph: Int
) : () -> Unit {
    override fun invoke() {
        // With no current chapter, the chapter id falls back to 0.
        val currentChapterId = fragment.viewModel.currentPosition().chapter?.chapterId ?: 0
        CommentFloatFragment.newInstance(
            5,
            fragment.pageId,
            fragment.viewModel.currentPosition().bookId,
            currentChapterId,
            indexOfParagraph,
            fragment.shareHelper.viewer.isOpened(),
            true
        ).apply {
            commentListener = CommentLikeListener(fragment)
            commentDeletedListener = CommentReplyListener(fragment)
        }.show(fragment.childFragmentManager, "CommentDialogFragment")
    }
}
