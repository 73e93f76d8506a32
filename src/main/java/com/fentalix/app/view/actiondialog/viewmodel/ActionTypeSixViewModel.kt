/*
 * Holds a view model that starts two reactive chains as soon as it is created and exposes their
 * results through subjects. The first chain goes through a filter and a map, then hands its value
 * to an ActionCallback of kind 1, which asks the repository for a batch of books. The second chain
 * watches the bookshelf in the chapter store and, through an ActionCallback of kind 2, publishes
 * the shelved book ids. Both subscriptions live in one CompositeDisposable that is cleared in
 * onCleared.
 */
package com.fentalix.app.view.actiondialog.viewmodel

import androidx.lifecycle.ViewModel
import app.provider3.ServiceLocator
import com.fentalix.app.ConsumerAdapter
import com.fentalix.app.ui.payment.dialog.ResultMapper
import com.fentalix.app.ui.web.MultiFunctionAdapter
import com.elritix.data.CoreDataRepository
import com.elritix.data.ReaderRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import useraction.UserActionPopActionDetail

class ActionTypeSixViewModel(
    val repository: ReaderRepository,
    val detail: UserActionPopActionDetail
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val store: CoreDataRepository = ServiceLocator.provideChapterStore()
    /**
     * A BehaviorSubject, so a new subscriber gets the most recent id list right away.
     */
    val bookIdsSubject = BehaviorSubject.create<List<Int>>()
    /**
     * A PublishSubject, so only subscribers present at the time of an emission receive it.
     */
    val loadingSubject = PublishSubject.create<Boolean>()

    init {
        // Request the books by their ids
        val source = io.reactivex.Single.create(MultiFunctionAdapter(this, 11))
        // Filtering turns the Single into a Maybe, so when the filter rejects the value, the map
        // and the batch request never run.
        val filtered = source.filter(MultiFunctionAdapter(ResultMapper(18), 12))
        val mapped = filtered.map(MultiFunctionAdapter(ResultMapper(19), 13))
        disposables.add(
            (mapped as io.reactivex.Maybe<Any>).doOnSuccess(MultiFunctionAdapter(ActionCallback(this, 1), 14)).subscribe()
        )

        // Publish the ids of the books on the bookshelf
        disposables.add(
            (CoreDataRepository.observeExtendBookShelf(store) as io.reactivex.Flowable<Any>).subscribe(
                MultiFunctionAdapter(ActionCallback(this, 2), 9),
                ConsumerAdapter(27, { _: Throwable -> }),
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE
            )
        )
    }

    override fun onCleared() {
        // Disposes both chains, which stops the shelf observation and any pending book request.
        disposables.clear()
    }
}
