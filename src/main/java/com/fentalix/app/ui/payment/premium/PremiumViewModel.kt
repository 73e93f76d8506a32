/*
 * Loads pages of premium items from a payment repository and publishes each outcome as a
 * ComponentResource on the loadState subject. Page 0 is requested as soon as the view model is
 * built. Every request is converted into exactly one emission: an empty page, a filled page or an
 * error. Subscriptions are gathered in one CompositeDisposable that onCleared empties, and the
 * nested factory builds the view model from RepositoryProvider.
 */
package com.fentalix.app.ui.payment.premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elritix.data.ActivityDataSource
import com.elritix.data.CategoryDataRepository
import com.elritix.data.ReaderRepository
import com.elritix.data.UserDataRepository

import group.deny.fentalix.injection.RepositoryProvider

import app.model.PremiumDetail

import repository.PaymentRepository
import repository.UserRepository

import app.resource.ComponentResource
import app.resource.ErrorResource
import app.resource.NoMoreDataResource
import resource.SuccessState

class PremiumViewModel(
    userDataRepository: UserDataRepository,
    categoryDataRepository: CategoryDataRepository
) : ViewModel() {

    private val userRepository: UserRepository = userDataRepository

    /**
     * The shared view model factory passes the account store and the reader repository; the
     * lists still come from the repositories RepositoryProvider gives.
     */
    constructor(activityDataSource: ActivityDataSource, readerRepository: ReaderRepository) :
        this(RepositoryProvider.provideUserRepository(), RepositoryProvider.provideCategoryRepository())
    private val productRepository: PaymentRepository = categoryDataRepository

    /**
     * Holds every loadPage subscription, so clearing it in onCleared stops requests that are still
     * in flight.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * A BehaviorSubject replays its latest value, so a view that subscribes after the first load
     * still receives that result.
     */
    val loadState = io.reactivex.subjects.BehaviorSubject.create<ComponentResource<List<PremiumDetail>>>()
    private val subject = io.reactivex.subjects.BehaviorSubject.create<Any>()

    init {
        this.disposables.clear()
        // Runs after the properties declared above are set; moving this block higher would call
        // loadPage before productRepository and disposables exist.
        loadPage(0)
    }

    public override fun onCleared() {
        this.disposables.clear()
    }

    /**
     * Each call starts a new subscription without cancelling earlier ones, so overlapping pages
     * emit in the order they complete. For example, if page 3 returns an empty list,
     * NoMoreDataResource is emitted; onErrorReturn turns a failure into an item, so loadState
     * never receives onError.
     */
    fun loadPage(page: Int) {
        val subscribe = this.productRepository.getPremiumList(page)
                .map { it: List<PremiumDetail> ->
                    if (it.isEmpty()) ComponentResource<List<PremiumDetail>>(NoMoreDataResource) else ComponentResource(SuccessState.instance, it)
                }
                .onErrorReturn { it: Throwable ->
                    // Error code and description are resolved from the throwable
                    ComponentResource<List<PremiumDetail>>(ErrorResource(androidx.core.os.RequestErrorHelpers.requireErrorCode(it, "it", it), androidx.core.os.RequestErrorHelpers.errorDescription(it, "desc")))
                }
                .subscribe { it: ComponentResource<List<PremiumDetail>> ->
            this.loadState.onNext(it)
        }
        this.disposables.add(subscribe)
    }

    class PremiumViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts PremiumViewModel or any supertype of it; any other requested class falls
            // through to the exception.
            if (modelClass.isAssignableFrom(PremiumViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PremiumViewModel(
                    RepositoryProvider.provideUserRepository(),
                    RepositoryProvider.provideCategoryRepository()
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
