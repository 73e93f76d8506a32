/*
 * Handles a submitted issue report on selected reader text. It shows the success message, then
 * sends the type, the free text, the paragraph index and the selection, along with the book and
 * chapter ids.
 */
package com.fentalix.app.ui.reader

import com.fentalix.app.R
import a3.MessageMapper

class ReaderFragmentShowIssueDialogAction(
    private val fragment: ReaderFragment,
    private val selectionText: String,
    private val indexOfParagraph: Int,
) : (Int, String) -> Unit {

    override fun invoke(type: Int, other: String) {
        // The message is shown before reportIssue is called, so it does not wait for that call.
        MessageMapper.showToast(fragment.requireContext(),
            fragment.getString(R.string.report_issue_success)
        )
        fragment.issueViewModel.reportIssue(
            fragment.bookId,
            fragment.bookReaderViewModel.requireCurrentChapter().id,
            other, type, indexOfParagraph, selectionText
        )
    }
}
