/*
 * Handles clicks in a comment detail dialog, with the action fixed by the integer type given at
 * construction: 0 shows the loading state and reloads the comments, 1 closes the dialog, and any
 * other value starts a reply to the parent comment. Every click is then reported to the analytics
 * helper.
 */
package com.fentalix.app.ui.comment.dialog

import android.view.View
import com.fentalix.app.runIfLoggedIn
import app.comment.request.CommentViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CommentDialogClickListener(
    val fragment: CommentDetailDialog,
    val type: Int,
) : View.OnClickListener{

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.mStateHelper.showLoading();
                // The loading view is shown first, so it is already on screen while the view model
                // reloads.
                fragment.getCommentViewModel().reload(true)
            }

            1 -> {
                fragment.dismiss();
            }

            else -> {
                val dialog = fragment
                // The parent comment is not set until the comment details have loaded
                val parentComment = try {
                    dialog.mParentComment
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                // Until the comment details have loaded, the click does nothing. Once loaded, the
                // launcher is passed to runIfLoggedIn rather than run directly.
                if (parentComment != null) {
                    dialog.runIfLoggedIn(
                        CommentDialogLauncher(
                            parentComment, fragment, true
                        )
                    )
                }
            }
        }
        // This runs after every branch, including when no parent comment is set yet.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
