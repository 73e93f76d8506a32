/*
 * Serves the spending screens one page at a time. Four methods fetch a page from the remote API
 * and map each server row, field by field, onto an app model. Payment orders instead come from the
 * local Room database. Each method returns a Single, and the local query runs blocking inside
 * Single.fromCallable, so it runs only on subscription, on the caller's scheduler.
 */
package com.elritix.data

import app.model.BatchSubscribeDetail
import app.model.CostDetail
import app.model.PaymentOrder
import app.model.PremiumDetail
import app.model.SubscribeRecord
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import io.reactivex.Single

/** Spending records over the API (v1/user.cost_detail, v1/user.batch_detail), mapped to app models. */
class CategoryDataRepository(val store: CoreStore) : repository.PaymentRepository {

    /**
     * Offset is passed through unchanged with a fixed page size of 15.
     */
    override fun fetchChapterSubscribes(bookId: Int, offset: Int): Single<List<CostDetail>> =
        store.remote.api.fetchCostDetails(bookId, offset, 15).map { list ->
            list.map {
                // The server's batch flag is an int; only 1 maps to true, so 0 or any other value
                // reads as a single-chapter purchase.
                CostDetail(it.id, it.bookId, it.chapterId, it.coin, it.premium, it.costTime, it.discountCoin, it.chapterTitle, it.batch == 1)
            }
        }

    override fun fetchBatchSubscribeDetail(bookId: Int, batchId: Int, offset: Int): Single<List<BatchSubscribeDetail>> =
        store.remote.api.getBatchSubscribeDetails(bookId, batchId, offset).map { list ->
            list.map { BatchSubscribeDetail(it.bookId, it.chapterId, it.time, it.chapterTitle) }
        }

    override fun getCostBooks(offset: Int): Single<List<SubscribeRecord>> =
        store.remote.api.fetchCostList(offset, 15).map { list ->
            list.map {
                // A missing cover stays null instead of going through the image mapper.
                SubscribeRecord(
                    it.bookId, it.section, it.bookName, it.authorName, it.coin, it.premium, it.costNum,
                    it.entireSubscription, it.isDiscount, it.bookCover?.let { cover -> ModelMapperHelpers.toImage(cover) }, it.costTime
                )
            }
        }

    override fun getPremiumList(offset: Int): Single<List<PremiumDetail>> =
        store.remote.api.fetchPremiumList(offset, 15).map { list ->
            list.map { PremiumDetail(it.premiumId, it.coin, it.remain, it.createTime, it.endTime, it.type, it.status, it.desc, it.buttonText, it.action, it.bookName) }
        }

    /** One page (20 rows, page 0 first) of the payment orders kept on this device, newest first. */
    override fun fetchPaymentOrders(page: Int): Single<List<PaymentOrder>> = Single.fromCallable {
        // Runs on a read-only connection outside a transaction.
        performBlocking(store.local.database, true, false) { connection ->
            val statement = connection.prepare("select * from payment_order order by createTime desc limit ? offset ?")
            try {
                statement.bindLong(1, 20)
                // The offset is computed as a Long, so page 3 skips 60 rows and returns rows 60 to
                // 79.
                statement.bindLong(2, page * 20L)
                // Indices are resolved by name once per query and kept in the PaymentOrder
                // constructor's argument order. A missing column throws before any row is read.
                val columns = listOf("id", "skuId", "coin", "premium", "price", "createTime", "status", "statusDesc", "expiryTime", "channel")
                    .map { getColumnIndexOrThrow(statement, it) }
                val orders = mutableListOf<PaymentOrder>()
                // step() returns false after the last row, so a page past the end yields an empty
                // list.
                while (statement.step()) {
                    orders.add(
                        PaymentOrder(
                            statement.getText(columns[0]), statement.getText(columns[1]), statement.getLong(columns[2]).toInt(),
                            statement.getLong(columns[3]).toInt(), statement.getDouble(columns[4]), statement.getLong(columns[5]),
                            statement.getLong(columns[6]).toInt(), statement.getText(columns[7]), statement.getLong(columns[8]),
                            statement.getText(columns[9]), ""
                        )
                    )
                }
                orders
            } finally {
                // Closes the statement even when a column lookup or a read throws.
                statement.close()
            }
        }
    }
}
