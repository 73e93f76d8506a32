package repository

import app.model.BatchSubscribeDetail
import app.model.CostDetail
import app.model.PaymentOrder
import app.model.PremiumDetail
import app.model.SubscribeRecord
import io.reactivex.Single

/** The user's spending records: chapters unlocked in a book, the chapters of one batch unlock, and the payment orders kept on this device. */
interface PaymentRepository {
    fun fetchChapterSubscribes(bookId: Int, offset: Int): Single<List<CostDetail>>

    fun fetchBatchSubscribeDetail(bookId: Int, batchId: Int, offset: Int): Single<List<BatchSubscribeDetail>>

    fun fetchPaymentOrders(page: Int): Single<List<PaymentOrder>>

    /** One page (15 rows from offset) of the user's vouchers. */
    fun getPremiumList(offset: Int): Single<List<PremiumDetail>>

    /** One page (15 rows from offset) of the books the user unlocked chapters of. */
    fun getCostBooks(offset: Int): Single<List<SubscribeRecord>>
}
