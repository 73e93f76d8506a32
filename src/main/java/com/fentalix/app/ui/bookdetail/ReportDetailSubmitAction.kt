/*
 * Reports the whole book with content; toInt() throws NumberFormatException if bookId is not
 * numeric.
 */
package com.fentalix.app.ui.bookdetail

internal class ReportDetailSubmitAction(private val bookDetail: BookDetailFragment) : (String) -> Unit {
    override fun invoke(content: String) {
        bookDetail.reportBookViewModel.reportBook(
            bookId = bookDetail.bookId.toInt(),
            content = content,
        )
    }
}
