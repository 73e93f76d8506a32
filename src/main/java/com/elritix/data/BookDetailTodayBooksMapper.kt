/*
 * Builds a BookList from a BookDetailTodayBookModel, turning each nested element into a
 * BookListItem whose Cover wraps one of that element's values, in the same order.
 */
package com.elritix.data

import com.elritix.data.network.model.BookDetailTodayBookModel
import model.BookList
import model.BookListItem
import model.Cover

object BookDetailTodayBooksMapper : (BookDetailTodayBookModel) -> BookList {
    override fun invoke(it: BookDetailTodayBookModel): BookList {
        return BookList(it.a.map {
            BookListItem(
                Cover(it.a.a),
                it.b,
                it.c,
                it.d
            )
        }, it.b)
    }
}
