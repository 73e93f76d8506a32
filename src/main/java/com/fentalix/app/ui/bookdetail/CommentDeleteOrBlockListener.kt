package com.fentalix.app.ui.bookdetail

import android.view.View
import androidx.fragment.app.Fragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.CommentFragment
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.dialog.NormalDialogFragment
import app.provider3.ServiceLocator
import helpers.BundleBuilder

// Asks to delete the user's own comment or to block another user; kind selects the host screen
class CommentDeleteOrBlockListener(
    val userId: Int,
    val host: Fragment,
    val position: Int,
    val index: Int,
    val kind: Int
) : View.OnClickListener {
    /**
     * The four branches differ only in the host class they cast to and the kind they pass on. kind
     * must match the host's real class, or the cast throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val commentFragment = host as BookDetailFragment
                // Ownership is checked again at click time against the current user id. The user's
                // own comment gets a delete confirmation, and anyone else's gets a block
                // confirmation.
                if (userId == ServiceLocator.getUserId()) {
                    val title = commentFragment.getString(R.string.comment_delete_title)
                    val message = commentFragment.getString(R.string.comment_delete_desc)
                    val cancelText = commentFragment.getString(R.string.cancel)
                    val deleteText = commentFragment.getString(R.string.delete)
                    val dialog = NormalDialogFragment()
                    // NormalDialogFragment reads the title, description and button labels from the
                    // dia_title, dia_desc, dia_negative and dia_positive keys.
                    dialog.setArguments(BundleBuilder.of("dia_title", title, "dia_desc", message).apply {
                        putString("dia_negative", cancelText)
                        putString("dia_positive", deleteText)
                    })
                    // The action gets position and index as given. When this listener is created
                    // by BookDetailCommentHandler, index holds the comment id.
                    dialog.cancelAction = DeleteCommentAction(commentFragment, position, index, 0)
                    dialog.show(commentFragment.getChildFragmentManager(), "DetailDeleteCommentDialog")
                } else {
                    // BlockUserAction takes the user id as a String, so the Int is converted here.
                    val userIdStr = userId.toString()
                    val title = commentFragment.getString(R.string.block)
                    val message = commentFragment.getString(R.string.dialog_block_desc)
                    val cancelText = commentFragment.getString(R.string.cancel_cap)
                    val confirmText = commentFragment.getString(R.string.confirm_cap)
                    val dialog = NormalDialogFragment()
                    dialog.setArguments(BundleBuilder.of("dia_title", title, "dia_desc", message).apply {
                        putString("dia_negative", cancelText)
                        putString("dia_positive", confirmText)
                    })
                    dialog.cancelAction = BlockUserAction(commentFragment, position, index, userIdStr, 0)
                    // Only the delete confirmation gets the "DetailDeleteCommentDialog" tag; the
                    // block confirmation is shown without a tag.
                    dialog.show(commentFragment.getChildFragmentManager(), null)
                }
                
                // The comment popup is closed after the confirmation is shown; it is null when no
                // popup is open.
                val highlighter = commentFragment.highlightManager
                if (highlighter != null) {
                    highlighter.dismiss()
                }
                // Click tracking runs after the dialog and dismiss steps in every branch.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                // Kind 1 requires the host to be a CommentFragment and passes 1 to the delete and
                // block actions.
                val commentFragment = host as CommentFragment
                if (userId == ServiceLocator.getUserId()) {
                    val title = commentFragment.getString(R.string.comment_delete_title)
                    val message = commentFragment.getString(R.string.comment_delete_desc)
                    val cancelText = commentFragment.getString(R.string.cancel)
                    val deleteText = commentFragment.getString(R.string.delete)
                    val dialog = NormalDialogFragment()
                    dialog.setArguments(BundleBuilder.of("dia_title", title, "dia_desc", message).apply {
                        putString("dia_negative", cancelText)
                        putString("dia_positive", deleteText)
                    })
                    dialog.cancelAction = DeleteCommentAction(commentFragment, position, index, 1)
                    dialog.show(commentFragment.getChildFragmentManager(), "DetailDeleteCommentDialog")
                } else {
                    val userIdStr = userId.toString()
                    val title = commentFragment.getString(R.string.block)
                    val message = commentFragment.getString(R.string.dialog_block_desc)
                    val cancelText = commentFragment.getString(R.string.cancel_cap)
                    val confirmText = commentFragment.getString(R.string.confirm_cap)
                    val dialog = NormalDialogFragment()
                    dialog.setArguments(BundleBuilder.of("dia_title", title, "dia_desc", message).apply {
                        putString("dia_negative", cancelText)
                        putString("dia_positive", confirmText)
                    })
                    dialog.cancelAction = BlockUserAction(commentFragment, position, index, userIdStr, 1)
                    dialog.show(commentFragment.getChildFragmentManager(), null)
                }
                
                val highlighter = commentFragment.highlightManager
                if (highlighter != null) {
                    highlighter.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                // Kind 2 requires the host to be a CommentDetailDialog and passes 2 to the delete
                // and block actions.
                val commentFragment = host as CommentDetailDialog
                if (userId == ServiceLocator.getUserId()) {
                    val title = commentFragment.getString(R.string.comment_delete_title)
                    val message = commentFragment.getString(R.string.comment_delete_desc)
                    val cancelText = commentFragment.getString(R.string.cancel)
                    val deleteText = commentFragment.getString(R.string.delete)
                    val dialog = NormalDialogFragment()
                    dialog.setArguments(BundleBuilder.of("dia_title", title, "dia_desc", message).apply {
                        putString("dia_negative", cancelText)
                        putString("dia_positive", deleteText)
                    })
                    dialog.cancelAction = DeleteCommentAction(commentFragment, position, index, 2)
                    dialog.show(commentFragment.getChildFragmentManager(), "DetailDeleteCommentDialog")
                } else {
                    val userIdStr = userId.toString()
                    val title = commentFragment.getString(R.string.block)
                    val message = commentFragment.getString(R.string.dialog_block_desc)
                    val cancelText = commentFragment.getString(R.string.cancel_cap)
                    val confirmText = commentFragment.getString(R.string.confirm_cap)
                    val dialog = NormalDialogFragment()
                    dialog.setArguments(BundleBuilder.of("dia_title", title, "dia_desc", message).apply {
                        putString("dia_negative", cancelText)
                        putString("dia_positive", confirmText)
                    })
                    dialog.cancelAction = BlockUserAction(commentFragment, position, index, userIdStr, 2)
                    dialog.show(commentFragment.getChildFragmentManager(), null)
                }
                
                val highlighter = commentFragment.highlighter
                if (highlighter != null) {
                    highlighter.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // Any other kind requires the host to be a CommentListDialog and passes 3 to the
                // delete and block actions.
                val commentFragment = host as CommentListDialog
                if (userId == ServiceLocator.getUserId()) {
                    val title = commentFragment.getString(R.string.comment_delete_title)
                    val message = commentFragment.getString(R.string.comment_delete_desc)
                    val cancelText = commentFragment.getString(R.string.cancel)
                    val deleteText = commentFragment.getString(R.string.delete)
                    val dialog = NormalDialogFragment()
                    dialog.setArguments(BundleBuilder.of("dia_title", title, "dia_desc", message).apply {
                        putString("dia_negative", cancelText)
                        putString("dia_positive", deleteText)
                    })
                    dialog.cancelAction = DeleteCommentAction(commentFragment, position, index, 3)
                    dialog.show(commentFragment.getChildFragmentManager(), "DetailDeleteCommentDialog")
                } else {
                    val userIdStr = userId.toString()
                    val title = commentFragment.getString(R.string.block)
                    val message = commentFragment.getString(R.string.dialog_block_desc)
                    val cancelText = commentFragment.getString(R.string.cancel_cap)
                    val confirmText = commentFragment.getString(R.string.confirm_cap)
                    val dialog = NormalDialogFragment()
                    dialog.setArguments(BundleBuilder.of("dia_title", title, "dia_desc", message).apply {
                        putString("dia_negative", cancelText)
                        putString("dia_positive", confirmText)
                    })
                    dialog.cancelAction = BlockUserAction(commentFragment, position, index, userIdStr, 3)
                    dialog.show(commentFragment.getChildFragmentManager(), null)
                }
                
                // This host keeps its popup in highlightHelper instead of highlighter, but it is
                // dismissed the same way.
                val highlightHelper = commentFragment.highlightHelper
                if (highlightHelper != null) {
                    highlightHelper.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
