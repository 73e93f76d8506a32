/*
 * Loads pages of subscribe records from the payment repository and publishes each request's
 * progress as Resource values on resultSubject. Every requestCostBook call emits Loading first,
 * then a Success or an Error. All request subscriptions are disposed when the view model is
 * cleared.
 */
package com.fentalix.app.ui.subscribe.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.CategoryDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import app.model.SubscribeRecord
import repository.PaymentRepository
import resource.Resource
import resource.ResourceStatus

class SubscribeRecordViewModel(repository: CategoryDataRepository) : ViewModel() {
    private val repository: PaymentRepository = repository
    val disposables = CompositeDisposable()
    val resultSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<List<SubscribeRecord>>>()

    init {
        // Starts the first page as soon as the view model is created, so the fragment never has to
        // request it.
        requestCostBook(0)

    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun requestCostBook(offset: Int) {
        resultSubject.onNext(Resource(ResourceStatus.Loading2, null))
        val disposable = repository.getCostBooks(offset)
            .map { Resource(ResourceStatus.Success2, it) }
            .onErrorReturn { Resource(ResourceStatus.Error2(-1, it.message.orEmpty()), null) }
            .doOnSuccess {
                resultSubject.onNext(it)
            }.subscribe()
        disposables.add(disposable)
    }

    /** A factory that produces [SubscribeRecordViewModel]. */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this view model class can be created. Any other requested class throws.
            return if (modelClass.isAssignableFrom(SubscribeRecordViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                (SubscribeRecordViewModel(RepositoryProvider.provideCategoryRepository())) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
        }
    }
}
