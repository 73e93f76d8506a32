package com.elritix.data

import a3.MessageMapper
import app.model.BindAccount
import app.model.MotionMenu
import app.model.User
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The signed-in user's data over the shared store. The account calls are UserDataRepository's
 * over the same store, under the names these callers use.
 */
class ActivityDataSource(@JvmField val dataStore: AppStore) {
    private val users = UserDataRepository(dataStore)

    /** The shared store, under the name the cache loaders read. */
    val store: AppStore get() = dataStore

    /** Cached motion menus older than this (five minutes) are fetched again. */
    val cacheDurationMillis: Long = TimeUnit.MINUTES.toMillis(5)

    fun observeUser(): Flowable<User> = dataStore.updates

    /** Fetches the user from the server and saves it locally. */
    fun loadUserInfo() = users.getUserInfo()

    fun fetchUser() = users.getUserInfo()

    fun uploadAvatar(file: File): Completable = users.uploadAvatar(file)

    /** Changes the nickname. */
    fun update(nick: String): Completable = users.changeUsername(nick)

    /** The social accounts bound to the user, as the account settings screen lists them. */
    fun accountList(): Single<BindAccount> = users.bindAccount()

    /** The users who signed in on this device, newest first, as the login screen's history. */
    fun getMigrationList(): Flowable<List<User>> =
        dataStore.local.database.userDao().observeHistory().map { list -> list.map { MessageMapper.toUser(it) } }

    /** The Me tab's menu rows: the cached ones, fetched again from the server once the cache is older than [cacheDurationMillis]. */
    @Suppress("UNCHECKED_CAST")
    fun motionMenu(): Flowable<List<MotionMenu>> =
        Flowable.create(CacheLoadingSource(this, 3), io.reactivex.BackpressureStrategy.BUFFER)
            .map { ModelMapper3(14).invoke(it) as List<MotionMenu> }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
