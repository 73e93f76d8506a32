/*
 * Forwards each wrapped page of further search results to the view model and records where paging
 * continues.
 */
package com.fentalix.app.ui.search.result

import app.search2.SearchBook
import model.CommentPage
import resource.Resource

class MoreSearchResultConsumer(
    private val viewModel: SearchViewModel
) : (Resource<CommentPage<SearchBook>>) -> Unit {
    override fun invoke(data: Resource<CommentPage<SearchBook>>) {
        // A Complete resource carries no data, so nextPage falls back to 0.
        viewModel.moreResults.onNext(data)
        // 下一页
        viewModel.nextPage = data.data?.nextPage ?: 0
    }
}
