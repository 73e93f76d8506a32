/*
 * Updates cover visibility from the extension flag. When the flag is false and a next chapter is
 * available, it requests an extension, forces the cover visible, and logs the book and
 * add-to-library analytics events.
 */
package app.framework.common.ui.reader_group

import com.xm.analytics.SensorsAnalytics
import group.deny.app.analytics.Analytics

/**
 * Handles the book extension result and updates the cover visibility.
 */
internal class BookExtensionHandler(private val fragment: WelvaNoFragment) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        fragment.updateCoverVisibility(it)
        if (!it && fragment.isNextChapterAvailable.value) {
            fragment.viewModel.requestExtension()
            fragment.updateCoverVisibility(true)
            Analytics.logBookEvent(fragment.getPageId().toString())
            // The book id falls back to "0" when there is no current book.
            SensorsAnalytics.trackAddToLibrary(
                fragment.getPageId().toString(),
                fragment.viewModel.currentBook()?.id?.toString() ?: "0",
                false,
                "6"
            )
        } else {
            fragment.updateCoverVisibility(it)
        }
    }
}
