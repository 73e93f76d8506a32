/*
 * Converts a BookSetEndRecommendListModel into a BookSetEndRecommendList, sending each entry of
 * books through a1_2.F in list order and copying title unchanged.
 */
package com.elritix.data.bookset

import com.google.android.play.core.assetpacks.a1_2
import com.elritix.data.bookset.network.model.BookSetEndRecommendListModel
import bookset.BookSetEndRecommendList

internal object BookSetEndRecommendListMapper :
    (BookSetEndRecommendListModel) -> BookSetEndRecommendList {


    override fun invoke(
        it: BookSetEndRecommendListModel
    ): BookSetEndRecommendList =
        BookSetEndRecommendList(it.books.map { book -> a1_2.F(book) }, it.title)
}
