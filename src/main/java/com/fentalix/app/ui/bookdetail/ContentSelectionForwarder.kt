/*
 * Passes text to the dialog's onTypeSelected; if that callback is null, nothing happens.
 */
package com.fentalix.app.ui.bookdetail

internal class ContentSelectionForwarder(private val dialog: BookInfringementReportDialog) : (String) -> Unit {
    override fun invoke(text: String) {
        dialog.onTypeSelected?.invoke(text)
    }
}
