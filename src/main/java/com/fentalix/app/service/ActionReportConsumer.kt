/*
 * Invoked with a ReadingReport, it reads the shared ReadingAnalysisService.state on every call.
 */
package com.fentalix.app.service

import model.ReadingReport

internal class ActionReportConsumer(service: ReadingAnalysisService) : (ReadingReport) -> Unit {
    override fun invoke(report: ReadingReport) {
        val state = ReadingAnalysisService.state
        throw NullPointerException()
    }
}
