package com.elritix.data

import com.elritix.data.network.model.ReadingReportModel
import model.ReadingReport

object ReadingReportConverter : (ReadingReportModel) -> ReadingReport {

    /**
     * Passes fields a, c, d, e positionally; the order must match ReadingReport's constructor.
     */
    override fun invoke(model: ReadingReportModel): ReadingReport =
        ReadingReport(model.a, model.c, model.d, model.e)
}
