/*
 * Wraps each map of report parameters in a PageEvent tagged with the given page and emits it on
 * the view model's events stream.
 */
package com.fentalix.app

import track.ReportParam

internal class RequestDataSubscriber(
    private val viewModel: BaseFragmentViewModel,
    private val page: String
) : (Map<String, ReportParam>) -> Unit {

    override fun invoke(params: Map<String, ReportParam>) {
        viewModel.events.onNext(BaseActivity.PageEvent(page, params))
    }
}
