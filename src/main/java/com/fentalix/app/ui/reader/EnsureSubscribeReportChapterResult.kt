/*
 * Toasts the result message for every status, passing null when the result carries no data.
 */
package com.fentalix.app.ui.reader

import a3.showShortToast
import resource.Resource
import app.model.ReportResult

internal class EnsureSubscribeReportChapterResult(
    private val fragment: ReaderFragment
) : Function1<Resource<ReportResult>, Unit> {
    override fun invoke(resource: Resource<ReportResult>) {
        fragment.requireContext().showShortToast(resource.data?.message)
    }
}
