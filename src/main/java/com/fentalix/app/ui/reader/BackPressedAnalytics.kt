/*
 * Records the book closing with the event logger and two analytics services, then exits the reader
 * after every log call.
 */
package com.fentalix.app.ui.reader

import group.deny.app.analytics.Analytics
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.data.worker.EventLogger

internal class BackPressedAnalytics(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        EventLogger.onBookClosed(fragment.bookId)
        Analytics.exitBookReading(fragment.bookId.toString())
        val str = fragment.bookId.toString()
        // With no book info this becomes the text "null".
        val bookStatus = fragment.bookReaderViewModel.getBookInfo()?.status.toString()
        SensorsAnalytics.trackAddToLibrary(str, bookStatus, true, "3")
        fragment.exitReader()
    }
}
