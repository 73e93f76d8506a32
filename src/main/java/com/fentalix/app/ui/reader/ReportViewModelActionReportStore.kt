package com.fentalix.app.ui.reader

import state.Resource

import model.ReadingReport

class ReportViewModelActionReportStore(
    private val reportViewModel: ReportingViewModel
) : (Resource<ReadingReport>) -> Unit {

    override fun invoke(it: Resource<ReadingReport>) {
        // Publishes every result, Success or Error, to reportSubject.
        reportViewModel.reportSubject.onNext(it)
    }
}
