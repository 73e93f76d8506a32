package repository

import app.model.BatchSubscribeDetail
import app.model.CostDetail
import io.reactivex.Single

/** The user's spending records: chapters unlocked in a book, and the chapters of one batch unlock. */
interface PaymentRepository {
    fun fetchChapterSubscribes(bookId: Int, offset: Int): Single<List<CostDetail>>

    fun fetchBatchSubscribeDetail(bookId: Int, batchId: Int, offset: Int): Single<List<BatchSubscribeDetail>>
}
