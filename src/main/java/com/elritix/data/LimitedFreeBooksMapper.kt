/*
 * Converts a paginated LimitedFreeBookModel response into a CommentPage<LimitedFreeBook>, mapping
 * each item and copying the page's b, c and d values unchanged.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.LimitedFreeBookModel
import model.CommentPage
import model.LimitedFreeBook

object LimitedFreeBooksMapper :
    (PaginationModel<LimitedFreeBookModel>) -> CommentPage<LimitedFreeBook> {
    override fun invoke(it: PaginationModel<LimitedFreeBookModel>): CommentPage<LimitedFreeBook> {
        return CommentPage(
            it.a.map {
                // Fields are copied in order except the fourth, which reads the a value of the
                // nested d object and falls back to an empty string when d is null.
                LimitedFreeBook(
                    it.a,
                    it.b,
                    it.c,
                    it.d?.a ?: "",
                    it.e,
                    it.f,
                    it.g,
                    it.h,
                    it.i,
                    it.j,
                    it.k
                )
            },
            it.b,
            it.c,
            it.d
        )
    }
}
