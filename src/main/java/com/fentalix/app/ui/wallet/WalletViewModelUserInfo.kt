/*
 * Forwards each received User to userSubject so that its subscribers get it.
 */
package com.fentalix.app.ui.wallet

import app.model.User

internal fun WalletViewModel.userInfoConsumer(): (User) -> Unit = {
    userSubject.onNext(it)
}
