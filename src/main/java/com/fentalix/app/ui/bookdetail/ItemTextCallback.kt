/*
 * Submits a book report, passing the fragment's book id as an Int together with the received
 * string.
 */
package com.fentalix.app.ui.bookdetail

internal class ItemTextCallback(private val fragment: BookDetailFragment) : (String) -> Unit {
  override fun invoke(p1: String) {
    fragment.reportBookViewModel.report(fragment.bookId.toInt(), p1)
  }
}
