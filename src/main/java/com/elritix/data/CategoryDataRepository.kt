package com.elritix.data

import app.model.BatchSubscribeDetail
import app.model.CostDetail
import io.reactivex.Single

/** Spending records over the API (v1/user.cost_detail, v1/user.batch_detail), mapped to app models. */
class CategoryDataRepository(val store: CoreStore) : repository.PaymentRepository {

    override fun fetchChapterSubscribes(bookId: Int, offset: Int): Single<List<CostDetail>> =
        store.remote.api.fetchCostDetails(bookId, offset, 15).map { list ->
            list.map {
                CostDetail(it.id, it.bookId, it.chapterId, it.coin, it.premium, it.costTime, it.discountCoin, it.chapterTitle, it.batch == 1)
            }
        }

    override fun fetchBatchSubscribeDetail(bookId: Int, batchId: Int, offset: Int): Single<List<BatchSubscribeDetail>> =
        store.remote.api.getBatchSubscribeDetails(bookId, batchId, offset).map { list ->
            list.map { BatchSubscribeDetail(it.bookId, it.chapterId, it.time, it.chapterTitle) }
        }
}
