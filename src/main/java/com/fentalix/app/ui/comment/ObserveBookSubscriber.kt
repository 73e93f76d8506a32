/*
 * Relays each observed Book to the view model's bookSubject unchanged.
 */
package com.fentalix.app.ui.comment

import app.model.Book

internal class ObserveBookSubscriber(
    private val viewModel: CommentViewModel
) : (Book) -> Unit {
    override fun invoke(book: Book) {
        viewModel.bookSubject.onNext(book)
    }
}
