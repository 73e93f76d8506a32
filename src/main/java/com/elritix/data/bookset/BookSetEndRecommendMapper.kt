/*
 * Converts a BookSetEndRecommendModel into a BookSetEndRecommend; a null book stays null without
 * reaching a1_2.F, and title is copied unchanged.
 */
package com.elritix.data.bookset

import com.google.android.play.core.assetpacks.a1_2
import com.elritix.data.bookset.network.model.BookSetEndRecommendModel
import bookset.BookSetEndRecommend

internal object BookSetEndRecommendMapper :
    (BookSetEndRecommendModel) -> BookSetEndRecommend {
    override fun invoke(
        it: BookSetEndRecommendModel
    ): BookSetEndRecommend = BookSetEndRecommend(
        it.book?.let { book -> a1_2.F(book) },
        it.title
    )
}
