/*
 * Relays each report result, whatever its status, straight to the view model's reportSubject.
 */
package com.fentalix.app.ui.comment

import resource.Resource
import app.model.ReportResult

internal class ReportCommentSubscriber(
    private val viewModel: CommentViewModel
) : (Resource<ReportResult>) -> Unit {
    override fun invoke(result: Resource<ReportResult>) {
        viewModel.reportSubject.onNext(result)
    }
}
