/*
 * Used as the dismiss callback: submits a report for bookId2 with the "reader" source.
 */
package app.framework.common.ui.reader_group

import action.ReportSubmitter

class EnsureDismissAction(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        // Nothing is submitted when bookId2 is null or empty.
        if (!fragment.bookId2.isNullOrEmpty()) {
            fragment.bookId2?.let {
                ReportSubmitter().submit(fragment.requireContext(), it, "reader")
            }
        }
    }
}
