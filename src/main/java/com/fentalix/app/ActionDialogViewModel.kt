package com.fentalix.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch3.ViewModelFactory
import com.elritix.data.ModelMapper3
import com.elritix.data.useraction.UserActionDataRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import useraction.ActionDataCache
import useraction.UserActionShowTimeEntity

/**
 * The action pop-ups of ActionDialogDelegateFragment: their show times in the user-action
 * database, and the pop-ups of runtime pages, fetched when the page opens.
 */
class ActionDialogViewModel(val repository: UserActionDataRepository) : ViewModel() {
    private val disposables = CompositeDisposable()

    /** A runtime page's freshly fetched pop-ups, by page name. */
    val messageSubject = PublishSubject.create<BaseActivity.PageData>()

    /** Fetches the pop-up data again, as ActionDialogWorker does, and publishes [page]'s part. */
    fun loadCachedAction(page: String) {
        val request = repository.store.remote.api.getActionDialogData()
            .map { ModelMapper3(29).invoke(it) as ActionDataCache }
        disposables.add(request.subscribeOn(Schedulers.io()).subscribe({ data ->
            val pop = data.actions[page] ?: return@subscribe
            messageSubject.onNext(BaseActivity.PageData(page, pop.actions))
        }, {}))
    }

    /** When the pop-up [id] last showed; a row with showTime 0 when it never has. */
    fun getActionShowTime(id: Int): Observable<UserActionShowTimeEntity> =
        Observable.fromCallable { repository.store.database.userActionDao().getShowTime(id) ?: UserActionShowTimeEntity(id, 0) }

    /** Stores now, in seconds, as the show time of the pop-up [id]. */
    fun recordExposure(id: Int) {
        disposables.add(io.reactivex.Completable.fromAction {
            repository.store.database.userActionDao().insert(UserActionShowTimeEntity(id, (System.currentTimeMillis() / 1000).toInt()))
        }.subscribeOn(Schedulers.io()).onErrorComplete().subscribe())
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** Builds the view model as [ViewModelFactory] kind 4 does. */
    class Factory : ViewModelProvider.Factory by ViewModelFactory(4)
}
