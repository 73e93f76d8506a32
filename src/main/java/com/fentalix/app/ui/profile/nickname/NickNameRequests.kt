/*
 * Holds the callbacks that the nickname view model plugs into its Rx chains. Results go into the
 * view model's refreshSubject, vipSubject and itemsSubject. Failures are resolved by
 * ErrorAndPagerHelpers into a FeedbackErrorReply on errorSubject. The two Completable builders
 * wrap repository calls so that success posts a code-0 reply with an empty message. Errors are
 * reported and then swallowed.
 */
package com.fentalix.app.ui.profile.nickname

import io.reactivex.Completable
import kotlin.reflect.ErrorAndPagerHelpers
import profile.FeedbackErrorReply
import app.model.User
import app.model.UserVipOwner
import java.io.File

/**
 * 昵称页 ViewModel 中各个订阅使用的回调。
 */
class NickNameRequests(private val vm: NickNameViewModel) : (Any?) -> Any? {

    val getUserInfoCallback: (User) -> Unit = {
        vm.refreshSubject.onNext(it)
    }

    val updateErrorCallback: (Throwable) -> Unit = {
        val error = ErrorAndPagerHelpers.resolveError(it)
        vm.errorSubject.onNext(FeedbackErrorReply(error.code, error.desc))
    }

    val uploadErrorCallback: (Throwable) -> Unit = {
        val error = ErrorAndPagerHelpers.resolveError(it)
        vm.errorSubject.onNext(FeedbackErrorReply(error.code, error.desc))
    }

    val getVipMessageCallback: (UserVipOwner) -> Unit = {
        vm.vipSubject.onNext(it)
    }

    /**
     * doOnError must come before onErrorComplete, or the error would be swallowed before it is
     * reported. The returned Completable never fails, so callers learn of failures only through
     * errorSubject.
     */
    val uploadAvatarCallback: (File) -> Completable = {
        vm.repository.uploadAvatar(it)
            .doOnComplete {
                vm.errorSubject.onNext(FeedbackErrorReply(0, ""))
            }
            .doOnError(uploadErrorCallback)
            .onErrorComplete()
    }

    val vipLevelsCallback: (List<Any>) -> Unit = {
        vm.itemsSubject.onNext(it)
    }

    val updateUserInfoCallback: (String) -> Completable = {
        vm.repository.update(it)
            .doOnComplete {
                vm.errorSubject.onNext(FeedbackErrorReply(0, ""))
            }
            .doOnError(updateErrorCallback)
            .onErrorComplete()
    }

    /** Which callback invoke runs, in the order they are declared above. */
    private var kind = 0

    /**
     * The primary constructor leaves kind at 0. For example, NickNameRequests(vm, 6) falls to the
     * else branch, and invoke returns the Completable from updateUserInfoCallback without
     * subscribing to it.
     */
    constructor(vm: NickNameViewModel, kind: Int) : this(vm) {
        this.kind = kind
    }

    /**
     * The List<Any> cast cannot be checked at runtime because of type erasure, so a list of
     * another element type passes here unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> getUserInfoCallback(p1 as User)
        1 -> updateErrorCallback(p1 as Throwable)
        2 -> uploadErrorCallback(p1 as Throwable)
        3 -> getVipMessageCallback(p1 as UserVipOwner)
        4 -> uploadAvatarCallback(p1 as File)
        5 -> vipLevelsCallback(p1 as List<Any>)
        else -> updateUserInfoCallback(p1 as String)
    }
}
