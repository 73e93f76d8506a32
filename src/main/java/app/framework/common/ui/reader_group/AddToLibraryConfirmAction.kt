/*
 * Confirms adding the current book to the library, shows the cover, then reports the addition to
 * analytics.
 */
package app.framework.common.ui.reader_group

import com.xm.analytics.SensorsAnalytics

/**
 * 添加到书架确认点击处理器
 */
class AddToLibraryConfirmAction(private val fragment: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.addBookToLibrary()
        fragment.updateCoverVisibility(true)
        // If no book is current, the book id is sent as the string "null", because toString is
        // called on a nullable value.
        SensorsAnalytics.trackAddToLibrary(
            fragment.pageId.toString(),
            fragment.viewModel.currentBook()?.bookId.toString(),
            true,
            "0"
        )
    }
}
