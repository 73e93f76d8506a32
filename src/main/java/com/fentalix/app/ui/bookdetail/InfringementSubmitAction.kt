/*
 * When RepositoryProvider.hasCachedData() is true, submits the text with source "details";
 * otherwise opens LoginActivity.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.ui.login.LoginActivity
import group.deny.fentalix.injection.RepositoryProvider
import report.ReportSubmitter

internal class InfringementSubmitAction(private val dialog: BookInfringementReportDialog) :
    (String) -> Unit {
    override fun invoke(text: String) {
        if (RepositoryProvider.hasCachedData()) {
            ReportSubmitter().submit(
                context = dialog.requireContext(),
                message = text,
                source = "details",
            )
        } else {
            // The text is not stored on this path, so after login the user has to report again.
            LoginActivity.start(dialog.requireContext())
        }
    }
}
