/*
 * Pushes values handed to invoke into AccountCenterViewModel's subjects, with branch choosing the
 * case. Successes are forwarded as they are or wrapped with SuccessState, while Throwables become
 * ErrorResource values with a code and description, so subscribers receive errors as ordinary
 * items. Branch 4 instead ignores its input and returns a Completable that refetches the user.
 */
package com.fentalix.app.ui.mine

import app.resource.ComponentResource
import com.elritix.domain.model.ActOperation
import app.resource.ErrorResource
import resource.SuccessState
import app.model.ActOperationList
import app.model.ShareInfo
import app.model.User

/** Callback for [AccountCenterViewModel]; the handled event is selected by [branch]. */
class MineEventFunction(@JvmField val viewModel: AccountCenterViewModel, @JvmField val branch: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (branch) {
            0 -> {
                val it = input as ActOperationList
                viewModel.loadSubject.onNext(it)
                return Unit
            }
            1 -> {
                val it = input as User
                val target = viewModel
                target.refreshSubject.onNext(it)
                val id = it.id
                // retryCount holds the last user id seen; with 0 stored, user 42 stores 42 and
                // refreshes, and a later emission of user 42 skips the refresh.
                if (id != target.retryCount) {
                    target.retryCount = id
                    target.refresh()
                }
                return Unit
            }
            2 -> {
                val it = input as ShareInfo
                // Share info success goes to errorSubject, which branch 3 also uses for failures,
                // so both outcomes share one stream.
                viewModel.errorSubject.onNext(ComponentResource(SuccessState.instance, it))
                return Unit
            }
            3 -> {
                val it = input as Throwable
                val subject = viewModel.errorSubject
                val code = androidx.room.util.SharedHelpers.errorCode(it, it)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", it)
                subject.onNext(ComponentResource<Any>(ErrorResource(code, desc)))
                return Unit
            }
            4 -> {
                val single = viewModel.userRepository.fetchUser()
                val completable = io.reactivex.Completable.fromSingle(single)
                // onErrorComplete turns a failed fetch into normal completion, so subscribers
                // never see that error.
                return completable.onErrorComplete()
            }
            5 -> {
                val it = input as List<*>
                viewModel.resultSubject.onNext(it)
                return Unit
            }
            6 -> {
                val it = input as List<*>
                viewModel.clickSubject.onNext(it)
                return Unit
            }
            7 -> {
                val it = input as ActOperation
                viewModel.eventSubject.onNext(ComponentResource(SuccessState.instance, it))
                return Unit
            }
            else -> {
                val it = input as Throwable
                val subject = viewModel.eventSubject
                val code = androidx.room.util.SharedHelpers.errorCode(it, it)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", it)
                subject.onNext(ComponentResource<Any>(ErrorResource(code, desc)))
                return Unit
            }
        }
    }
}
