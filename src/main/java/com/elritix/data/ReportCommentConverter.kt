/*
 * Turns a ComplaintChapterModel into a ReportResult through ActOperationMapper; reportComment
 * applies it to comment complaint replies.
 */
package com.elritix.data

import com.elritix.data.network.model.ComplaintChapterModel
import app.model.ReportResult
import mapping.ActOperationMapper

object ReportCommentConverter : (ComplaintChapterModel) -> ReportResult {

    override fun invoke(model: ComplaintChapterModel): ReportResult =
        ActOperationMapper.toReportResult(model)
}
