/*
 * Single function object whose job is picked by type: 0 turns a RankingBookList response into a
 * state resource, 1 pushes a book-list resource to errorSubject and adds NoMoreData for a short
 * result, and any other type pushes a resource to rankingSubject.
 */
package com.fentalix.app.ui.ranking

import app.model.RankingBookList
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.NoMoreDataResource
import resource.SuccessState

class RankingResultMapper(
    val viewModel: RankingViewModel,
    val type: Int,
) : (Any?) -> Any? {
    //0: 接口结果转为状态, 1: 推送书单状态, 其他: 推送排行分类状态
    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val items = viewModel.items
                val response = value as RankingBookList
                val result = if (response.list.isEmpty()) {
                    // An empty page after the first means paging is over; an empty first page
                    // means the ranking has no books.
                    if (viewModel.page > 1) ComponentResource(NoMoreDataResource) else ComponentResource(EmptyState.instance)
                } else {
                    // Appends to the view model's shared list, so page 2 with 15 new books after
                    // 15 earlier yields a Success with 30 items.
                    items.addAll(response.list)
                    ComponentResource(SuccessState.instance, items)
                }
                return result
            }
            1 -> {
                val resource = value as ComponentResource<*>
                val subject = viewModel.errorSubject
                subject.onNext(resource)
                if (resource.state == SuccessState.instance) {
                    val list = resource.data as List<*>?
                    //不足一页(15条)时没有更多数据
                    if ((list?.size ?: 0) < 15 * viewModel.page) {
                        subject.onNext(ComponentResource<Any>(NoMoreDataResource))
                    }
                }
                return Unit
            }
            else -> {
                val resource = value as ComponentResource<*>
                viewModel.rankingSubject.onNext(resource)
                return Unit
            }
        }
    }
}
