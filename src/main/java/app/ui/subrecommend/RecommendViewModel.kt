/*
 * Loads one channel's recommendation page and holds the subjects the fragment renders from.
 * loadData requests the channel index for the stored section, then applies error recovery and two
 * mapping steps. It turns any remaining error into a value and hands the result to EventForwarder.
 * Each subscription goes into disposables, which onCleared clears. init calls loadData, so
 * building the model starts a request, and each refresh or retry adds another.
 */
package app.ui.subrecommend

import androidx.lifecycle.ViewModel
import app.network.ApiService
import com.elritix.data.StoreDataRepository
import com.fentalix.app.FunctionAdapter
import com.elritix.data.ModelMapper
import emailchange.DelegatingCallback
import unlocked.ResultMapper
import group.deny.h5.DataMapper
import app.ui.subrecommend.EventForwarder

class RecommendViewModel(val channelId: String, val repository: StoreDataRepository) : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * BehaviorSubject keeps the latest value for new subscribers, while PublishSubject only
     * delivers values emitted after subscribing.
     */
    val refreshSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val loadMoreSubject = io.reactivex.subjects.PublishSubject.create<Any>()

    init {
        loadData()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun loadData() {
        val store = repository.dataSource
        val remote = store.remote
        // The section is read from preferences on every call, so a later load uses the current
        // section.
        val sectionId = store.preferences.getSection()
        val request = (remote.api as ApiService).getChannelIndex(channelId, sectionId)
        val cacheTarget = androidx.room.util.SharedHelpers.resolvedErrorResume(request)
        val saved = request.onErrorResumeNext(DelegatingCallback(cacheTarget, 25) as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Nothing>>)
        val mapped = saved.map(FunctionAdapter(ModelMapper(29), 21))
        val converted = mapped.map(FunctionAdapter(DataMapper(3), 8))
        // Errors from the request or the mapping become a value, so doOnSuccess still reports
        // failures downstream.
        val fallback = converted.onErrorReturn(ResultMapper(10) as io.reactivex.functions.Function<Throwable, Any?>)
        val resultHandler = EventForwarder(this, 0)
        val disposable = fallback.doOnSuccess(resultHandler).subscribe()
        disposables.add(disposable)
    }
}
