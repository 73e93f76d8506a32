/*
 * Forwards each report resource, success or error alike, to the view model's report subject.
 */
package app.framework.common.ui.reader_group

import app.model.ReportResult
import resource.Resource

internal class ReportChapterSubscriber(private val model: BookReaderViewModel) : Function1<Resource<ReportResult>, Unit> {
    override fun invoke(resource: Resource<ReportResult>) {
        model.reportSubject.onNext(resource)
    }
}
