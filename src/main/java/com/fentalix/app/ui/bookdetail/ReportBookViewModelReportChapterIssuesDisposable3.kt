/*
 * Passes each Resource of ApiError, as built by ReportBookViewModelReportChapterIssuesDisposable1,
 * straight to the view model's chapterIssuesSubject.
 */
package com.fentalix.app.ui.bookdetail

import model.ApiError
import resource.Resource

internal class ReportBookViewModelReportChapterIssuesDisposable3(private val viewModel: ReportBookViewModel) : Function1<Resource<ApiError>, Unit> {
    override fun invoke(resource: Resource<ApiError>) {
        viewModel.chapterIssuesSubject.onNext(resource)
    }
}
