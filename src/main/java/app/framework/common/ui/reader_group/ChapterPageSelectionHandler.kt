/*
 * Reacts to newly selected pages: logs the unlock, queues the pages on the view model, signals a
 * refresh, shows the bottom bar, empties both caches and reloads the current chapter.
 */
package app.framework.common.ui.reader_group

import group.deny.app.analytics.Analytics
import group.deny.app.data.worker.EventLogger

class ChapterPageSelectionHandler(private val fragment: WelvaNoFragment) : (IntArray) -> Unit {
    override fun invoke(newPages: IntArray) {
        Analytics.logChapterUnlock(fragment.pageId.toString())
        fragment.viewModel.pendingPages.addAll(newPages.toList())
        fragment.viewModel.refreshSubject.onNext(Unit)
        fragment.setBottomBarVisible(true)
        // Both caches are emptied before loadChapter, so the reload of the current chapter starts
        // with empty caches.
        fragment.viewModel.pageCache.evictAll()
        fragment.viewModel.chapterLruCache.evictAll()
        val cs = fragment.viewModel.currentChapterState()
        fragment.setBottomBarVisible(true)
        fragment.viewModel.loadChapter(0L, cs.chapterId, true)
        EventLogger.logEvent(fragment.pageId, !fragment.adShown2)
    }
}
