package com.fentalix.app.ui.wallet

import com.fentalix.app.ui.payment.dialog.ResultMapper

/**
 * Passes balance requests only while a user is signed in (ResultMapper kind 14, loadSubject's filter); the Int is ignored.
 */
internal fun WalletViewModel.balanceFilter(): (Int) -> Boolean = {
    ResultMapper(this, 14).invoke(it) as Boolean
}
