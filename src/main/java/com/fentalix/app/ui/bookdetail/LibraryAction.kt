package com.fentalix.app.ui.bookdetail

import com.elritix.data.BookShelfDataRepository
import com.elritix.data.BookShelfDataRepositoryDeleteSingleBookShelf1
import io.reactivex.functions.Action

/**
 * The shelf steps of the detail screen's add button: kind 0 takes the book off the user's shelf,
 * kind 1 tells the screen that it was removed, kind 2 reloads the related books once an add ended.
 */
class LibraryAction(val viewModel: BookDetailViewModel3, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> BookShelfDataRepositoryDeleteSingleBookShelf1(
                BookShelfDataRepository(viewModel.dataRepository.coreStore), viewModel.bookId).invoke(null)
            1 -> viewModel.shelfStateSubject.onNext(true)
            else -> viewModel.loadRelated(viewModel.bookId.toString())
        }
    }
}
