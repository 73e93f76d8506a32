/*
 * Jumps the reader to the chapter recorded in a read log entry.
 */
package com.fentalix.app.ui.reader

import app.model.ReadLog

class ReaderFragmentShowReadLogAction(
    private val fragment: ReaderFragment,
    private val log: ReadLog
) : () -> Unit {

    override fun invoke() {
        // Loading is shown and chapterId is updated before the chapter request, so the fragment
        // tracks the target chapter while it loads.
        fragment.setLoading(true)
        fragment.chapterId = log.chapterId
        fragment.bookReaderViewModel.getCurrentChapter(log.chapterIndex, log.chapterId, false)
    }
}
