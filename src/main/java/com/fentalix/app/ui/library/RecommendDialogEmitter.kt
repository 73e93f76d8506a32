/*
 * Ignores its argument and republishes the stored dialog Recommend on recommendDialogSubject. It
 * does nothing while none is stored.
 */
package com.fentalix.app.ui.library

import kotlin.Unit
import kotlin.jvm.functions.Function1

class RecommendDialogEmitter(private val viewModel: LibraryViewModel) : Function1<List<Int>?, Unit> {
    override fun invoke(p0: List<Int>?) {
        viewModel.apply {
            recommendDialogBooks?.let { recommendDialogSubject.onNext(it) }
        }
    }
}
