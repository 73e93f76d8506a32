/*
 * Publishes a first-page search result to searchResults and sets nextPage from it, falling back to
 * 0 when the resource holds no data.
 */
package com.fentalix.app.ui.search.result

import app.search2.SearchBook
import model.CommentPage
import resource.Resource

class SearchResultDisplayConsumer(
    private val viewModel: SearchViewModel
) : (Resource<CommentPage<SearchBook>>) -> Unit {
    override fun invoke(data: Resource<CommentPage<SearchBook>>) {
        viewModel.searchResults.onNext(data)
        viewModel.nextPage = data.data?.nextPage ?: 0
    }
}
