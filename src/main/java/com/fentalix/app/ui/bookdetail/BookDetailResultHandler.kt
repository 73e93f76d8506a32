package com.fentalix.app.ui.bookdetail

/**
 * Hands the detail page's comment actions' answers to the view model: kind 0 a comment report's,
 * any other kind a block of the comment's author.
 */
class BookDetailResultHandler(@JvmField val viewModel: BookDetailViewModel3, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> viewModel.reportSubject.onNext(p1 as app.resource.ComponentResource<*>)
            else -> viewModel.blockUserSubject.onNext(p1 as app.resource.ComponentResource<*>)
        }
    }
}
