package repository

import app.search2.SearchBook
import io.reactivex.Single

/** Search: the hot search words and the other books of a book's author. */
interface SearchRepository {
    fun getHotSearchWords(): Single<List<String>>

    fun getSameAuthorBooks(bookId: Int, isGetCurrentBook: Int): Single<List<SearchBook>>
}
