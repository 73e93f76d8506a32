package com.elritix.data

import app.model.User
import io.reactivex.Flowable

/** The signed-in user's data over the shared store. */
class ActivityDataSource(@JvmField val dataStore: AppStore) {
    fun observeUser(): Flowable<User> = dataStore.updates
}
