/*
 * A no-argument function whose index chooses what invoke does for MainActivity: 0 finishes it, 1
 * and 3 fetch view models from its store, 2 builds a payment client, 4 a ContextHolder, and any
 * other index a ReceiverComponent.
 */
package com.fentalix.app.ui.main

import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.library.LibraryViewModelFactory2
import config.ContextHolder
import app.dispatch3.ViewModelFactory
import receiver.ReceiverComponent
import billing.PaymentClientFactory

class MainActivityComponentFactory(val activity: MainActivity, val index: Int) : () -> Any {
    override fun invoke(): Any {
        when(index) {
            0 -> {
                // Returns Unit, the result of finish, and the forced update dialog uses index 0 as
                // its confirm action.
                return activity.finish()
            }
            1 -> {
                return with(activity) {
                    // Same store and ViewModelFactory(11) as in MainFragment, so a fragment of
                    // this activity receives the same MainViewModel.
                    with(
                        ViewModelProvider(
                            with(viewModelStore) { this }, ViewModelFactory(11),
                            with(defaultViewModelCreationExtras) { this })
                    ) {
                        get(MainViewModel::class.java)
                    }
                }
            }
            2 -> {
                return with(with(activity) {
                    PaymentClientFactory.create(
                        this,
                        this,
                        with(observerSpecs) { this })
                }) {
                    // Every value of the new client is added as an observer on the activity
                    // lifecycle, so each invoke registers a fresh set.
                    with(values) {
                        forEach {
                            activity.lifecycle.addObserver(it)
                        }
                    }
                    this

                }
            }
            3 -> {
                // ViewModelProvider hands back the PaymentViewModel already in the store if one
                // exists, so LibraryViewModelFactory2 only builds it the first time.
                return with(with(activity) {
                    with(
                        ViewModelProvider(
                            with(viewModelStore) { this },
                            LibraryViewModelFactory2(with(observers) { this }),
                            with(defaultViewModelCreationExtras) { this })
                    ) {
                        get(PaymentViewModel::class.java)
                    }
                }) {
                    this
                }
            }
            4 -> {
                return ContextHolder(activity)
            }
            else -> {
                return ReceiverComponent(activity)
            }
        }
    }
}
