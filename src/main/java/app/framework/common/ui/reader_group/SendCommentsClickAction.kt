/*
 * Opens the comment dialog for the current page and book in the fragment's child fragment manager,
 * under the tag "CommentDialogFragment".
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.CommentDialogFragment

/**
 * 发送评论点击处理器
 */
class SendCommentsClickAction(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        CommentDialogFragment.Factory.newInstance(
            2,
            fragment.pageId,
            fragment.viewModel.currentPosition().bookId
        )
            .show(fragment.childFragmentManager, "CommentDialogFragment")
    }
}
