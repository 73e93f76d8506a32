/*
 * Takes a list of chapter ids. If the chapter on screen is listed, it closes the more popup, shows
 * loading and fetches that chapter again, while listed previous or next chapters are only
 * preloaded.
 */
package com.fentalix.app.ui.reader

import app.binding.FragmentReaderBinding

internal class EnsureSubscribeShield(
    private val fragment: ReaderFragment
) : Function1<List<Int>, Unit> {
    override fun invoke(list: List<Int>) {
        val view = fragment.binding!! as FragmentReaderBinding
        val currentChapter = view.bookPageView.getCurrentChapter()
        if (currentChapter != null && currentChapter.id in list) {
            if (fragment.toolbarMorePopup.popup.isShowing) {
                fragment.toolbarMorePopup.dismiss()
            }
            fragment.setLoading(true)
            // The id comes from the view model, not the page view, and is stored on the fragment,
            // where the subscribe-result handler reads it.
            val chapterId = fragment.bookReaderViewModel.requireCurrentChapter().id
            fragment.chapterId = chapterId
            fragment.bookReaderViewModel.getCurrentChapter(0, chapterId, false)
        }
        view.bookPageView.getPreviousChapter()?.let { chapter ->
            if (chapter.id in list) {
                // -1 and 1 mark the previous and next side.
                fragment.bookReaderViewModel.preloadChapter(chapter.id, -1)
            }
        }
        view.bookPageView.getNextChapter()?.let { chapter ->
            if (chapter.id in list) {
                fragment.bookReaderViewModel.preloadChapter(chapter.id, 1)
            }
        }
    }
}
