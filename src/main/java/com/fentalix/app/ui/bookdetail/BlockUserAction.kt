/*
 * Blocks the user given by text when invoked, with kind choosing which host owns the request; the
 * fragment must be the type its kind expects or the cast throws. Kinds 0 and 1 build an Rx chain
 * in the host fragment's view model: the block result is mapped, the success handler runs, and the
 * subscription is kept in that view model's disposables. Kind 2 and any other kind pass arg, arg2
 * and text to the dialog's view-model blockUser.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.BookDetailRxFunction
import androidx.fragment.app.Fragment
import com.fentalix.app.ui.comment.CommentFragment
import com.fentalix.app.ui.comment.CommentActionFunction
import com.fentalix.app.CommentRxFunction
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import mapper.BlockUserMapper

class BlockUserAction(
    val fragment: Fragment,
    val arg: Int,
    val arg2: Int,
    val text: String,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = (fragment as BookDetailFragment).viewModel
                val request = viewModel.repository.blockUser(text)
                val mapped = request.map(BookDetailRxFunction(22, BlockUserMapper(arg, arg2, 3)))
                // onErrorReturn turns a failed request into a value, so the doOnSuccess handler
                // runs for failures too.
                val recovered = mapped.onErrorReturn(com.google.firebase.sessions.ErrorResourceFallback(22))
                val disposable = recovered.doOnSuccess(BookDetailRxFunction(23, BookDetailResultHandler(viewModel, 2))).subscribe()
                viewModel.disposables.add(disposable)
            }
            1 -> {
                val viewModel = (fragment as CommentFragment).viewModel
                val request = viewModel.repository.blockUser(text)
                val mapped = request.map(CommentRxFunction(12, BlockUserMapper(arg, arg2, 5)))
                val recovered = mapped.onErrorReturn(com.google.firebase.sessions.ErrorResourceFallback(25))
                val disposable = recovered.doOnSuccess(CommentRxFunction(13, CommentActionFunction(viewModel, 3))).subscribe()
                viewModel.disposables.add(disposable)
            }
            2 -> (fragment as CommentDetailDialog).getCommentViewModel().blockUser(arg, arg2, text)
            else -> (fragment as CommentListDialog).viewModel.blockUser(arg, arg2, text)
        }
    }
}
