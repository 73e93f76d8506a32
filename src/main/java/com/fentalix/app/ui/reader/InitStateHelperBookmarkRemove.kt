/*
 * Removes the bookmark at a list position. If it has an id, it is deleted through the view model
 * on the io scheduler, and its paragraph is dropped from the previous and next chapters'
 * bookmarkParagraphs.
 */
package com.fentalix.app.ui.reader

import scheduler.RxSchedulers
import io.reactivex.Completable
import app.model.Bookmark
import app.binding.FragmentReaderBinding

internal class InitStateHelperBookmarkRemove(
    private val fragment: ReaderFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // position must lie within the adapter's data, or this lookup throws.
        val bookmark: Bookmark = fragment.mBookmarkAdapter.data[position]
        val viewModel = fragment.bookReaderViewModel
        bookmark.id?.let { id ->
            val disposable = Completable {
                viewModel.deleteBookmark(id)
            }.g(RxSchedulers.io).subscribe()
            // Adding it to the view model's composite ties the delete to that composite's
            // lifetime.
            viewModel.compositeDisposable.add(disposable)
        }
        val view = fragment.binding!! as FragmentReaderBinding
        // This page cleanup runs even for a bookmark without an id.
        val chapterId = bookmark.chapterId
        val paragraphId = bookmark.paragraphId
        view.bookPageView.getPreviousChapter()?.let { chapter ->
            if (chapter.id == chapterId) {
                chapter.bookmarkParagraphs.remove(paragraphId)
            }
        }
        view.bookPageView.getNextChapter()?.let { chapter ->
            if (chapter.id == chapterId) {
                chapter.bookmarkParagraphs.remove(paragraphId)
            }
        }
    }
}
