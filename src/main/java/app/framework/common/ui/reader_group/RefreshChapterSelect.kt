/*
 * Picks the chapter to open and loads it using the book's subscription settings.
 */
package app.framework.common.ui.reader_group

import model.BookSettings
import reader.chapter.ChapterState
import io.reactivex.Single

internal class RefreshChapterSelect(private val model: BookReaderViewModel,
                                    private val autoSub: Boolean,
                                   private val unlockSelected: Int) : Function1<BookSettings, Single<out ChapterState>> {
    override fun invoke(settings: BookSettings): Single<out ChapterState> {
        // mCurrentChapter is lateinit and may not be set yet
        val currentChapter = try {
            model.mCurrentChapter
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // The current chapter wins, then a positive initial id, then a positive last-read id, then
        // the first chapter. For example, with no current chapter, initial 0 and last read 12,
        // chapter 12 is chosen.
        val chapterId = currentChapter?.id ?: model.initialChapterId.takeIf { it > 0 } ?: settings.lastReadChapterId.takeIf { it > 0 } ?: settings.firstChapterId
        // An id of 0 is sent as -1, and auto-processing is on when the book auto-subscribes or the
        // caller asked for it.
        return model.loadChapter(chapterId.takeIf { it != 0 } ?: -1,
                autoProcess = settings.autoSubscribe || autoSub,
                autoSub = settings.autoSubMode,
                autoSubPrice = 0,
                autoSubUnlock = false,
                unlockSelected = unlockSelected)
    }
}
