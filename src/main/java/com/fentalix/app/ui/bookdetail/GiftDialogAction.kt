/*
 * Opens the gift/vote dialog for the fragment's book, with the book id converted to Int. It
 * registers the fragment as the send-gift-success listener before showing the dialog in the child
 * fragment manager.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.ui.gift.GiftsPackVoteFragmentDialog

internal class GiftDialogAction(private val fragment: BookDetailFragment) : () -> Unit {
  override fun invoke() {
    GiftsPackVoteFragmentDialog.newInstance(
      fragment.bookId.toInt(),
      2,
      "details",
      true
    ).also { it.setOnSendGiftSuccessListener(fragment) }
      .show(fragment.childFragmentManager, null)
  }
}
