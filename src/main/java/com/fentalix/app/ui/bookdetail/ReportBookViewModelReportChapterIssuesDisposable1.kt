/*
 * A single shared instance that wraps each ApiError reply in a Success Resource; it holds no state
 * between calls.
 */
package com.fentalix.app.ui.bookdetail

import model.ApiError
import resource.Resource
import resource.ResourceStatus

internal object ReportBookViewModelReportChapterIssuesDisposable1 : Function1<ApiError, Resource<ApiError>> {
    override fun invoke(it: ApiError): Resource<ApiError> {
        return Resource(ResourceStatus.Success, it)
    }
}
