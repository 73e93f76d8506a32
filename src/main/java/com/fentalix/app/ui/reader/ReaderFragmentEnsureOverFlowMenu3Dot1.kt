/*
 * Opens a chapter report dialog whose selected type is passed on for reporting, then closes the
 * overflow popup and toggles the reader menu.
 */
package com.fentalix.app.ui.reader

import com.fentalix.app.ui.bookdetail.BookReportDialog

internal class ReaderFragmentEnsureOverFlowMenu3Dot1(private val fragment: ReaderFragment) : () -> Unit {

    override fun invoke() {
        val dialog = BookReportDialog.Factory.newInstance(isChapterReport = true)
        dialog.onTypeSelected = ReaderFragmentEnsureOverFlowMenu3Dot1Dot1(fragment)
        dialog.show(fragment.childFragmentManager, null)

        // The popup is dismissed after the dialog is shown, so the dialog is not tied to the
        // popup's lifetime.
        fragment.toolbarMorePopup.dismiss()
        fragment.toggleMenu()
    }
}
