/*
 * Runs one of four handlers, picked by `id`, on a value handed in as the single argument, casting
 * both that value and `obj` to the type each handler expects. Branch 0 pushes the
 * `firstId`/`secondId` pair into a subject of a `ReaderSubscriptionViewModel`. Branch 1 turns a
 * loaded chapter state into a page item (content, login, unlock, payment or error) and emits it on
 * the view model's `chapterResultSubject`. Branch 2 runs two blocking progress-DAO queries, and
 * any other `id` adds `secondId` to the shielded chapters stored under `firstId`. Only that last
 * branch returns a mapped value; the others return `Unit`.
 */
package app.reader

import android.support.v4.media.session.AppHelpers
import androidx.room.util.performBlocking
import app.framework.common.ui.reader_group.PaymentPageFactory
import app.framework.common.ui.reader_group.ReaderViewModel
import app.framework.common.ui.reader_group.UnlockPageItem
import app.comment.request.BookQueryCallable
import com.elritix.data.ReaderRepository
import com.elritix.data.SocialRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.ReadingReportModel
import app.reader.page.ContentChapter
import app.reader.page.ContentItem
import app.reader.page.ErrorChapter
import app.reader.page.LoginChapter
import app.db.migrations.AppHelper
import app.resource.ComponentResource
import app.model.BookAndExtension
import app.model.Chapter
import app.model.ChapterDownloadItem
import app.model.ChapterDownloadList
import app.model.Message2
import util.DensityUtils
import app.network.rx.KeyedStreams
import app.provider3.ServiceLocator
import reader.chapter.ChapterNeedAction
import reader.chapter.ChapterReady
import reader.chapter.ChapterState

/**
 * The meaning of `firstId` and `secondId` depends on the branch, and `obj` must be of the type
 * that branch casts to, or the call throws `ClassCastException`.
 */
class ChapterLoadAction(val firstId: Int, val secondId: Int, val id: Int, val obj: Any?) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        when (id) {

            0 -> {
                // The cast still throws if `p0` is not a `Message2`, although the value itself is
                // not read.
                val it = p0 as Message2
                with(obj as ReaderSubscriptionViewModel) {
                    dataSubject.onNext(firstId to secondId)

                }
            }
            1 -> {
                // A null state ends the call with `Unit`, so nothing is emitted.
                val data = p0 as Pair<ChapterState?, ChapterDownloadList?>
                val status = data.first ?: return Unit
                (obj as ReaderViewModel).apply {
                    // `firstId` is passed to `getDownloadTasks` as the table, and `secondId` is
                    // the value placed in each emitted `ContentItem`.
                    val table = this@ChapterLoadAction.firstId
                    val tableId = this@ChapterLoadAction.secondId

                    when (status) {
                        is ChapterReady -> {
                            // The task positions are reversed before being used as page indexes;
                            // for example, positions `[1, 2, 3]` become `[3, 2, 1]`.
                            val chapterIds = chapterStore.getDownloadTasks(table, bookId, ServiceLocator.getUserId()).map { it.chapterPosition }.reversed().toMutableList()
                            ContentChapter(
                                    chapterId = status.content.id,
                                    title = status.content.name,
                                    content = formatContent(status.content.content),
                                    prevChapterId = status.preChapterId,
                                    nextChapterId = status.nextChapterId,
                                    pageIndexes = chapterIds,
                                    languageId = convertMode,
                                    minTailHeight = DensityUtils.dpToPx(244f),
                                    paddingHeight = DensityUtils.dpToPx(if (downloadSubject.value == true) 60f else 0f)).let {
                                // The item is emitted together with the chapter code, and
                                // `loadChapterInfo` is called only afterwards.
                                chapterResultSubject.onNext(ContentItem(status.content.id, -1, tableId, false, it) to status.content.chapterCode)
                            }
                            loadChapterInfo(status.content.id, false)
                        }

                        is ChapterNeedAction -> {
                            val balance = status.balance
                            val chapter = status.chapter
                            val hint = status.hint
                            // Uses the chapter text, or `desc` when that text is blank.
                            // Non-breaking spaces are turned into plain spaces, and text over 200
                            // characters is cut to 200 plus "...", so at most 203 characters
                            // remain.
                            var cause = if (chapter.content.isBlank()) status.desc else chapter.content
                            cause = cause.replace("\u00a0", " ")
                            if (cause.length > 200) cause = cause.substring(0, 200) + "..."


                            // For codes 5002, 9006 and 9008 a null hint leaves `chapterItem` null,
                            // and a `ContentItem` holding null is still emitted.
                            val chapterItem = when (status.code) {
                                5002 -> {
                                    hint?.let { LoginChapter(chapter.id, status.preChapterId, status.nextChapterId, chapter.name, formatContent(cause), convertMode) }
                                }
                                9006, 9008 -> {
                                    hint?.let {
                                        // Null coin or premium counts as 0. For example, coin 30,
                                        // premium 20 and dedicatedPremium 10 give 60, which meets
                                        // a realPrice of 60 and takes the unlock path.
                                        val premium = (balance?.coin ?: 0) + (balance?.premium ?: 0)
                                        val unlockDiscount = it.dedicatedPremium
                                        if (premium + unlockDiscount >= it.realPrice) {

                                            // Rebuilds the download options. Entries with
                                            // `chapterNum` other than -1 are kept as they are; a
                                            // -1 entry is replaced by one entry whose number is
                                            // the count of chapters left.
                                            val updatedDownloads = ArrayList<ChapterDownloadItem>()
                                            var currentChapterItem: ChapterDownloadItem? = null

                                            (data.second as ChapterDownloadList).data.forEach { original ->
                                                if (original.chapterNum == -1) {
                                                    // The total is the size of the loaded chapter list,
                                                    // else the book's `chapterCount`, else 0.
                                                    var totalPages = 0
                                                    val paginationData = chapterListResult.value
                                                    var chapters = (paginationData as ComponentResource<*>?)?.data as List<*>?
                                                    totalPages = if (chapters != null) {
                                                        chapters.size
                                                    } else {
                                                        val bookData = bookSubject.value as BookAndExtension?
                                                        bookData?.book?.chapterCount ?: 0
                                                    }

                                                    val paginationData2 = chapterListResult.value
                                                    val chapters2 = (paginationData2 as ComponentResource<*>?)?.data as List<Chapter>?
                                                    var chapterIndex = chapters2?.indexOfFirst { item -> item.id == chapter.id } ?: -1
                                                    if (chapterIndex < 0) {
                                                        chapterIndex = chapter.chapterCode - 1
                                                    }
                                                    // The count includes the current chapter. For
                                                    // example, a total of 100 and index 40 give 60.
                                                    val remainingPages = totalPages - chapterIndex

                                                    // The entry is added only if no existing entry
                                                    // already has that number. If there are several -1
                                                    // entries, each one overwrites `currentChapterItem`,
                                                    // so at most one is added.
                                                    if ((data.second as ChapterDownloadList).data.firstOrNull { ch ->
                                                                ch.chapterNum == remainingPages
                                                            } === null) {
                                                        currentChapterItem = original.copyWithChapterNum(remainingPages).apply {
                                                            downloadStatus = it.type
                                                        }
                                                    }

                                                } else {
                                                    updatedDownloads.add(original)
                                                }
                                            }

                                            currentChapterItem?.let {
                                                updatedDownloads.add(it)
                                            }

                                            // When no entry covers exactly one chapter and `type`
                                            // is not 4, a single-chapter option priced from the
                                            // hint is inserted first.
                                            val freeChapter = updatedDownloads.firstOrNull { originalrDownloads ->
                                                originalrDownloads.chapterNum == 1
                                            }

                                            if (freeChapter == null && it.type != 4) {
                                                updatedDownloads.add(
                                                        0,
                                                        ChapterDownloadItem(
                                                                1,
                                                                chapter.name,
                                                                chapter.name,
                                                                1,
                                                                it.discount,
                                                                it.discountText,
                                                                if (it.originalPrice == it.realPrice) 0 else 1,
                                                                it.originalPrice,
                                                                it.realPrice,
                                                                it.discountText,
                                                                chapter.id))

                                            }

                                            val prev = status.preChapterId
                                            val next = status.nextChapterId
                                            val balance = status.balance
                                            val hint = it
                                            // The download list is rebuilt from `data.second` with
                                            // the reworked entries as its data. This assumes
                                            // `data.second` is non-null; a null here throws.
                                            val updateData = (data.second as ChapterDownloadList).copyWithData(updatedDownloads)
                                            val chapterName = chapter.name
                                            val content = formatContent(cause)
                                            val convertMode = convertMode
                                            UnlockPageItem(chapter.id, prev, next, balance, hint, updateData, chapterName, content, convertMode)
                                        } else {
                                            // When the combined balance is below `realPrice`, a
                                            // payment page is built instead of an unlock page.
                                            PaymentPageFactory(chapter.id, status.preChapterId, status.nextChapterId, status.balance, it, chapter.name, formatContent(cause), convertMode)
                                        }
                                    }
                                }
                                else -> {
                                    // Every other code gives an error page, which is built whether
                                    // or not a hint is present.
                                    ErrorChapter(chapter.id, status.preChapterId, status.nextChapterId, chapter.name, formatContent(cause), convertMode)
                                }
                            }
                            val cI = ContentItem(chapter.id, -1, tableId, false, chapterItem)
                            // A missing `detail` sends chapter code 0.
                            chapterResultSubject.onNext(cI to (status.detail?.chapterCode ?: 0))
                        }

                        else -> {
                        }
                    }
                }

            }
            2 -> {
                // The value is used only for this type check, which throws on a mismatch.
                p0 as ReadingReportModel
                (obj as ReaderRepository).store.local.database.progressDao().apply {
                    // Both queries use `secondId` and 18: the first with 0, then the second with
                    // `firstId`. They run one after the other and block the calling thread.
                    performBlocking(database, false, true, BookQueryCallable(secondId, 0, 18))
                    performBlocking(database, false, true, BookQueryCallable(secondId, firstId, 18))
                }
            }
            else -> {
                val it = p0 as ComplaintChapterModel
                with(obj as SocialRepository) {
                    // Only status 1 changes the stored list; any other status still reaches the
                    // mapping below.
                    if (it.data.status == 1) {
                        val store = store.cache
                        // `secondId` is appended without checking whether it is already there, so
                        // a repeated call stores it twice.
                        var list = store.getShieldedChapters(firstId)
                        if (list.isNullOrEmpty()) {
                            store.saveShieldedChapters(firstId, mutableListOf(secondId))
                        } else {
                            // The stored list is copied into a new list before adding, rather than
                            // mutated in place.
                            val newList = ArrayList<Int>()
                            newList.addAll(list)
                            newList.add(secondId)
                            store.saveShieldedChapters(firstId, newList)
                        }
                        // The key is emitted only after the save, so listeners that reload see the
                        // updated list.
                        KeyedStreams.emitKey("book_shield_list")
                    }
                }
                // This is the only branch whose result is not `Unit`.
                return com.elritix.data.DataMapper(20).invoke(it)
            }

        }
        return Unit
    }

}
