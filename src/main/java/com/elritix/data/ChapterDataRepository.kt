package com.elritix.data

import io.reactivex.Observable
import model.RankingTabList

/**
 * The chapter repository over the shared store; RepositoryProvider builds kind 0, the reader's
 * bookmark repository kind 2.
 */
class ChapterDataRepository(val store: CoreStore, val kind: Int = 0) {

    /** The ranking tabs of the current section: the cached ones first, then fresh ones unless the cache is under 10 minutes old. */
    fun getRankingTabList(section: Int?): Observable<RankingTabList> =
        Observable.create(LambdaAdapter(SocialRepository(store, 3), 0)).map { ModelMapper(18).invoke(it) as RankingTabList }

    /** The reader's "add to library": the shelf repository's add. */
    fun addToBookshelf(bookId: Int) = BannerDataRepository(store).addToLibrary(bookId)
}
