/*
 * Opens the gift dialog for the fragment's book with default options and registers the fragment
 * for send-gift success. It then logs a send_gift_click event to two analytics loggers.
 */
package com.fentalix.app.ui.bookdetail

import androidx.core.os.bundleOf
import com.fentalix.app.ui.gift.GiftsPackVoteFragmentDialog
import group.deny.app.analytics.Analytics

internal class SendGiftAction(private val fragment: BookDetailFragment) : () -> Unit {

  override fun invoke() {
    GiftsPackVoteFragmentDialog.newInstanceWithDefaults(
      fragment.bookId.toInt(),
      "details",
      true,
      8,
    ).also {
      it.setOnSendGiftSuccessListener(fragment)
    }.show(fragment.childFragmentManager, null)
    // Both loggers get the position "detail", while the dialog is opened with the tag "details".
    Analytics.mFbLogger.a(bundleOf("position" to "detail"), "send_gift_click")
    Analytics.mAnalytics.logSendGiftClick("detail")
  }
}
