/*
 * Stateless singleton that wraps every ReportResult in a Success resource without inspecting it.
 */
package com.fentalix.app.ui.comment

import resource.Resource
import resource.ResourceStatus
import app.model.ReportResult

internal object ReportCommentMapper : (ReportResult) -> Resource<ReportResult> {
    override fun invoke(it: ReportResult): Resource<ReportResult> {
        return Resource(ResourceStatus.Success, it)
    }
}
