/*
 * Syncs the bottom panel with library membership and can add the book to the shelf automatically.
 */
package com.fentalix.app.ui.reader

import group.deny.app.analytics.SensorsAnalytics

internal class ReaderFragmentEnsureSubscribeBookInLib1(private val fragment: ReaderFragment) : (Boolean) -> Unit {

    override fun invoke(isBookInLibrary: Boolean) {
        // The panel first reflects the current state; the branches below may override it.
        fragment.setBottomPanelVisible(isBookInLibrary)

        // When the book is not yet in the library but addToLibrary is set, the book is added and
        // the panel is shown right away.
        if (!isBookInLibrary && fragment.addToLibrary.value) {
            fragment.bookReaderViewModel.addToBookshelf()
            fragment.setBottomPanelVisible(true)
            SensorsAnalytics.trackAddToLibrary(
                fragment.bookId.toString(),
                fragment.bookReaderViewModel.bookInfo?.sectionId?.toString()
                    ?: "0",
                false,
                "6"
            )
        } else {
            fragment.setBottomPanelVisible(isBookInLibrary)
        }
    }
}
