package com.elritix.data.search

import app.search2.SearchBook
import com.elritix.common.transform.handleException
import com.elritix.data.AuthorOtherBookMapper
import io.reactivex.Single
import repository.SearchRepository
import v4.ContentStore

/** The search repository over the search store (ContentStore kind 2). */
class SearchDataRepository(val dataSource: ContentStore) : SearchRepository {

    override fun getHotSearchWords(): Single<List<String>> =
        dataSource.remote.api.getHotSearchWords().map { it.words }.handleException()

    /** isGetCurrentBook 1 keeps the book itself in the list, 0 leaves it out. */
    override fun getSameAuthorBooks(bookId: Int, isGetCurrentBook: Int): Single<List<SearchBook>> =
        dataSource.remote.api.getSameAuthorBooks(bookId, isGetCurrentBook).map { AuthorOtherBookMapper(it) }.handleException()
}
