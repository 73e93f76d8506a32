/*
 * Forwards each list resource it receives to the view model's subject for further recommendations.
 */
package com.fentalix.app.ui.home.channel

import resource.Resource
import app.model.Book

private class RecommendResultEmitter(private val owner: ChannelRecommendViewModel) :
    Function1<Resource<List<Book>>, Unit> {
    override fun invoke(p1: Resource<List<Book>>) {
        owner.moreRecommendsSubject.onNext(p1)
    }
}
