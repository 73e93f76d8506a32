/*
 * Zero-argument action that asks the fragment's view model to load book info for one comment's
 * list position and id.
 */
package com.fentalix.app.ui.bookdetail

import app.model.Comment

class CommentActionCallback(
  private val f: BookDetailFragment,
  private val position: Int,
  private val comment: Comment
) :
  () -> Unit {
  override fun invoke() {
    f.viewModel.loadBookInfo(position, comment.commentId)
  }
}
