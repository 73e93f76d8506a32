package com.elritix.data

import app.model.User
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/** Loads the signed-in user stored on this device; fails while nobody is signed in. */
class LoadUserOnSubscribe(val repository: UserDataRepository) : SingleOnSubscribe<User> {
    override fun subscribe(emitter: SingleEmitter<User>) {
        val user = repository.dataSource.local.database.userDao().user
        if (user != null) {
            emitter.onSuccess(user.toDomain())
        } else {
            emitter.onError(IllegalStateException("no signed-in user"))
        }
    }
}
