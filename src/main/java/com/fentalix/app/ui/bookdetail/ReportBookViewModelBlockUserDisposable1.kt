/*
 * Turns an ApiError reply into a Success Resource tagged with the position and comment id given at
 * construction.
 */
package com.fentalix.app.ui.bookdetail

import model.ApiError
import resource.Resource
import resource.ResourceStatus

internal class ReportBookViewModelBlockUserDisposable1(private val position: Int, private val commentId: Int) : Function1<ApiError, Resource<Triple<Int, Int, ApiError>>> {
    override fun invoke(it: ApiError): Resource<Triple<Int, Int, ApiError>> {
        // The Triple order is position, then comment id, then the reply.
        return Resource(ResourceStatus.Success, Triple<Int, Int, ApiError>(position, commentId, it))
    }
}
