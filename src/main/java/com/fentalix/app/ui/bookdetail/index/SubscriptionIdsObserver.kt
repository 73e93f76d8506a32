/*
 * Forwards each SubscribeIds value it is invoked with to the given view model's
 * subscriptionIdsSubject.
 */
package com.fentalix.app.ui.bookdetail.index

import app.model.SubscribeIds

class SubscriptionIdsObserver(private val model: CatalogViewModel) : Function1<SubscribeIds, Unit> {
    override fun invoke(it: SubscribeIds) {
        model.subscriptionIdsSubject.onNext(it)
    }
}
