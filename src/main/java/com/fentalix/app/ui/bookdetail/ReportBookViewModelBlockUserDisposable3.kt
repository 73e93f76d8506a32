/*
 * Forwards each Resource, such as one built by ReportBookViewModelBlockUserDisposable1, unchanged
 * to the view model's blockUserSubject.
 */
package com.fentalix.app.ui.bookdetail

import model.ApiError
import resource.Resource

internal class ReportBookViewModelBlockUserDisposable3(private val viewModel: ReportBookViewModel) : Function1<Resource<Triple<Int, Int, ApiError>>, Unit> {
    override fun invoke(resource: Resource<Triple<Int, Int, ApiError>>) {
        viewModel.blockUserSubject.onNext(resource)
    }
}
