/*
 * Reports the current chapter's id together with the chosen report type through the reader view
 * model.
 */
package com.fentalix.app.ui.reader

internal class ReaderFragmentEnsureOverFlowMenu3Dot1Dot1(private val fragment: ReaderFragment) : (Int) -> Unit {
    override fun invoke(reportType: Int) {
        fragment.bookReaderViewModel
            .reportChapter(fragment.bookReaderViewModel.getCurrentChapter().id, reportType)
    }
}
