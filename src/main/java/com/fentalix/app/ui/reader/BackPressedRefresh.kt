/*
 * Delegates to the view model's refreshChapter and does nothing else.
 */
package com.fentalix.app.ui.reader

internal class BackPressedRefresh(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.bookReaderViewModel.refreshChapter()
    }
}
