package com.elritix.data

import io.reactivex.Completable
import io.reactivex.Observable

/** The benefits repository over the shared store; RepositoryProvider builds it. */
class BenefitsDataRepository(val coreStore: CoreStore) {

    /** Finishes the user's open share tasks (action "share", status "hang_in_the_air") of the daily benefits. */
    fun finishBenefits(): Completable = coreStore.remote.api.getDailyBenefits()
        .flatMapCompletable { benefits ->
            Observable.fromIterable(benefits.welfareList + benefits.onceList + benefits.reuseList)
                .filter { it.action == "share" && it.statusCode == "hang_in_the_air" }
                .flatMapCompletable { coreStore.remote.api.finishTask(it.id).ignoreElement() }
        }
}
