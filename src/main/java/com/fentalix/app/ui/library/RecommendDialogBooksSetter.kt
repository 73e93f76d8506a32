/*
 * Stores a Recommend, or null, in the view model so RecommendDialogEmitter can publish it later.
 */
package com.fentalix.app.ui.library

import kotlin.Unit
import kotlin.jvm.functions.Function1

import app.model.Recommend

private class RecommendDialogBooksSetter(
    private val viewModel: LibraryViewModel
) : Function1<Recommend?, Unit> {
    override fun invoke(it: Recommend?) {
        viewModel.recommendDialogBooks = it
    }
}
