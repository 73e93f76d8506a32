package com.fentalix.app.ui.search.result

import entity.SearchFilter
import resource.Resource

class SearchFilterConsumer(private val viewModel: SearchViewModel) : (Resource<SearchFilter>) -> Unit{
    override fun invoke(data: Resource<SearchFilter>) {
        // Publishes whatever arrives, including the error fallback, to filterResults.
        viewModel.filterResults.onNext(data)
    }
}
