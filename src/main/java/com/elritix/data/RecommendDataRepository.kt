package com.elritix.data

import io.reactivex.Completable

/** The recommend repository over the shared store; RepositoryProvider builds it. */
class RecommendDataRepository(val coreStore: CoreStore) {

    /** Fills a new user's bookshelf with the "init_bookshelf" recommendation of the current section. */
    fun initBookshelf(): Completable = coreStore.remote.api.getRecommend("init_bookshelf", coreStore.preferences.getSection(), null)
        .map { InitBookshelfIdsMapper(it) }
        .flatMap { InitBookshelfBooksSource(this)(it) }
        .doOnSuccess { InitBookshelfSaveAction(this)(it) }
        .ignoreElement()
}
