/*
 * Runs after a keyword search succeeds: saves the keyword on the io scheduler and, when it differs
 * from lastKeyword, fetches filter options through SearchFilterMapper into SearchFilterConsumer.
 * lastKeyword is updated only after that comparison, so searching the same keyword twice in a row
 * fetches filters once.
 */
package com.fentalix.app.ui.search.result

import app.search2.SearchBook
import io.reactivex.Completable
import model.CommentPage
import scheduler.AppSchedulers

class SearchResultConsumer(
    private val viewModel: SearchViewModel,
    private val keyword : String
) : (CommentPage<SearchBook>) -> Unit {
    override fun invoke(t: CommentPage<SearchBook>) {
        // 保存搜索关键词
        Completable.fromAction(SaveKeywordAction(viewModel, keyword)).g(AppSchedulers.io).e()
        // 当前搜索关键词和之前不一样才获取筛选项
        if (viewModel.lastKeyword != keyword) viewModel.repository
            .searchBook(viewModel.nextPage,keyword)
            .map(SearchFilterMapper).onErrorReturn(androidx.core.splashscreen.a_2(11))
            .doOnSuccess(SearchFilterConsumer(viewModel)).subscribe().also {
                // Adds the filter request to the view model's shared disposable set; the keyword
                // save is not added.
                viewModel.disposables.add(it)
            }
        // 刷新上一次的关键词
        viewModel.lastKeyword = keyword
    }

}
