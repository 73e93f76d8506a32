/*
 * Builds RxJava streams for account, user, VIP and message data from ApiService, and streams that
 * follow local database changes. Most remote calls recover from errors through onErrorResumeNext
 * with a DelegatingCallback. Some of them save the result with doOnSuccess, and each call ends
 * with a map through an adapter that wraps a ReaderMapper. The relative order of error recovery
 * and doOnSuccess differs between methods, and that order decides which values reach the cache
 * step.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import app.data.Counter
import emailchange.DelegatingCallback
import app.network.rx.ErrorResolver
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit
import app.network.ApiService
import storage.DatabaseHolder

/**
 * Account and user queries against the remote API and the local database.
 */
class StoreQueries(
    val coreStore: AppStore,
) {
    val cacheTtlMs: Long = TimeUnit.MINUTES.toMillis(5L)

    init {
        TimeUnit.SECONDS.toMillis(0L)
    }

    /**
     * Error recovery is attached before doOnSuccess, so a value produced by the recovery handler
     * also goes through UserCacheUpdater before the final map.
     */
    fun getBindAccount(): io.reactivex.Single {
        val source = (coreStore.net.endpoint as ApiService).fetchBindAccountInfo()
        val resolver = ErrorResolver.moshi
        val handler = androidx.room.util.SharedHelpers.resolvedErrorResume(source)
        val checked = source.onErrorResumeNext(DelegatingCallback(handler, 25))
        val recovered = checked.doOnSuccess(CacheLoadingSource(UserCacheUpdater(this, 1), 10))
        return recovered.map(CacheLoadingSource(ReaderMapper(11), 11))
    }

    fun getDLMessages(targetLevel: Int, expAdded: Int): io.reactivex.Single {
        val source = (coreStore.net.endpoint as ApiService).getDLMessages(targetLevel, expAdded, 15)
        val resolver = ErrorResolver.moshi
        val handler = androidx.room.util.SharedHelpers.resolvedErrorResume(source)
        val checked = source.onErrorResumeNext(DelegatingCallback(handler, 25))
        return checked.map(CallbackAdapter(ReaderMapper(25), 2))
    }

    fun getUser(): io.reactivex.Single {
        val source = (coreStore.net.endpoint as ApiService).getUser()
        // Here doOnSuccess comes before onErrorResumeNext, so only a real API response reaches the
        // cache updater, and a resumed value goes straight to the map.
        val recovered = source.doOnSuccess(CacheLoadingSource(UserCacheUpdater(this, 2), 12))
        val resolver = ErrorResolver.moshi
        val checked = recovered.onErrorResumeNext(DelegatingCallback(Counter(26), 25))
        return checked.map(CacheLoadingSource(ReaderMapper(12), 14))
    }

    // Observes the local "user" table.
    fun observeUser(): io.reactivex.Flowable {
        // Reaches the AppDatabase through the holder and the user DAO, so the query below runs on
        // the same database that the DAO writes to.
        val database = ((coreStore.local.databaseHolder as DatabaseHolder).database as AppDatabase).userDao().database
        // The table-name array lists the tables whose changes make the query run again and emit a
        // new result.
        val query = androidx.room.coroutines.createFlow(database, false, arrayOf("user"), Counter(3))
        val flow = androidx.work.impl.constraints.FilterNotNullFlow(query, 3)
        val context = database.i()
        val source = kotlinx.coroutines.rx2.FlowObservableSource(context, flow)
        // LATEST keeps only the newest emission when the subscriber falls behind, so a slow
        // consumer gets the current user state instead of every intermediate change.
        val flowable = io.reactivex.Observable.create(source).h(BackpressureStrategy.LATEST)
        return flowable.map(CacheLoadingSource(ReaderMapper(10), 9))
    }

    fun getUserVipOwner(): io.reactivex.Single {
        val store = coreStore
        // The key is built from the fixed prefix and the current user id, so each account's VIP
        // result is saved under its own key.
        val cacheKey = com.google.android.gms.internal.ads.StringNumberHelpers.concatInt("vip_detail_info:user:", store.userId())
        val source = (store.net.endpoint as ApiService).getUserVipOwner()
        val resolver = ErrorResolver.moshi
        val handler = androidx.room.util.SharedHelpers.resolvedErrorResume(source)
        val checked = source.onErrorResumeNext(DelegatingCallback(handler, 25))
        // The save runs only on success and before the map, so the listener receives the unmapped
        // response together with cacheKey.
        val saved = checked.doOnSuccess(CallbackAdapter(BookDetailListener(4, this, cacheKey), 0))
        return saved.map(CallbackAdapter(ReaderMapper(24), 1))
    }

    fun observeLocalChanges(): io.reactivex.Flowable {
        val source = coreStore.local.observeChanges()
        // Each change emitted by the local store is converted through ReaderMapper before it
        // reaches subscribers.
        return source.map(CacheLoadingSource(ReaderMapper(17), 24))
    }
}
