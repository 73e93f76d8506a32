/*
 * Builds a PreferenceBookList by mapping three lists (a through ActOperationMapper.toBook, b into
 * FreeBook, c through toActAll) and copying d, e and f unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.PreferenceBookListModel
import model.BookCover
import model.FreeBook
import model.PreferenceBookList
import mapping.ActOperationMapper

object PreferenceBookListMapper : (PreferenceBookListModel) -> PreferenceBookList {
    override fun invoke(it: PreferenceBookListModel): PreferenceBookList = PreferenceBookList(
        it.a.map { ActOperationMapper.toBook(it) },
        it.b.map {
            // A null a value on a free book gives a null BookCover instead of a wrapped value;
            // other fields are copied in order.
            FreeBook(
                it.a?.let { BookCover(it.a) },
                it.b,
                it.c,
                it.d,
                it.e,
                it.f,
                it.g,
                it.h,
                it.i,
                it.j
            )
        },
        it.c.map { ActOperationMapper.toActAll(it) },
        it.d,
        it.e,
        it.f
    )
}
