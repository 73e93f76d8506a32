/*
 * Opens the reader for this book, then logs the detail-read event.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.ui.reader.ReaderActivity
import group.deny.app.analytics.Analytics

internal class EnsureListenerReadAction(
  private val fragment: BookDetailFragment,
) : (Unit) -> Unit {
  override fun invoke(p1: Unit) {
    val context = fragment.requireContext()
    // A bookId that is not a number opens the reader with id 0.
    val intent = ReaderActivity.createIntent(
        fragment.bookId.toIntOrNull() ?: 0, 0, context, "details", "2"
    )
    fragment.startActivity(intent)
    Analytics.logDetailRead()
  }
}
