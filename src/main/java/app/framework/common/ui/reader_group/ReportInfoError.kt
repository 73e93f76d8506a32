/*
 * Turns a failed report-info request into an error resource with the resolved code and description
 * and no data, then emits it.
 */
package app.framework.common.ui.reader_group

import a3.resolveError
import resource.Resource
import resource.ResourceStatus

internal class ReportInfoError(private val model: BookReaderViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        model.reportInfoSubject.onNext(Resource(ResourceStatus.Error(error.resolveError().code, error.resolveError().desc), null))
    }
}
