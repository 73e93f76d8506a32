/*
 * A single stateless instance that wraps each ReportResult in a Success Resource, leaving the
 * result itself unchanged for the next callback.
 */
package com.fentalix.app.ui.bookdetail

import app.model.ReportResult
import resource.Resource
import resource.ResourceStatus

internal object ReportBookViewModelReportCommentDisposable1 : Function1<ReportResult, Resource<ReportResult>> {
    override fun invoke(it: ReportResult): Resource<ReportResult> {
        return Resource(ResourceStatus.Success, it)
    }
}
