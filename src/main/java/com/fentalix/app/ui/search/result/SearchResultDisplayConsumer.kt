package com.fentalix.app.ui.search.result

import entity.SameAuthorBook
import model.CommentPage
import resource.Resource

class SearchResultDisplayConsumer(
    private val viewModel: SearchViewModel
) : (Resource<CommentPage<SameAuthorBook>>) -> Unit {
    override fun invoke(data: Resource<CommentPage<SameAuthorBook>>) {
        viewModel.searchResults.onNext(data)
        // Empty and Completed carry no data, so nextPage resets to 0 for them.
        viewModel.nextPage = data.data?.nextPage ?: 0
    }
}
