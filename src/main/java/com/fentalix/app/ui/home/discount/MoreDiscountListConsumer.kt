/*
 * Handles a further-page result: it stores the response's nextPage in the ViewModel's `page`
 * cursor, or 0 when data is null, then emits the Resource on `moreDiscountList`.
 */
package com.fentalix.app.ui.home.discount

import model.Recommend3

import resource.Resource

internal class MoreDiscountListConsumer(
    private val model: DiscountViewModel
) : Function1<Resource<Recommend3>, Unit> {
    override fun invoke(resource: Resource<Recommend3>) {
        model.page = resource.data?.nextPage ?: 0
        model.moreDiscountList.onNext(resource)
    }
}
