/*
 * Dispatches three callbacks from the book detail screen according to kind. One builds and shows
 * an anchored popup that offers delete or block, and report, for a comment. The others forward
 * exposure events for the book or for a recommendation to the favorite view model. The popup's
 * delete or block listener later reads the highlight manager stored on the fragment to close the
 * popup.
 */
package com.fentalix.app.ui.bookdetail

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.quasalix.ItemSensorData
import com.fentalix.app.R
import group.deny.highlight.HighlightManager
import app.model.Comment
import app.provider3.ServiceLocator

// kind selects the action: 0 = comment "more" popup, 1 = book exposure tracking, else recommend tracking
class BookDetailCommentHandler(val owner: BookDetailFragment, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                // The untyped arguments are cast to the types this kind expects, so a caller
                // passing anything else gets a ClassCastException.
                val view = p1 as View; val comment = p2 as Comment; val position = p3 as Int
                val commentId = comment.commentId
                val commentUserId = comment.userId
                val popupView = LayoutInflater.from(owner.requireContext()).inflate(R.layout.book_comment_popup_more, null)
                val deleteTv = popupView.findViewById<TextView>(R.id.tooltips_delete)
                val reportTv = popupView.findViewById<TextView>(R.id.tooltips_report)
                
                // The same button deletes when the comment belongs to the signed-in user and
                // blocks its author otherwise.
                val isSelf = commentUserId == ServiceLocator.getUserId()
                deleteTv.text = if (isSelf) owner.getString(R.string.delete) else owner.getString(R.string.block)
                deleteTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (isSelf) R.drawable.ic_comment_delete else R.drawable.ic_comment_block,
                    0, 0, 0
                )
                reportTv.text = owner.getString(R.string.report_upper)
                
                // The comment id fills the listener's index parameter, and kind 0 makes the
                // listener treat the owner as a BookDetailFragment.
                deleteTv.setOnClickListener(CommentDeleteOrBlockListener(commentUserId, owner, position, commentId, 0))
                reportTv.setOnClickListener(ClickActionListener(commentId, 0, owner))
                
                val highlight = HighlightManager(owner).apply {
                    addTarget(HighlightRequestFactory(view, popupView, 0))
                    disableHighlight()
                    interceptBackPressed()
                }
                // Kept on the fragment so the delete or block listener can dismiss this popup
                // after opening its confirmation dialog.
                owner.highlightManager = highlight
                
                highlight.show()
            }
            1 -> {
                val isVisible = p1 as Boolean; val sensorData = p2 as ItemSensorData; p3 as Boolean
                owner.favoriteViewModel.value.trackBook(isVisible, "details", sensorData, false)
            }
            else -> {
                val recommendId = p1 as String; val isAggregated = p2 as Boolean; val index = p3 as Int
                owner.favoriteViewModel.value.trackRecommend(recommendId, index, "details", isAggregated)
            }
        }
        // Every kind returns Unit, because the Function3 contract requires a return value.
        return Unit
    }
}
