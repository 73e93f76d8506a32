package com.fentalix.app.ui.comment.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.model.Comment
import app.provider3.ServiceLocator
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.ClickActionListener
import com.fentalix.app.ui.bookdetail.CommentDeleteOrBlockListener
import com.fentalix.app.ui.bookdetail.HighlightRequestFactory
import group.deny.highlight.HighlightManager

/**
 * The "more" popup of a comment in the comment detail dialog: delete for the user's own comment,
 * block for anyone else's, and report. Kind 2 makes the shared listeners treat the host as the
 * detail dialog. The arguments are the tapped view, the comment and its position.
 */
class CommentMoreClickCallback(val dialog: CommentDetailDialog, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val view = p1 as View; val comment = p2 as Comment; val position = p3 as Int
        val commentId = comment.commentId
        val userId = comment.userId
        val popupView = LayoutInflater.from(dialog.requireContext()).inflate(R.layout.book_comment_popup_more, null)
        val deleteTv = popupView.findViewById<TextView>(R.id.tooltips_delete)
        val reportTv = popupView.findViewById<TextView>(R.id.tooltips_report)
        val isSelf = userId == ServiceLocator.getUserId()
        deleteTv.text = dialog.getString(if (isSelf) R.string.delete else R.string.block)
        deleteTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isSelf) R.drawable.ic_comment_delete else R.drawable.ic_comment_block, 0, 0, 0
        )
        reportTv.text = dialog.getString(R.string.report_upper)
        deleteTv.setOnClickListener(CommentDeleteOrBlockListener(userId, dialog, position, commentId, kind + 2))
        reportTv.setOnClickListener(ClickActionListener(commentId, kind + 2, dialog))
        val highlight = HighlightManager(dialog).apply {
            addTarget(HighlightRequestFactory(view, popupView, 2))
            disableHighlight()
            interceptBackPressed()
        }
        // Kept on the dialog so a choice in the popup can dismiss it.
        dialog.highlighter = highlight
        highlight.show()
        return Unit
    }
}
