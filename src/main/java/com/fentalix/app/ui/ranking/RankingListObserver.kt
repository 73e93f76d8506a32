/*
 * Forwards each list state to listStateSubject. After a Success holding fewer than limit books, it
 * also sends Empty to mark the end, so 10 books with limit 15 gives Success then Empty.
 */
package com.fentalix.app.ui.ranking

import resource.Resource
import resource.ResourceStatus
import mc.RankingBook

class RankingListObserver(
    private val viewModel: RankingViewModel,
    private val limit: Int
) : (Resource<List<RankingBook>>) -> Unit {
    override fun invoke(r: Resource<List<RankingBook>>) {
        viewModel.listStateSubject.onNext(r)

        if (r.status == ResourceStatus.Success) {
            val contentCount = r.data?.size ?: 0
            if (contentCount < limit) {
                viewModel.listStateSubject.onNext(Resource(ResourceStatus.Empty, null))
            }
        }
    }
}
