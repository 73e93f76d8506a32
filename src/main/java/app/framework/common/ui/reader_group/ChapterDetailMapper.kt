/*
 * Turns a result that arrives for one chapter index into reader view-model state, with kind
 * choosing the branch. Kind 0 builds a readable or locked page from a ChapterResult and caches it
 * under the chapter id; for the current chapter it also emits the page and writes a read-log row.
 * Kind 1 stores chapter extras by index and emits them. Any other kind stores a ChapterRecord
 * under the index as a string key. Each branch first casts p1, and that cast fails if the input
 * type does not match kind.
 */
package app.framework.common.ui.reader_group

import chapter.ChapterExtra
import com.elritix.data.DataTask
import com.elritix.data.database.AppDatabase
import entity.ReadLogEntity
import model.ChapterRecord
import model.ChapterResult
import page.ChapterPage
import page.ContentPage
import page.LockedPage

class ChapterDetailMapper(
    val owner: ReaderViewModel,
    val index: Int,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val host = owner
            val cacheMap = host.chapterCache
            val bookIdRaw = host.bookId
            val serverData = p1 as ChapterResult
            val model = serverData.chapter
            val currentId = model.id
            val nextChapter = model.nextChapter
            val nextChapterId = if (nextChapter != null) {
                nextChapter.id
            } else {
                // a pending current chapter can never stand in for the next one
                null
            }
            val detail: ChapterPage
            if (serverData.isUnlocked) {
                val prevChapter = model.prevChapter
                // A missing previous chapter is encoded as -1, while a missing next chapter stays
                // null.
                val previousId = prevChapter?.id ?: -1
                detail = ContentPage(
                    bookIdRaw.toString(),
                    currentId,
                    serverData.content,
                    serverData.isCurrent,
                    model,
                    previousId,
                    nextChapterId,
                )
                // The page is cached before chapterLoaded emits it, so an observer that reads
                // chapterCache on that emission already finds it.
                cacheMap.put(model.id, detail)
                if (serverData.isCurrent) {
                    host.chapterLoaded.onNext(detail)
                    val repository = host.chapterRepository
                    val local = repository.dataStore
                    val holder = local.localSource
                    val userId = local.userId()
                    val chapterDao = ((holder.database as ei.b_2).a as AppDatabase).readLogDao()
                    val entity = ReadLogEntity(
                        false,
                        bookIdRaw,
                        index,
                        userId,
                    )
                    // performBlocking runs the read-log insert on the calling thread, so the
                    // mapper returns the page only after the write finishes.
                    androidx.room.util.performBlocking(chapterDao.database, false, true, DataTask(21, chapterDao, entity))
                }
            } else {
                val prevChapter = model.prevChapter
                val previousId = prevChapter?.id ?: -1
                detail = LockedPage(
                    bookIdRaw.toString(),
                    currentId,
                    serverData.lockDetail,
                    serverData.priceDetail,
                    model,
                    serverData.unlockMode,
                    serverData.discountDetail,
                    previousId,
                    nextChapterId,
                )
                // Locked pages are cached but never emitted or logged, even when serverData marks
                // them current.
                cacheMap.put(model.id, detail)
            }
            detail
        }
        1 -> {
            val extra = p1 as ChapterExtra
            val host = owner
            val barrageMap = host.chapterExtras
            val pageKey = index
            barrageMap.put(pageKey, extra)
            // The first element of the pair is the index, so subscribers can tell which page the
            // extras belong to.
            host.chapterExtrasUpdates.onNext(Pair(pageKey, extra))
            Unit
        }
        else -> {
            val data = p1 as ChapterRecord
            val recordSequence = owner.recordCache
            val playIdKey = index.toString()
            recordSequence.put(playIdKey, data)
            // Record storage yields Unit, like the extras branch; only kind 0 returns a page.
            Unit
        }
    }
}
