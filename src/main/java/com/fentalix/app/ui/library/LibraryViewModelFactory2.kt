/*
 * Builds one of four ViewModels for ViewModelProvider, chosen by the kind that each constructor
 * stores along with its argument. The map constructor sets kind 1 and the detail constructor sets
 * kind 2, while the list constructor takes its kind from the caller. The create method checks that
 * the requested class is assignable from the class its branch builds and throws otherwise. It then
 * builds that ViewModel from the stored argument plus repositories from ServiceLocator or
 * AdManager.
 */
package com.fentalix.app.ui.library

import useraction.UserActionPopActionDetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fentalix.app.ui.main.PaymentViewModel
import com.fentalix.app.view.actiondialog.viewmodel.ActionTypeSixViewModel
import com.elritix.data.PaymentRepository
import com.elritix.data.ReaderRepository

import group.deny.ad.admob.AdPreloadViewModel
import group.deny.ad.manager.AdManager

import app.provider3.ServiceLocator

import java.util.ArrayList

class LibraryViewModelFactory2 : ViewModelProvider.Factory {
    val argument: Any
    val kind: Int

    constructor(paymentClients: Map<*, *>) {
        kind = 1
        argument = paymentClients
    }

    constructor(detail: UserActionPopActionDetail) {
        kind = 2
        argument = detail
    }

    /**
     * With kind 0, the list becomes a RecommendViewModel. With any kind other than 0, 1 or 2, it
     * becomes an AdPreloadViewModel.
     */
    constructor(pages: ArrayList<*>, kind: Int) {
        this.kind = kind
        argument = pages
    }


    /**
     * The unchecked cast to T holds because every branch first checks modelClass.isAssignableFrom
     * against the class it returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = createViewModel(modelClass) as T

    private fun createViewModel(modelClass: Class<*>): ViewModel {
        when (kind) {
            0 -> {
                if (!modelClass.isAssignableFrom(RecommendViewModel::class.java)) {
                    throw ClassCastException(
                        "not ActionTypeSixViewModel class"
                    )
                }
                val repository = ServiceLocator.provideAccountRepository()
                val list = argument as ArrayList<*>
                return RecommendViewModel(repository, list)
            }

            1 -> {
                if (!modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                    throw IllegalArgumentException("No such ViewModel.")
                }
                // This branch builds its own ReaderRepository(store, 4) instead of using
                // ServiceLocator.provideAccountRepository().
                val store = ServiceLocator.store
                val paymentRepository = PaymentRepository(store)
                @Suppress("UNCHECKED_CAST")
                val map = argument as Map<String, app.billing.BillingPaymentManager>
                val bookRepository = ReaderRepository(store, 4)
                val settingsRepository = ServiceLocator.provideTaskRepository()
                return PaymentViewModel(paymentRepository, map, bookRepository, settingsRepository)
            }

            2 -> {
                if (!modelClass.isAssignableFrom(ActionTypeSixViewModel::class.java)) {
                    throw ClassCastException(
                        "not ActionTypeSixViewModel class"
                    )
                }
                val repository = ServiceLocator.provideAccountRepository()
                val detail = argument as UserActionPopActionDetail
                return ActionTypeSixViewModel(repository, detail)
            }

            else -> {
                if (!modelClass.isAssignableFrom(AdPreloadViewModel::class.java)) {
                    throw ClassCastException(
                        "not BaseFragmentViewModel class"
                    )
                }
                // The argument here is the list given to the list constructor, and its element
                // type is not checked at this point.
                val list = argument as List<String>
                val adProvider = AdManager.adsRepository
                return AdPreloadViewModel(list, adProvider)
            }
        }
    }
}
