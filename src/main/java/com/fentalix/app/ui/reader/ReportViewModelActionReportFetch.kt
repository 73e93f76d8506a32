/*
 * Fetches a reading report for the given id, using the stored data version, and turns the outcome
 * into a Resource. A success becomes Success through ReportViewModelWrapResource; a failure
 * becomes Error with the parsed code and description and no data.
 */
package com.fentalix.app.ui.reader

import common.ErrorParser

import group.deny.fentalix.injection.RepositoryProvider

import io.reactivex.SingleSource

import resource.Resource
import resource.ResourceStatus

import app.model.ReadingReport

class ReportViewModelActionReportFetch(
    private val reportViewModel: ReportingViewModel,
) : (Int) -> SingleSource<out Resource<ReadingReport>> {

    override fun invoke(it: Int): SingleSource<out Resource<ReadingReport>> {
        return reportViewModel.repository
            .fetchReport(RepositoryProvider.getDataVersion(), it, true)
            .map(ReportViewModelWrapResource)
            .onErrorReturn {
                // Because onErrorReturn maps a failure to a value, subscribers receive an Error
                // Resource instead of an error signal.
                Resource(ResourceStatus.Error(ErrorParser.parse(it).code, ErrorParser.parse(it).desc), null)
            }
    }
}
