/*
 * Records the current chapter id on the fragment, requests the chapter_end ad, then redraws the
 * current reader page.
 */
package app.framework.common.ui.reader_group


class ChapterEndAction(private val fragment: WelvaNoFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.chapterPageCounter = fragment.viewModel.currentPosition().chapterId
        fragment.adDelegate.showAd("chapter_end", null)
        fragment.binding.readerPageView.refreshCurrentPage()
    }
}
