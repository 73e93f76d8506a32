/*
 * Runs when the reader adds the open book to the library. It updates the bookshelf through the
 * view model, shows the bottom panel, then records an analytics event.
 */
package com.fentalix.app.ui.reader

import group.deny.app.analytics.SensorsAnalytics

class ReaderFragmentAddToLibraryAction(
    private val fragment: ReaderFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.bookReaderViewModel.addToBookshelf()
        fragment.setBottomPanelVisible(true)
        // If bookInfo is null, the safe call yields null, and toString turns it into the text
        // "null" for the section id.
        SensorsAnalytics.trackAddToLibrary(
            fragment.bookId.toString(),
            fragment.bookReaderViewModel.bookInfo?.sectionId.toString(),
            true,
            "0"
        )
    }
}
