/*
 * Supplies lazily built values for DownloadManageFragment, chosen by caseIndex: the book id from
 * the fragment arguments, the two view models scoped to the fragment, and, in the default branch,
 * the start of a download for the selected ids.
 */
package app.download

import app.quasalix.ExposureViewModel
import app.dispatch3.ViewModelFactory
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import androidx.lifecycle.ViewModelProvider

class DownloadManageFactory(private val fragment: DownloadManageFragment, private val caseIndex: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                fragment.apply {
                    // A missing arguments bundle or a missing "book_id" both give 0.
                    return arguments?.getInt("book_id", 0) ?: 0
                }
            }

            1 -> {
                fragment.apply {
                    // The chapter-list view model is keyed to this fragment and built with the
                    // fragment's bookId, so reading it first resolves bookId from the arguments.
                    return ViewModelProvider(
                        this, BookDetailViewModelFactory(bookId, 13)
                    )[DownloadChapterListViewModel::class.java]
                }
            }

            2 -> {
                fragment.apply {
                    return ViewModelProvider(
                        this, ViewModelFactory(25)
                    )[ExposureViewModel::class.java]
                }
            }

            else -> {
                fragment.apply {
                    // Only this branch falls through to return Unit; it passes the adapter's
                    // current selected ids to start and returns no value.
                    downloadViewModel.start(selectAdapter.selectedIds)
                }
            }
        }
        return Unit
    }
}
