/*
 * Forwards each end-of-book recommendation list it receives to the fragment's controller through
 * setRecommend.
 */
package com.fentalix.app.ui.bookdetail

import app.model.BookSetEndRecommendList

internal class RecommendCallback(private val receiver: BookDetailFragment) :
    (BookSetEndRecommendList) -> Unit {

  override fun invoke(p1: BookSetEndRecommendList) = receiver.controller.setRecommend(p1)
}
