/*
 * Callback that wraps a finished ComponentResource in a Success Resource and emits it on the view
 * model's resultSubject, unchanged.
 */
package com.fentalix.app.ui.bookdetail

import app.resource.ComponentResource
import resource.Resource
import resource.ResourceStatus

internal class CommentEditViewModelSubmitCommentDispose1(private val viewModel: CommentEditViewModel) : Function1<ComponentResource<*>, Unit> {
    override fun invoke(resource: ComponentResource<*>) {
        viewModel.resultSubject.onNext(Resource(ResourceStatus.Success, resource))
    }
}
