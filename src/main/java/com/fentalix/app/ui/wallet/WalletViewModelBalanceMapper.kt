/*
 * Refreshes the user through dataSource; the Int is unused, and the value and any error are
 * discarded.
 */
package com.fentalix.app.ui.wallet

import io.reactivex.Completable

internal fun WalletViewModel.balanceMapper(): (Int) -> Completable = {
    dataSource.fetchUser()
        .ignoreElement()
        .onErrorComplete()
}
