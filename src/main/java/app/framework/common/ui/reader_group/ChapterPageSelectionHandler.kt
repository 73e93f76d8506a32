package app.framework.common.ui.reader_group

import group.deny.app.analytics.Analytics
import group.deny.app.data.worker.EventLogger

class ChapterPageSelectionHandler(private val fragment: WelvaNoFragment) : (IntArray) -> Unit {
    override fun invoke(newPages: IntArray) {
        Analytics.logChapterUnlock(fragment.pageId.toString())
        fragment.readerViewModel.pendingPages.addAll(newPages.toList())
        fragment.readerViewModel.refreshSubject.onNext(Unit)
        fragment.setBottomBarVisible(true)
        // Both caches are emptied before loadChapter so the reload cannot return cached pages.
        fragment.readerViewModel.pageCache.evictAll()
        fragment.readerViewModel.chapterLruCache.evictAll()
        val cs = fragment.readerViewModel.currentChapterState()
        fragment.setBottomBarVisible(true)
        // Reloads the current chapter after the new pages are queued in pendingPages.
        fragment.readerViewModel.loadChapter(0L, cs.chapterId, true)
        EventLogger.logEvent(fragment.pageId, !fragment.adShown2)
    }
}
