/*
 * Passes same-author books to the controller after storing their source on the fragment. Results
 * whose author has zero books are dropped.
 */
package com.fentalix.app.ui.bookdetail

import mc.SameAuthorBooks

internal class OtherBooksCallback(private val receiver: BookDetailFragment) : (SameAuthorBooks) -> Unit {

  override fun invoke(p1: SameAuthorBooks) {
    if (p1.author.bookCount != 0) {
      receiver.pendingSource = p1.source
      receiver.controller.setSameAuthorBooks(p1)
    }
  }
}
