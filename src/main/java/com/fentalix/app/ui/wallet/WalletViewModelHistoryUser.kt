package com.fentalix.app.ui.wallet

import app.model.User

/**
 * Republishes each history list on errorSubject for its subscribers.
 */
internal fun WalletViewModel.historyUserConsumer(): (List<User>) -> Unit = {
    errorSubject.onNext(it)
}
