/*
 * Emits each wrapped ReportResult, as built by ReportBookViewModelReportCommentDisposable1,
 * unchanged on the view model's commentReportSubject.
 */
package com.fentalix.app.ui.bookdetail

import app.model.ReportResult
import resource.Resource

internal class ReportBookViewModelReportCommentDisposable3(private val viewModel: ReportBookViewModel) : Function1<Resource<ReportResult>, Unit> {
    override fun invoke(resource: Resource<ReportResult>) {
        viewModel.commentReportSubject.onNext(resource)
    }
}
