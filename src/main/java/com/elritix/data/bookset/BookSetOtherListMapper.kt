/*
 * Maps a BookSetRecommendModel onto BookSetRecommend, passing each book through a1_2.F in order;
 * total is copied from the model, not recounted from books.
 */
package com.elritix.data.bookset

import com.google.android.play.core.assetpacks.a1_2
import com.elritix.data.bookset.network.model.BookSetRecommendModel
import bookset.BookSetRecommend

internal object BookSetOtherListMapper :
    (BookSetRecommendModel) -> BookSetRecommend {


    override fun invoke(
        it: BookSetRecommendModel
    ): BookSetRecommend = BookSetRecommend(
        it.id,
        it.title,
        it.books.map { book -> a1_2.F(book) },
        it.total
    )
}
