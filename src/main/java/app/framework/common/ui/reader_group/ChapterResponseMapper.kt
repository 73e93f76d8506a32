/*
 * Turns a chapter response into a reader chapter state and caches it in the view model under the
 * content's own id. An unlocked response becomes a full chapter item. A locked one keeps its lock,
 * price, wallet and batch info.
 */
package app.framework.common.ui.reader_group

import io.reactivex.subjects.PublishSubject
import model.ChapterResponse
import state.ChapterItemFull
import reader.chapter.ChapterState
import state.LockedChapterState

internal class ChapterResponseMapper(private val model: BookReaderViewModel,
                            private val chapterId: Int) : Function1<ChapterResponse, ChapterState> {
    override fun invoke(response: ChapterResponse): ChapterState {
        val content = response.content
        val currentChapterId = content.id
        // the last chapter has no next one, so fall back to the latest serialized chapter id.
        val nextChapterId = content.next?.id ?: model.chapterIdSubject.value?.chapterId?.toIntOrNull()
        // The unlocked flag picks the state type, and both branches cache the state before
        // returning it, so a lookup by id finds the newest one.
        val state = if (response.unlocked) {
            ChapterItemFull(model.bookId.toString(),
                    currentChapterId,
                    response.unlockInfo, response.autoUnlocked, content,
                    content.previous?.id ?: -1,
                    nextChapterId).apply {
                model.chapterStates.put(currentChapterId, this)
                // An auto-unlocked chapter is also pushed onto the unlocked-chapter subject, and
                // the cast requires that subject to be a PublishSubject.
                if (response.autoUnlocked)  {
                    (model.unlockedChapterSubject as PublishSubject<ChapterState>).onNext(this)
                    // The unlock is marked under currentChapterId, which may differ from the requested chapterId.
                    model.repository.markChapterUnlocked(model.bookId, currentChapterId)
                }
            }
        } else {
            LockedChapterState(
                    model.bookId.toString(),
                    currentChapterId,
                    response.lockInfo, response.priceInfo, content, response.walletInfo, response.batchInfo,
                    content.previous?.id ?: -1,
                    nextChapterId).apply {
                model.chapterStates.put(currentChapterId, this)
            }
        }
        return state
    }
}
