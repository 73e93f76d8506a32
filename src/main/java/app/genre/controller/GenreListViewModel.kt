/*
 * Holds paging state and filters for one genre group and publishes results through subjects that
 * the fragment subscribes to. Construction starts a reload and a second request whose result goes
 * to errorSubject. reload restarts from page 0 with the chosen status and sort filters.
 * onErrorReturn turns failures into resources, so subscribers get an error value rather than a
 * terminated stream.
 */
package app.genre.controller

import app.dispatch2.CaseDispatcher

import androidx.lifecycle.ViewModel

import app.framework.common.ui.reader_group.ReaderResultMapper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.Pair

import group.deny.fentalix.injection.RepositoryProvider

class GenreListViewModel(val groupId: String) : ViewModel() {

    val disposables = CompositeDisposable()

    private var reloadDisposable: Disposable? = null

    /**
     * 页面状态
     *
     */
    val loadingSubject = io.reactivex.subjects.BehaviorSubject.create<app.resource.ComponentResource<*>>()

    val resultSubject = io.reactivex.subjects.PublishSubject.create<app.resource.ComponentResource<*>>()

    val pageBuffer = RepositoryProvider.provideSearchRepository()

    val errorSubject = io.reactivex.subjects.BehaviorSubject.create<app.resource.ComponentResource<*>>()

    var page = 0

    /**
     * Only the first item of each pair is sent with reload; when a filter is unset, null is
     * passed.
     */
    var selectedStatusFilter: Pair<Int, String?>? = null
    var selectedSortFilter: Pair<Int, String?>? = null

    init {
        reload()
        val request = pageBuffer.l(0, null, groupId, null)
        val mapped = request.map { ReaderResultMapper(8)(it) as app.resource.ComponentResource<*> }
        val fallback = mapped.onErrorReturn { CaseDispatcher(16).apply(it) as app.resource.ComponentResource<*> }
        // The filters go to errorSubject, which GenreBooksFragment hands to its filter layout.
        disposables.add(
            fallback.doOnSuccess { errorSubject.onNext(it) }.subscribe()
        )
    }

    override fun onCleared() {
        // Disposes every tracked subscription, including a reload still in flight.
        disposables.clear()
    }

    fun reload() {
        page = 0
        loadingSubject.onNext(app.resource.ComponentResource<Any>(resource.LoadingState.instance))

        val request = pageBuffer.k(
            "",
            page,
            groupId,
            null,
            null,
            selectedStatusFilter?.first,
            selectedSortFilter?.first
        )
        val mapped = request.map { ReaderResultMapper(9)(it) as app.resource.ComponentResource<*> }
        val fallback = mapped.onErrorReturn { CaseDispatcher(15).apply(it) as app.resource.ComponentResource<*> }
        // CompositeDisposable.remove also disposes the previous reload, so a slower earlier
        // response cannot overwrite the new one.
        reloadDisposable?.let { disposables.remove(it) }
        val subscription = fallback.doOnSuccess { StateUpdateAction(this, 0).invoke(it) }.subscribe()
        reloadDisposable = subscription
        disposables.add(subscription)
    }
}
