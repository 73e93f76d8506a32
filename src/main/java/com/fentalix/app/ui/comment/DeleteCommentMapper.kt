/*
 * Wraps an ApiError reply together with the list position and comment id in a Success resource,
 * without checking the reply's contents.
 */
package com.fentalix.app.ui.comment

import resource.Resource
import resource.ResourceStatus
import model.ApiError

internal class DeleteCommentMapper(
    private val position: Int,
    private val commentId: Int
) : (ApiError) -> Resource<Triple<Int, Int, ApiError>> {
    override fun invoke(it: ApiError): Resource<Triple<Int, Int, ApiError>> {
        return Resource(ResourceStatus.Success, Triple(position, commentId, it))
    }
}
