/*
 * Copies an EndPageBookModel into an EndPageBook field by field in order, converting the optional
 * p value with MessageMapper.toCoverImage and each chapter entry into an EndPageChapter.
 */
package com.elritix.data

import com.elritix.data.network.model.EndPageBookModel
import a3.MessageMapper
import app.model.EndPageBook
import model.EndPageChapter

object EndPageBooksMapper : (EndPageBookModel) -> EndPageBook {
    override fun invoke(it: EndPageBookModel): EndPageBook {
        return EndPageBook(
            it.a,
            it.b,
            it.c,
            it.d,
            it.e,
            it.f,
            it.g,
            it.h,
            it.i,
            it.j,
            it.k,
            it.l,
            it.m,
            it.n,
            it.o,
            it.p?.let { MessageMapper.toCoverImage(it) },
            it.q,
            it.r,
            it.s,
            it.t,
            it.u,
            it.v.map {
                // Each chapter keeps only its first three fields, and the chapter order is
                // preserved; a null p value above simply yields a null cover.
                EndPageChapter(
                    it.a,
                    it.b,
                    it.c
                )
            },
            it.w,
            it.x
        )
    }
}
