/*
 * Maps a Recommend to the ids of its books, keeping their order.
 */
package com.fentalix.app.ui.library

import kotlin.jvm.functions.Function1

import app.model.Recommend

object BookIdsMapper : Function1<Recommend, List<Int>> {
    override fun invoke(it: Recommend): List<Int> {
        return it.books.map { book -> book.id }
    }
}
