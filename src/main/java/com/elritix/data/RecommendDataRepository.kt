package com.elritix.data

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.model.GenreGroupList
import model.Recommend3

/** The recommend repository over the shared store; RepositoryProvider builds it. */
class RecommendDataRepository(val coreStore: CoreStore) {

    /** Fills a new user's bookshelf with the "init_bookshelf" recommendation of the current section. */
    fun initBookshelf(): Completable = coreStore.remote.api.getRecommend("init_bookshelf", coreStore.preferences.getSection(), null)
        .map { InitBookshelfIdsMapper(it) }
        .flatMap { InitBookshelfBooksSource(this)(it) }
        .doOnSuccess { InitBookshelfSaveAction(this)(it) }
        .ignoreElement()

    /** The genre groups of a section (null: the current one). */
    fun getGenreList(section: Int?): Flowable<GenreGroupList> =
        coreStore.remote.api.getGenreList(section ?: coreStore.preferences.getSection())
            .map { NewGenreMapper(it) }
            .toFlowable()

    /** The "more" list of a recommendation (tj_id) in a section (null: the current one). */
    fun getMoreList(id: String, section: Int?): Single<Recommend3> =
        coreStore.remote.api.getMoreRecommend(id, section ?: coreStore.preferences.getSection(), 0)
            .map { BookStoreMoreMapper(it) }
}
