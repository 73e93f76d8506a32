/*
 * Error counterpart of CommentEditViewModelSubmitCommentDispose1: it turns a throwable into an
 * Error status on the same resultSubject.
 */
package com.fentalix.app.ui.bookdetail

import resource.Resource
import resource.ResourceStatus

internal class CommentEditViewModelSubmitCommentDispose2(private val viewModel: CommentEditViewModel) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        val subject = viewModel.resultSubject
        // error code and description resolved from the throwable
        val code = androidx.core.os.RequestErrorHelpers.requireErrorCode(throwable, "it", throwable)
        val desc = androidx.core.os.RequestErrorHelpers.errorDescription(throwable, "desc")
        // An Error result carries no data, so observers read only the status's code and
        // description.
        subject.onNext(Resource(ResourceStatus.Error(code, desc), null))
    }
}
