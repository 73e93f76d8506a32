/*
 * Holds the WalletViewModel callbacks selected by action. Action 0 turns a load trigger into a
 * user fetch whose result and errors are dropped, action 1 forwards an error list, and any other
 * value publishes a User.
 */
package com.fentalix.app.ui.wallet

import io.reactivex.Completable
import app.model.User

/**
 * Callbacks of [WalletViewModel]; [action] selects which one [invoke] runs.
 */
class WalletUpdateHandler(val viewModel: WalletViewModel, val action: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (action) {
            0 -> {
                // The cast only checks that the trigger is an Int, throwing ClassCastException
                // otherwise; its value is not used.
                value as Int
                val userRequest = viewModel.dataSource.fetchUser()
                val completable = userRequest.ignoreElement()
                // onErrorComplete turns a failed fetch into normal completion, so a failure never
                // reaches the subscriber.
                return completable.onErrorComplete()
            }
            1 -> {
                viewModel.errorSubject.onNext(value as List<Nothing>)
                return Unit
            }
            else -> {
                viewModel.userSubject.onNext(value as User)
                return Unit
            }
        }
    }
}
