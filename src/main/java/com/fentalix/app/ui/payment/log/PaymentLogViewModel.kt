/*
 * Holds the payment-order list state. Each request pushes Loading into resultSubject, then one
 * Success or mapped error Resource when the repository call ends. The first page is requested at
 * construction, and request subscriptions are dropped when the view model is cleared.
 */
package com.fentalix.app.ui.payment.log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ConsumerWrapper
import com.fentalix.app.ui.mine.ConsumerWrapper2
import com.elritix.data.CategoryDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import mapper.ErrorResultMapper
import app.model.PaymentOrder
import repository.PaymentRepository
import resource.Resource
import resource.ResourceStatus

class PaymentLogViewModel(repository: CategoryDataRepository) : ViewModel() {

    /**
     * The CategoryDataRepository passed to the constructor is used only through its
     * PaymentRepository type.
     */
    private val repository: PaymentRepository = repository

    private val disposables = CompositeDisposable()

    val resultSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<List<PaymentOrder>>>()

    init {
        requestPaymentList(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestPaymentList(page: Int) {
        resultSubject.onNext(Resource(ResourceStatus.Loading, null))
        // Earlier requests are not cancelled, so results reach the subject in the order they
        // finish. onErrorReturn turns a failure into a Resource, so a failed call still emits
        // through doOnSuccess.
        val disposable = repository.fetchPaymentOrders(page).map<Resource<List<PaymentOrder>>>(ConsumerWrapper(8) { items ->
            Resource(ResourceStatus.Success, items)
        }).onErrorReturn(ErrorResultMapper(9))
            .doOnSuccess(ConsumerWrapper2(4) { response ->
                resultSubject.onNext(response)
            })
            .subscribe()
        disposables.add(disposable)
    }

    @Suppress("UNCHECKED_CAST")
    class Factory : ViewModelProvider.Factory {
        /**
         * Builds the view model with the repository from RepositoryProvider; any other requested
         * class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PaymentLogViewModel::class.java)) {
                return PaymentLogViewModel(RepositoryProvider.provideCategoryRepository()) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }

    }
}
