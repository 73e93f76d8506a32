package app.genre.controller

import app.dispatch2.CaseDispatcher

import androidx.lifecycle.ViewModel

import app.framework.common.ui.reader_group.ReaderResultMapper
import app.framework.common.ui.reader_group.payment.IndexedCallback

import io.reactivex.disposables.CompositeDisposable

import kotlin.Pair

import group.deny.fentalix.injection.RepositoryProvider

/**
 * groupId is fixed for the instance. page and the filters change between requests.
 */
class GenreListViewModel(private val groupId: String) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * 页面状态
     *
     */
    val loadingSubject = io.reactivex.subjects.PublishSubject.create<app.resource.ComponentResource>()

    val resultSubject = io.reactivex.subjects.PublishSubject.create<app.resource.ComponentResource>()

    private val pageBuffer = RepositoryProvider.provideSearchRepository()

    val errorSubject = io.reactivex.subjects.PublishSubject.create<app.resource.ComponentResource>()

    /**
     * reload resets page to 0.
     */
    var page = 0

    /**
     * Only the first element of each pair is sent with the request. A null pair sends null for
     * that filter.
     */
    var selectedStatusFilter: Pair<Int, String?>? = null
    var selectedSortFilter: Pair<Int, String?>? = null

    /**
     * reload runs first, so loadingSubject emits the loading state before the second request
     * starts. That request uses groupId alone, with no page or filters.
     */
    init {
        reload()
        val request = pageBuffer.l(0, null, groupId, null)
        val mapped = request.map(IndexedCallback(ReaderResultMapper(8), 23))
        val fallback = mapped.onErrorReturn(CaseDispatcher(16))
        disposables.add(
            fallback.doOnSuccess(IndexedCallback(LazyFieldInitializer(this, 1), 24)).subscribe()
        )
    }

    /**
     * Requests still held in disposables are released when the ViewModel is cleared, so their
     * callbacks do not reach a cleared instance.
     */
    override fun onCleared() {
        disposables.clear()
    }

    fun reload() {
        page = 0
        // The loading state is emitted before the request, so observers see it before any result.
        loadingSubject.onNext(app.resource.ComponentResource(resource.LoadingState.instance))

        val request = pageBuffer.k(
            "",
            page,
            groupId,
            null,
            null,
            selectedStatusFilter?.first,
            selectedSortFilter?.first
        )
        val mapped = request.map(IndexedCallback(ReaderResultMapper(9), 21))
        val fallback = mapped.onErrorReturn(CaseDispatcher(15))
        disposables.add(
            fallback.doOnSuccess(IndexedCallback(LazyFieldInitializer(this, 0), 22)).subscribe()
        )
    }
}
