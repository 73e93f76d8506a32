/*
 * Publishes a Recommend on the view model's recommendListSubject, and the argument must be
 * non-null.
 */
package com.fentalix.app.ui.library

import kotlin.Unit
import kotlin.jvm.functions.Function1

import app.model.Recommend

private class RecommendListEmitter(
    private val viewModel: LibraryViewModel
) : Function1<Recommend?, Unit> {
    override fun invoke(it: Recommend?) {
        viewModel.recommendListSubject.onNext(it!!)
    }
}
