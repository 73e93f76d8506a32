/*
 * Loads a page of discounted items for one discount id when the ViewModel is created and publishes
 * the outcome to subscribers as a Resource. Failures are turned into an error Resource, so
 * `discountList` receives a value on error as well as on success. `page` is shared state: each
 * result overwrites it with the next page to request, and the Factory supplies the id and the
 * store repository.
 */
package com.fentalix.app.ui.home.discount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elritix.data.StoreDataRepository

import group.deny.fentalix.injection.RepositoryProvider

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import model.Recommend3

import repository.ChannelRepository

import resource.Resource
import resource.ResourceStatus

class DiscountViewModel(
    val discountId: Int,
    repository: StoreDataRepository,
) : ViewModel() {
    /**
     * The constructor's StoreDataRepository is stored as a ChannelRepository, which must declare
     * getDiscountList.
     */
    private val repository: ChannelRepository = repository

    private val disposables = CompositeDisposable()

    /**
     * BehaviorSubject replays the latest Resource, so a view that subscribes after the first load
     * still gets the result.
     */
    val discountList = BehaviorSubject.create<Resource<Recommend3>>()
    val moreDiscountList = BehaviorSubject.create<Resource<Recommend3>>()

    /**
     * Cursor sent with the next request; each response replaces it, so a failed request resets it
     * to 0.
     */
    var page = 0

    /**
     * The first page is requested on construction, so the UI only subscribes and never starts the
     * initial load.
     */
    init {
        requestDiscountList()
    }

    /**
     * Disposing here stops a pending request from emitting into the subjects after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun requestDiscountList() {
        disposables.add(
            repository.getDiscountList(discountId, page)
                .map { Resource(ResourceStatus.Success, it) }
                .onErrorReturn { Resource(ResourceStatus.Error(it), null) }
                .doOnSuccess {
                    // With nextPage 3 the next call asks for page 3; an error Resource has null
                    // data, so page becomes 0.
                    page = it.data?.nextPage ?: 0
                    discountList.onNext(it)
                }
                .subscribe()
        )
    }

    /**
     * Needed because the default provider cannot pass discountId to the constructor.
     */
    class Factory(private val discountId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return with(modelClass) {
                when {
                    // Any requested class not assignable from DiscountViewModel fails with
                    // IllegalArgumentException.
                    isAssignableFrom(DiscountViewModel::class.java) -> {
                        DiscountViewModel(
                            discountId,
                            RepositoryProvider.provideStoreRepository()
                        ) as T
                    }
                    else -> throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }
}
