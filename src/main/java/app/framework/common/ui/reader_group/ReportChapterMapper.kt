/*
 * Wraps a report result, unchanged, in a resource with success status.
 */
package app.framework.common.ui.reader_group

import app.model.ReportResult
import resource.Resource
import resource.ResourceStatus

internal class ReportChapterMapper : Function1<ReportResult, Resource<ReportResult>> {
    override fun invoke(result: ReportResult): Resource<ReportResult> {
        return Resource(ResourceStatus.Success, result)
    }
}
