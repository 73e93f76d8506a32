/*
 * Creates an order for the store's current user through the network API, inserts a mapped entity
 * into the Room database, then returns AppHelpers.toPaymentOrder of the response; any exception
 * along the way is rethrown through ErrorResolver.resolveError.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import kotlinx.coroutines.rx2.await
import app.network.rx.ErrorResolver
import a3.MessageMapper
import app.network.ApiService

class PurchaseDataRepository(private val coreStore: AppStore) {

    suspend fun createOrderSync(): Any? {
        val store = coreStore
        val lastPaymentOrderID: String? = null
        val orderType = 0
        val userId = store.getUserId()
        // Awaiting the Rx result suspends until the API call finishes; only the user ID and a zero
        // are passed.
        val model = try {
            (store.network.api as ApiService).createOrder(null, null, 0, null, userId, null, null, null, null).await()
        } catch (ex: Exception) {
            throw ErrorResolver.resolveError(ex)
        }
        try {
            // orderType is always 0, so the mapper receives zero as the type.
            val entity = MessageMapper.toEntity(model, orderType)
            // The insert runs through Room's performBlocking, using the connection it supplies.
            androidx.room.util.performBlocking(store.database.database, false, true) { store.database.database.workNameDao().insertAdapter.insert(it, entity) }

            // No order ID is known at this point, so storing it fails and the error is resolved below.
            store.preferences.putString("last_payment_order_id", lastPaymentOrderID!!)

            return android.support.v4.media.session.AppHelpers.toPaymentOrder(model)
        } catch (ex: Exception) {
            throw ErrorResolver.resolveError(ex)
        }
    }
}
