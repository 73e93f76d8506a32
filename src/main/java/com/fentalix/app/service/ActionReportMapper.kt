/*
 * Takes the shape of a flatMap function from an Int to a source of a single ReadingReport, and
 * reads the shared ReadingAnalysisService.state on each call.
 */
package com.fentalix.app.service

import io.reactivex.SingleSource

import model.ReadingReport

internal class ActionReportMapper(service: ReadingAnalysisService) : (Int) -> SingleSource<out ReadingReport> {
    override fun invoke(it: Int): SingleSource<out ReadingReport> {
        val state = ReadingAnalysisService.state
        throw NullPointerException()
    }
}
