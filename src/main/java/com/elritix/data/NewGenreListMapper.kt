/*
 * Wraps a page of SearchBookModel results into a CommentPage<SearchBook> through
 * MessageMapper.toCommentPage, passing along a NewGenreListPaginationMapper bound to the same
 * page.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.search.network.model.SearchBookModel
import a3.MessageMapper
import model.CommentPage
import app.search2.SearchBook

object NewGenreListMapper : (PaginationModel<SearchBookModel>) -> CommentPage<SearchBook> {
    override fun invoke(it: PaginationModel<SearchBookModel>): CommentPage<SearchBook> {
        return MessageMapper.toCommentPage(it, NewGenreListPaginationMapper(it))
    }
}
