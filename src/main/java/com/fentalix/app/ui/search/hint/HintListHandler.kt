/*
 * Takes search hint data from a callback and pushes it into one of three subjects on the owning
 * view model, chosen by kind. Kinds 0 and 1 forward a string list, and any other kind republishes
 * a SearchHotBook with its books reordered.
 */
package com.fentalix.app.ui.search.hint

import app.search2.SearchHotBook

class HintListHandler(
    @JvmField val owner: SearchHintViewModel,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> owner.historySubject.onNext(p1 as List<String>)
            1 -> owner.hotSubject.onNext(p1 as List<String>)
            else -> {
                val hotBook = p1 as SearchHotBook
                owner.recommendSubject.onNext(
                    SearchHotBook(
                        hotBook.posId,
                        hotBook.title,
                        // Interleaves the first half of the books with the second half
                        hotBook.books.mapIndexed { idx, _ ->
                            if (idx % 2 == 0) {
                                hotBook.books[idx / 2]
                            } else {
                                // The second half starts at the size rounded up over two. For five
                                // books a,b,c,d,e that is index 3, giving a,d,b,e,c, and four
                                // books give a,c,b,d.
                                hotBook.books[(hotBook.books.size + hotBook.books.size % 2) / 2 + idx / 2]
                            }
                        },
                    ),
                )
            }
        }
    }
}
