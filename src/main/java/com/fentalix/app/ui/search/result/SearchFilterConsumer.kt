package com.fentalix.app.ui.search.result

import app.search2.Response
import resource.Resource

class SearchFilterConsumer(private val viewModel: SearchViewModel) : (Resource<Response>) -> Unit{
    override fun invoke(data: Resource<Response>) {
        // Publishes whatever arrives, including the error fallback, to filterResults.
        viewModel.filterResults.onNext(data)
    }
}
