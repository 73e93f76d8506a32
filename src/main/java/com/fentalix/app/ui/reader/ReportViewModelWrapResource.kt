/*
 * Wraps a fetched reading report in a Success Resource, carrying the report unchanged as its data.
 */
package com.fentalix.app.ui.reader

import resource.Resource
import resource.ResourceStatus

import app.model.ReadingReport

object ReportViewModelWrapResource : (ReadingReport) -> Resource<ReadingReport> {

    override fun invoke(it: ReadingReport): Resource<ReadingReport> {
        return Resource(ResourceStatus.Success, it)
    }
}
