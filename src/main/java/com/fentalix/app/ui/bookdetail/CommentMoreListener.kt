/*
 * Builds and shows the "more" popup for one comment on the book detail screen. It inflates the
 * popup layout and labels the first action "delete" when the comment's userId equals
 * RepositoryProvider.getDataVersion(), or "block" otherwise. It then attaches delete and report
 * listeners built from the comment's ids and list position. Last, it hands the tapped view and
 * popup to ShowMoreTipsCallback through a HighlightBuilder.
 */
package com.fentalix.app.ui.bookdetail

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fentalix.app.R
import group.deny.highlight.HighlightBuilder
import group.deny.fentalix.injection.RepositoryProvider
import app.model.Comment
import me.ThreeArgListener

internal class CommentMoreListener(private val f: BookDetailFragment) : ThreeArgListener {
  override fun invoke(view: View, comment: Comment, i: Int) {
      val popupView = LayoutInflater.from(f.requireContext())
        .inflate(R.layout.book_comment_popup_more, null)

    val tvDelete = popupView.findViewById<TextView>(R.id.tooltips_delete).apply {
      val uid = RepositoryProvider.getDataVersion()
      text = f.getString(if (comment.userId == uid) R.string.delete else R.string.block)
      // The icon repeats the same owner comparison as the label: delete icon for one's own
      // comment, block icon for anyone else's.
      setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (comment.userId == RepositoryProvider.getDataVersion()) R.drawable.ic_comment_delete else R.drawable.ic_comment_block,
        0,
        0,
        0
      )
    }

    val tvReport = popupView.findViewById<TextView>(R.id.tooltips_report).apply {
      text = f.getString(R.string.report_upper)
    }

    tvDelete.setOnClickListener(DeleteCommentListener(comment.userId, f, i, comment.id))
    tvReport.setOnClickListener(
      ReportCommentListener(
        f,
        comment.id
      )
    )
    val builder = HighlightBuilder(f)
    builder.highlight(ShowMoreTipsCallback(view, popupView))
    val impl = builder.impl
    // Show the popup without a highlight mask, closable with the back key
    impl.maskContainer.enableHighlight = false
    impl.maskContainer.interceptBackPressed = true
    // The builder is stored on the fragment before show(), so the fragment holds the open popup's
    // builder.
    f.moreTipsHighlight = builder
    builder.show()
  }
}
