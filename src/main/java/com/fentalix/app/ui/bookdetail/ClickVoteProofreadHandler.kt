/*
 * Marks the comment at the given index as voted, then hands the whole updated list and its size to
 * the controller.
 */
package com.fentalix.app.ui.bookdetail

import app.model.Comment

internal class ClickVoteProofreadHandler(
  private val fragment: BookDetailFragment,
) : (Pair<Int, Comment>) -> Unit {
  override fun invoke(data: Pair<Int, Comment>) {
    val (index, item) = data
    fragment.totalComments[index] = item.copy(voted = true)
    fragment.controller.setComments(fragment.totalComments, fragment.totalComments.size)
  }
}
