/*
 * Opens the book report dialog with a true flag and sends the chosen type to
 * EnsureReportChapterAction. It then clears the fragment's subscriptions and toggles the reader
 * bars.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.BookReportDialog

class EnsureBookReportClick(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        BookReportDialog.newInstance(true).apply {
            onTypeSelected = EnsureReportChapterAction(fragment)
        }.show(fragment.childFragmentManager, null)
        fragment.subscriptionManager.clear()
        fragment.toggleBars()
    }
}
