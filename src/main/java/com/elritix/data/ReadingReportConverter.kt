package com.elritix.data

import com.elritix.data.network.model.ReadingReportModel
import app.model.ReadingReport

object ReadingReportConverter : (ReadingReportModel) -> ReadingReport {

    /**
     * Passes the next interval, target, notice flag and message; the order must match
     * ReadingReport's constructor.
     */
    override fun invoke(model: ReadingReportModel): ReadingReport =
        ReadingReport(model.nextInterval, model.target, model.showNotice, model.message)
}
