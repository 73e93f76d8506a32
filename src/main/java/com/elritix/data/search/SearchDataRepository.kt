package com.elritix.data.search

import app.model.Pagination
import app.search2.Response
import app.search2.SearchBook
import app.search2.SearchHotBook
import app.search2.SortItem
import app.search2.StatusItem
import app.search2.TagItem
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.transform.handleException
import com.elritix.data.AuthorOtherBookMapper
import com.elritix.data.network.request.SearchByBookNameModel
import com.elritix.data.search.network.model.SearchBookModel
import com.elritix.data.search.network.model.request.SearchModel
import io.reactivex.Single
import mapping.ActOperationMapper
import repository.SearchRepository
import v4.ContentStore

/** The search repository over the search store (ContentStore kind 2). */
class SearchDataRepository(val dataSource: ContentStore) : SearchRepository {

    override fun getHotSearchWords(): Single<List<String>> =
        dataSource.remote.api.getHotSearchWords().map { it.words }.handleException()

    /** isGetCurrentBook 1 keeps the book itself in the list, 0 leaves it out. */
    override fun getSameAuthorBooks(bookId: Int, isGetCurrentBook: Int): Single<List<SearchBook>> =
        dataSource.remote.api.getSameAuthorBooks(bookId, isGetCurrentBook).map { AuthorOtherBookMapper(it) }.handleException()

    /** A page of books by keyword, tag group, section list or tag; a null filter is left out of the request. */
    fun k(keyword: String, offset: Int, groupId: String?, section: String?, bookTag: String?, status: Int?, order: Int?): Single<Pagination> =
        dataSource.remote.api.searchMulti(SearchModel(offset = offset, keyword = keyword, section = section, status = status, order = order, bookTag = bookTag, groupId = groupId))
            .map(::toPagination).handleException()

    /** The tag, status and sort filters that a tag, tag group or section list offers. */
    fun l(offset: Int, bookTag: String?, groupId: String?, section: String?): Single<Response> =
        dataSource.remote.api.getSearchFilters(SearchModel(offset = offset, section = section, bookTag = bookTag, groupId = groupId))
            .map { filter ->
                Response(
                    filter.tags.map { TagItem(it.tagName, it.bookNum) },
                    filter.status.map { StatusItem(it.statusId, it.statusName) },
                    filter.sort.map { SortItem(it.id, it.code, it.name) },
                )
            }.handleException()

    /** The latest [limit] keywords of the search_keyword_history table, newest first. */
    fun getSearchHistory(limit: Int): Single<List<String>> = Single.fromCallable {
        dataSource.database.openHelper.readableDatabase
            .query("SELECT keyword FROM search_keyword_history ORDER BY id DESC LIMIT ?", arrayOf<Any>(limit)).use { cursor ->
                val keywords = ArrayList<String>()
                while (cursor.moveToNext()) keywords.add(cursor.getString(0))
                keywords
            }
    }

    fun searchHotBook(): Single<SearchHotBook> =
        dataSource.remote.api.getHotSearchBooks(null)
            .map { SearchHotBook(it.posId, it.title, it.books.map(ActOperationMapper::toSearchBook)) }.handleException()

    fun searchByBookName(bookName: String, section: Int?): Single<Pagination> =
        dataSource.remote.api.searchByBookName(SearchByBookNameModel(0, null, bookName, section))
            .map(::toPagination).handleException()

    /** A page of books, each mapped to a [SearchBook], with the server's paging numbers. */
    private fun toPagination(page: PaginationModel<SearchBookModel>) =
        Pagination(page.data.map(ActOperationMapper::toSearchBook), page.total, page.next, page.allTotal, null)
}
