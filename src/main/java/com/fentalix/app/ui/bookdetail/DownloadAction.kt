package com.fentalix.app.ui.bookdetail

import com.fentalix.app.ui.download.ChapterDownloadActivity

internal class DownloadAction(
  private val fragment: BookDetailFragment,
) : () -> Unit {
  override fun invoke() {
    // bookId must be numeric here, because toInt() throws on anything else.
    ChapterDownloadActivity.start(
        fragment.requireContext(), fragment.bookInfo?.name,
        fragment.bookId.toInt()
    )
  }

  /** The download choices the detail screen's download stream carries. */
  object Download
  object Chapter
  object Storage
}
