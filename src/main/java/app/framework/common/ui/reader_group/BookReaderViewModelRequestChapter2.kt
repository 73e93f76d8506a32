/*
 * Turns a fetched chapter state and its download list into a reader page and pushes that page into
 * chapterLoadSubject. A full chapter becomes a TextChapter with bookmark positions and starts a
 * prefetch. A locked chapter becomes an ad, payment, VIP or error page, chosen by its error code
 * and price data. Any other state is ignored. Both handled branches store the state as
 * mCurrentChapter and may set firstChapterId, so later requests see them.
 */
package app.framework.common.ui.reader_group

import group.deny.fentalix.injection.RepositoryProvider
import model.DownloadChapter
import model.DownloadList
import state.ChapterItemFull
import reader.chapter.ChapterState
import state.LockedChapterState
import loader.ChapterLoadResult
import resource.ResourceStatus
import util.toPx
import com.welvano.app.model.TextChapter
import app.reader.page.ErrorChapter
import com.welvano.app.model.VipChapter

class BookReaderViewModelRequestChapter2(private val viewModel: BookReaderViewModel,
                                         private val chapterId: Int,
                                         private val initChapterIdFirst: Boolean,
                                         private val position: Int,
                                         private val direction: Int,
                                         private val unlockSelected: Int
) : (Pair<ChapterState, DownloadList>) -> Unit {


    override fun invoke(pair: Pair<ChapterState, DownloadList>) {
        val chapter = pair.first
        when (chapter) {
            is ChapterItemFull -> {
                // Bookmarks are looked up with the chapterId passed to the constructor, while the
                // rest of this branch uses chapterInfo.id.
                val bookMarks = viewModel.bookmarkRepository.getBookmarks(chapterId, viewModel.bookId, RepositoryProvider.getDataVersion())
                // Only the bookmark positions are kept, with duplicates removed, and they go into
                // the TextChapter.
                val disposable = bookMarks.map { it.position }.distinct().toMutableList()

                viewModel.mCurrentChapter = chapter
                val chapterInfo = chapter.chapterInfo

                val chapterId = chapterInfo.id
                viewModel.currentChapterInfo = chapterInfo
                // Records the id as already added. firstChapterId is overwritten only when
                // initChapterIdFirst is set.
                viewModel.addedChapterIds.add(chapterId)
                if (initChapterIdFirst) {
                    viewModel.firstChapterId = chapterId
                }

                val title = chapterInfo.title
                val content = chapterInfo.content
                val prevChapterId = chapter.prevChapterId
                val nextChapterId = chapter.nextChapterId

                val readerTheme = viewModel.readerTheme
                // The top margin is 60 converted by toPx when hasTopMargin is set, otherwise 0.
                val marginTop = (if (viewModel.hasTopMargin) 60f else 0f).toPx()


                val textChapter = TextChapter(chapterId, title, viewModel.processText(content), prevChapterId, nextChapterId, disposable, readerTheme, marginTop)
                val loadResult = ChapterLoadResult(chapterId, position, direction, true, textChapter)
                (viewModel.chapterLoadSubject).onNext(loadResult)
                // The status becomes Empty and the prefetch starts only after the page has been
                // emitted.
                viewModel.statusSubject.onNext(ResourceStatus.Empty)
                viewModel.prefetchChapter(chapterInfo.id)
            }
            is LockedChapterState -> {
                // Loading is turned off before any page is built, so it is cleared even when the
                // resulting page is null.
                viewModel.loadingSubject.onNext(false)

                viewModel.mCurrentChapter = chapter
                val chapterInfo = chapter.content
                val currentChapterId = chapterInfo.id
                if (initChapterIdFirst) {
                    viewModel.firstChapterId = currentChapterId
                }
                val originContent = chapterInfo.content
                // A blank body falls back to fallbackText. Non-breaking spaces become plain
                // spaces, and the text is cut to 200 characters plus an ellipsis, so a
                // 350-character body gives a 203-character preview.
                val safeContent = if (originContent.isBlank()) chapter.fallbackText else originContent
                val cleanContent = safeContent.replace("\u00A0", " ")
                val previewContent = if (cleanContent.length > 200) cleanContent.substring(0, 200) + "..." else cleanContent
                val priceInfo = chapter.price
                // Codes 9006, 9008 and 5002 yield null when price is null, and that null is still
                // sent in the ChapterLoadResult. Every other code gives an ErrorChapter.
                val textChapter = when (chapter.errorCode) {
                    9006, 9008 -> {
                        if (priceInfo == null) {
                            null
                        } else {
                            val adHelpListInfo = chapter.info
                            val paidCount = adHelpListInfo?.paidCount ?: 0
                            val sum = (adHelpListInfo?.totalCount ?: 0)
                            // Compares paidCount plus the info totalCount plus extraCount, with
                            // missing info counting as 0, against the price totalCount. For
                            // example, 2 paid, 3 total and 0 extra against 5 gives 5 >= 5, so the
                            // ad page is built; against 6 the PaymentItem is used instead.
                            val enoughCoin = paidCount + sum + priceInfo.extraCount >= priceInfo.totalCount
                            if (enoughCoin) {
                                if (unlockSelected > 0) {
                                    // This mutates pair.second itself, and only when
                                    // unlockSelected is positive.
                                    pair.second.unlockCount = unlockSelected
                                }
                                val newChapters = mutableListOf<DownloadChapter>()
                                // Holds at most one rebuilt entry. If several entries have index
                                // -1, the last one whose target index is free wins.
                                var adCacheDownloadChapter: DownloadChapter? = null
                                val bookSortOrder = priceInfo.sortKey

                                pair.second.chapters.forEach {
                                    // index 为 -1 的条目按当前章节位置换算出实际的 index
                                    if (it.index == -1) {
                                        // The total count is the loaded chapter list size, falling
                                        // back to the book's chapterCount, or 0 when neither is
                                        // available.
                                        val totalCount = viewModel.run {
                                            val chapterResource = chapterListLiveData.value
                                            val listData = chapterResource?.data
                                            if (chapterResource != null && listData != null) {
                                                listData.size
                                            } else {
                                                bookDetailLiveData.value?.book?.chapterCount ?: 0
                                            }
                                        }

                                        // This is the position of the current chapter in the
                                        // loaded list, matched by id, or -1 when the list is
                                        // missing or has no match.
                                        val currentIndex = viewModel.run {
                                            val resource = chapterListLiveData.value
                                            val chapters = resource?.data
                                            if (resource != null && chapters != null) {
                                                chapters.indexOfFirst(BookReaderViewModelRequestChapterItem(chapterInfo))
                                            } else {
                                                -1
                                            }
                                        }

                                        // When the chapter is not in the list, its own index minus
                                        // one is used.
                                        val index = if (currentIndex < 0) {
                                            chapterInfo.index - 1
                                        } else {
                                            currentIndex
                                        }
                                        // Counts from the end: with 50 chapters and the current
                                        // one at position 9, absIndex is 41.
                                        val absIndex = totalCount - index
                                        val downloadChapter = pair.second.chapters.find {
                                            it.index == absIndex
                                        }
                                        // A copy, with sortOrder set to sortKey, is made only when
                                        // no entry of the original list already has absIndex, so
                                        // that index is not added twice.
                                        if (downloadChapter == null) {
                                            adCacheDownloadChapter = it.copy(index = absIndex)
                                                .apply {
                                                    sortOrder = bookSortOrder
                                                }
                                        }
                                    } else {
                                        newChapters.add(it)
                                    }
                                }
                                adCacheDownloadChapter?.let { newChapters.add(it) }

                                // When no entry has index 1 and sortKey is not 4, a synthetic
                                // entry built from the chapter title and price data is put first.
                                // Its seventh argument is 0 once loadedCount equals totalCount,
                                // otherwise 1.
                                if (newChapters.firstOrNull { it.index == 1 } == null) {
                                    if (bookSortOrder != 4) {
                                        val adChapter = DownloadChapter(1, chapterInfo.title, chapterInfo.title, 1, priceInfo.rate, priceInfo.label, if (priceInfo.loadedCount == priceInfo.totalCount) 0 else 1, priceInfo.loadedCount, priceInfo.totalCount, priceInfo.label, chapterInfo.id)
                                        newChapters.add(0, adChapter)
                                    }
                                }

                                // The page gets a copy of the download list with the rebuilt
                                // chapters. Other fields of pair.second keep their values,
                                // including the unlockCount set above.
                                val newDownloadList = pair.second.copy(chapters = newChapters)
                                AdChapterItem(currentChapterId, chapter.prevChapterId, chapter.nextChapterId, adHelpListInfo, priceInfo, newDownloadList, chapterInfo.title, viewModel.processText(previewContent), viewModel.readerTheme)
                            } else
                                PaymentItem(currentChapterId, chapter.prevChapterId, chapter.nextChapterId, adHelpListInfo, priceInfo, chapterInfo.title, viewModel.processText(previewContent), viewModel.readerTheme)
                        }
                    }
                    5002 -> {
                        if (priceInfo != null) {
                            VipChapter(currentChapterId, chapter.prevChapterId, chapter.nextChapterId, chapterInfo.title, viewModel.processText(previewContent), viewModel.readerTheme)
                        } else {
                            null
                        }
                    }
                    else -> ErrorChapter(currentChapterId, chapter.prevChapterId, chapter.nextChapterId, chapterInfo.title, viewModel.processText(previewContent), viewModel.readerTheme)
                }
                val loadResult = ChapterLoadResult(currentChapterId, position, direction, true, textChapter)
                (viewModel.chapterLoadSubject).onNext(loadResult)
            }
            else -> {
            }
        }
    }
}
