/*
 * Runs a book-name lookup and hands the mapped list to SearchByNameResultConsumer; an error
 * becomes an empty list, so that consumer still runs.
 */
package com.fentalix.app.ui.search.result

class SearchByNameConsumer(private val viewModel: SearchViewModel) : (String) -> Unit {
    override fun invoke(bookName: String) {
        // Takes the previous lookup's handle out of the set before storing the new one.
        viewModel.nameDisposable?.also { viewModel.disposables.remove(it) }
        viewModel.nameDisposable = viewModel.repository.searchBookByName(bookName).map(SearchByNameMapper)
            .onErrorReturn { emptyList() }
            .doOnSuccess(SearchByNameResultConsumer(viewModel, bookName)).subscribe()
        viewModel.disposables.add(viewModel.nameDisposable!!)
    }
}
