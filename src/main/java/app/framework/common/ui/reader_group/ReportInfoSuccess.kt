/*
 * Emits a fetched list of report info entries as a success resource on the view model's
 * report-info subject.
 */
package app.framework.common.ui.reader_group

import model.ReportInfo
import resource.Resource
import resource.ResourceStatus

internal class ReportInfoSuccess(private val model: BookReaderViewModel) : Function1<List<ReportInfo>, Unit> {
    override fun invoke(list: List<ReportInfo>) {
        model.reportInfoSubject.onNext(Resource(ResourceStatus.Success, list))
    }
}
