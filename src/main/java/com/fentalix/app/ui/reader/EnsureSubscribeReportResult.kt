/*
 * Turns a pair into report strings: first becomes the reason and second the paragraph id, next to
 * the book id and the current chapter id.
 */
package com.fentalix.app.ui.reader

internal class EnsureSubscribeReportResult(
    private val fragment: ReaderFragment
) : Function1<Pair<Int, Int>, Unit> {
    override fun invoke(pair: Pair<Int, Int>) {
        // The report values are built but not sent anywhere.
        val bookId = fragment.bookId.toString()
        val chapterId = fragment.bookReaderViewModel.requireCurrentChapter().id.toString()
        val paragraphId = pair.second.toString()
        fragment.bookReaderViewModel.requireCurrentChapter()
        val reason = pair.first.toString()
    }
}
