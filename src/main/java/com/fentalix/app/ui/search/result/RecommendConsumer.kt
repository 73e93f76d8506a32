/*
 * Pushes each received recommendation unchanged into the view model's recommends stream.
 */
package com.fentalix.app.ui.search.result

import app.model.Recommend

class RecommendConsumer(private val viewModel: SearchViewModel) : (Recommend) -> Unit {
    override fun invoke(t: Recommend) {
        viewModel.recommends.onNext(t)
    }
}
