package com.fentalix.app.ui.wallet

/**
 * Passes balance requests only while dataVersionFilter() holds; the Int is ignored.
 */
internal fun WalletViewModel.balanceFilter(): (Int) -> Boolean = {
    dataVersionFilter()
}
