/*
 * Handles clicks for a CommentListDialog by the index given at construction. Index 0 shows the
 * loading state and calls reload(false) on the view model, and 1 dismisses the dialog. Any other
 * index passes a PostCommentAction to runIfLoggedIn. Every branch then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.fentalix.app.ui.comment.dialog

import android.view.View
import com.fentalix.app.runIfLoggedIn
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.comment.request.CommentViewModel

class CommentDetailClickListener(
    @JvmField val dialog: CommentListDialog,
    @JvmField val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                dialog.mStateHelper.showLoading()
                dialog.viewModel.reload(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            1 -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                dialog.runIfLoggedIn(PostCommentAction(null, dialog, 0))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
