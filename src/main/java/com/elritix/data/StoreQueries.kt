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
    /**
     * 5 minutes is 300,000 ms.
     */
    val cacheTtlMs: Long = TimeUnit.MINUTES.toMillis(5L)

    init {
        // The result is discarded, so this has no effect on the instance.
        TimeUnit.SECONDS.toMillis(0L)
    }

    /**
     * The steps apply in the order they wrap: first the DelegatingCallback check, then
     * UserCacheUpdater(this, 1), then ReaderMapper(11).
     */
    fun getBindAccount(): io.reactivex.internal.operators.single.f_2 {
        val source = (coreStore.net.endpoint as ApiService).getBindAccount()
        val resolver = ErrorResolver.instance
        val handler = androidx.room.util.e_2.t(source)
        val checked = io.reactivex.internal.operators.single.f_2(source, DelegatingCallback(handler, 25), 1)
        val recovered = io.reactivex.internal.operators.single.e_2(
            checked,
            CacheLoadingSource(UserCacheUpdater(this, 1), 10),
            1,
        )
        return io.reactivex.internal.operators.single.f_2(recovered, CacheLoadingSource(ReaderMapper(11), 11), 2)
    }

    fun getDLMessages(targetLevel: Int, expAdded: Int): io.reactivex.internal.operators.single.f_2 {
        val source = (coreStore.net.endpoint as ApiService).getDLMessages(targetLevel, expAdded, 15)
        val resolver = ErrorResolver.instance
        val handler = androidx.room.util.e_2.t(source)
        val checked = io.reactivex.internal.operators.single.f_2(source, DelegatingCallback(handler, 25), 1)
        return io.reactivex.internal.operators.single.f_2(checked, CallbackAdapter(ReaderMapper(25), 2), 2)
    }

    fun getUser(): io.reactivex.internal.operators.single.f_2 {
        val source = (coreStore.net.endpoint as ApiService).getUser()
        // Unlike getBindAccount, the UserCacheUpdater step wraps the raw response here. The later
        // DelegatingCallback check therefore sees that step's output rather than the raw response.
        val recovered = io.reactivex.internal.operators.single.e_2(
            source,
            CacheLoadingSource(UserCacheUpdater(this, 2), 12),
            1,
        )
        val resolver = ErrorResolver.instance
        val checked = io.reactivex.internal.operators.single.f_2(recovered, DelegatingCallback(Counter(26), 25), 1)
        return io.reactivex.internal.operators.single.f_2(checked, CacheLoadingSource(ReaderMapper(12), 14), 2)
    }

    // Observes the local "user" table.
    fun observeUser(): io.reactivex.internal.operators.flowable.h0_2 {
        val database = ((coreStore.local.databaseHolder as DatabaseHolder).database as AppDatabase).userDao().database
        val query = androidx.room.coroutines.x_2.a(database, arrayOf("user"), Counter(3))
        val flow = androidx.work.impl.constraints.n_2(query, 3)
        val context = database.i()
        val source = kotlinx.coroutines.rx2.d_2(context, flow)
        // With LATEST, only the newest table state is kept while downstream is busy, and older
        // emissions are dropped.
        val flowable = io.reactivex.internal.operators.observable.e_2(source, 0).h(BackpressureStrategy.LATEST)
        return io.reactivex.internal.operators.flowable.h0_2(flowable, CacheLoadingSource(ReaderMapper(10), 9), 1)
    }

    fun getUserVipOwner(): io.reactivex.internal.operators.single.f_2 {
        val store = coreStore
        val cacheKey = com.google.android.gms.internal.ads.c_2.l("vip_detail_info:user:", store.userId())
        val source = (store.net.endpoint as ApiService).getUserVipOwner()
        val resolver = ErrorResolver.instance
        val handler = androidx.room.util.e_2.t(source)
        val checked = io.reactivex.internal.operators.single.f_2(source, DelegatingCallback(handler, 25), 1)
        // This step sees the checked response before ReaderMapper(24) maps it. cacheKey ties it to
        // store.userId().
        val saved = io.reactivex.internal.operators.single.e_2(
            checked,
            CallbackAdapter(BookDetailListener(4, this, cacheKey), 0),
            1,
        )
        return io.reactivex.internal.operators.single.f_2(saved, CallbackAdapter(ReaderMapper(24), 1), 2)
    }

    fun observeLocalChanges(): io.reactivex.internal.operators.flowable.h0_2 {
        val source = coreStore.local.observeChanges()
        return io.reactivex.internal.operators.flowable.h0_2(source, CacheLoadingSource(ReaderMapper(17), 24), 1)
    }
}
