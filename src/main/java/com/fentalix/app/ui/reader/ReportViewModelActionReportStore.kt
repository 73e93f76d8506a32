/*
 * Pushes each report resource it receives into the view model's reportSubject, where that
 * subject's subscribers see it.
 */
package com.fentalix.app.ui.reader


import app.resource.ComponentResource
import app.model.ReadingReport

class ReportViewModelActionReportStore(
    private val reportViewModel: ReportingViewModel
) : (ComponentResource<ReadingReport>) -> Unit {

    override fun invoke(it: ComponentResource<ReadingReport>) {
        reportViewModel.reportSubject.onNext(it)
    }
}
