/*
 * When invoked, emits the comment paired with its list position onto the view model's like stream.
 */
package com.fentalix.app.ui.bookdetail

import app.model.Comment

internal class AddLikeAction(
  private val fragment: BookDetailFragment,
  private val position: Int,
  private val comment: Comment,
) : () -> Unit {
  override fun invoke() {
    fragment.bookDetailViewModel.likeSubject.onNext(
        position to comment
    )
  }
}
