/*
 * Turns the result of loading a chapter into a page item and emits it on the view model's
 * chapterResultSubject, paired with the current chapter's code. The input is a pair of chapter
 * state and bulk download list. A ready chapter becomes a content page that also lists the
 * downloaded chapter positions. A chapter that needs action becomes a login page, an unlock or
 * payment page, or an error page, chosen by its code. Both branches first write mCurrentChapter,
 * and chapterIndex when saveProgress is set, because the emitted pair reads the chapter code from
 * mCurrentChapter.
 */
package app.framework.common.ui.reader_group

import reader.chapter.ChapterNeedAction
import reader.chapter.ChapterReady
import reader.chapter.ChapterState
import app.model.ChapterDownloadItem
import app.model.ChapterDownloadList
import app.reader.page.ContentChapter
import app.reader.page.ContentItem
import app.reader.page.ErrorChapter
import app.reader.page.LoginChapter
import app.provider3.ServiceLocator
import resource.SuccessState
import util.DensityUtils

/**
 * bonusCoins, when positive, replaces the download list's defaultSelected. The screen size is
 * copied into every ContentItem this handler builds.
 */
class ChapterLoadResultHandler(
    val viewModel: ReaderViewModel,
    val bookId: Int,
    val saveProgress: Boolean,
    val screenWidth: Int,
    val screenHeight: Int,
    val bonusCoins: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // An argument of any other type throws ClassCastException here, before any view model
        // state is touched.
        val pair = p1 as Pair<ChapterState, ChapterDownloadList>
        val first = pair.first
        if (first is ChapterReady) {
            // The chapter positions of this user's download tasks, with duplicates removed, are
            // handed to ContentChapter.
            val downloadedIds = viewModel.chapterStore
                .getDownloadTasks(bookId, viewModel.bookId, ServiceLocator.getUserId())
                .map { it.chapterPosition }.distinct().toMutableList()
            val detail = first.content
            val chapterId = detail.id
            viewModel.run {
                // This must be assigned before the ContentItem pair is built, since the pair's
                // second value comes from mCurrentChapter.detail, with 0 when detail is null.
                mCurrentChapter = first
                chapterDetail = detail
                failedIds += chapterId
                // Reading progress moves only when saveProgress is set; otherwise the chapter is
                // shown without changing chapterIndex.
                if (saveProgress) {
                    chapterIndex = chapterId
                }
                detail.prevChapter
                chapterResultSubject.onNext(
                    ContentItem(
                        chapterId, screenWidth, screenHeight, true,
                        ContentChapter(
                            chapterId,
                            detail.name,
                            formatContent(detail.content),
                            first.preChapterId,
                            first.nextChapterId,
                            downloadedIds,
                            convertMode,
                            DensityUtils.dpToPx(244f),
                            DensityUtils.dpToPx(if (downloadSubject.value == true) 60f else 0f)
                        )
                    ) to (mCurrentChapter.detail?.chapterCode ?: 0)
                )
                // The read-log success signal and loadChapterInfo run only after the page item has
                // been emitted.
                readLogSubject.onNext(SuccessState.instance)
                loadChapterInfo(detail.id, false)
            }
        } else if (first is ChapterNeedAction) {
            // The settings subject is reset to false whenever a chapter needs action.
            viewModel.settingsSubject.onNext(false)
            val balance = first.balance
            val chapter = first.chapter
            val hint = first.hint
            viewModel.mCurrentChapter = first
            val chapterId = chapter.id
            if (saveProgress) {
                viewModel.chapterIndex = chapterId
            }
            // The chapter text falls back to desc when blank, has non-breaking spaces turned into
            // plain spaces, and is cut for the preview. For example, 250 characters become the
            // first 200 plus "...", which is 203 characters. Exactly 200 characters are kept as
            // they are.
            val content = chapter.content.ifBlank {
                first.desc
            }.replace("\u00A0", " ").let {
                if (it.length > 200) {
                    "${it.substring(0, 200)}..."
                } else {
                    it
                }
            }
            viewModel.chapterResultSubject.onNext(
                // 5002 显示登录页，9006/9008 显示解锁或付费页，其余显示错误页
                when (first.code) {
                    5002 -> {
                        ContentItem(
                            chapterId,
                            screenWidth,
                            screenHeight,
                            true,
                            hint?.let {
                                // The login page is built only when hint is non-null; otherwise
                                // the ContentItem carries a null page.
                                LoginChapter(
                                    chapterId,
                                    first.preChapterId,
                                    first.nextChapterId,
                                    chapter.name,
                                    viewModel.formatContent(content),
                                    viewModel.convertMode
                                )
                            }
                        )
                    }
                    9006, 9008 -> {
                        ContentItem(
                            chapterId, screenWidth, screenHeight, true,
                            if (hint != null) {
                                // A missing balance, or a missing premium or coin value, counts as
                                // 0.
                                val owned = (balance?.premium ?: 0) + (balance?.coin ?: 0)
                                // Affordability check. With dedicatedPremium 10, premium 20 and
                                // coin 30, a realPrice of 50 gives 60 >= 50, so the unlock page is
                                // shown. A realPrice of 70 leads to the payment page instead.
                                if (hint.dedicatedPremium + owned >= hint.realPrice) {
                                    val downloadList = pair.second
                                    if (bonusCoins > 0) {
                                        // This sets the property on the list object taken from the
                                        // pair itself.
                                        downloadList.defaultSelected = bonusCoins
                                    }
                                    val items = ArrayList<ChapterDownloadItem>()
                                    var extraItem: ChapterDownloadItem? = null
                                    // Entries with a real chapterNum are kept in order. An entry
                                    // with chapterNum -1 is a placeholder that becomes a single
                                    // extra entry, appended after the loop.
                                    for (item in downloadList.data) {
                                        if (item.chapterNum == -1) {
                                            // 用当前章节在目录中的位置补全章节号
                                            val totalChapters = viewModel.chapterListResult.value?.data?.size
                                                ?: viewModel.bookSubject.value?.book?.chapterCount ?: 0
                                            // Try to find this chapter in the batch list using chapter ID matching
                                            var indexInBatch = viewModel.chapterListResult.value
                                                ?.data
                                                ?.indexOfFirst { chap -> chap.id == chapter.id } ?: -1
                                            if (indexInBatch < 0) {
                                                // If the chapter is not in the loaded catalogue, its
                                                // 1-based chapterCode is used as the position
                                                // instead.
                                                indexInBatch = chapter.chapterCode - 1
                                            }
                                            // This gives the number of chapters from this one to
                                            // the end. For example, 100 chapters with this one at
                                            // index 95 gives 5, covering indices 95 to 99.
                                            val addChapterNum = totalChapters - indexInBatch
                                            // The extra entry is made only when no entry already
                                            // has that count. With several placeholders, the copy
                                            // made from the last one wins.
                                            if (downloadList.data.find {
                                                    it.chapterNum == addChapterNum
                                                } == null) {
                                                extraItem = item.copyWithChapterNum(
                                                    addChapterNum
                                                ).apply {
                                                    // The copied entry's downloadStatus is set from the
                                                    // hint's type.
                                                    downloadStatus = hint.type
                                                }
                                            }
                                        } else {
                                            items.add(item)
                                        }
                                    }
                                    extraItem?.let { items.add(it) }

                                    // A single-chapter option is put first, unless an entry with
                                    // chapterNum 1 already exists or hint.type is 4. Its seventh
                                    // argument is 0 when the original and real prices match, and 1
                                    // otherwise.
                                    if (items.find {
                                            it.chapterNum == 1
                                        } == null && hint.type != 4) {
                                        items.add(
                                            0,
                                            ChapterDownloadItem(
                                                1,
                                                chapter.name,
                                                chapter.name,
                                                1,
                                                hint.discount,
                                                hint.discountText,
                                                if (hint.originalPrice == hint.realPrice) 0 else 1,
                                                hint.originalPrice,
                                                hint.realPrice,
                                                hint.discountText,
                                                chapter.id,
                                            )
                                        )
                                    }
                                    // The unlock page receives a copy of the download list holding
                                    // the rebuilt items, not the original data.
                                    UnlockPageItem(
                                        chapterId,
                                        first.preChapterId,
                                        first.nextChapterId,
                                        first.balance,
                                        hint,
                                        downloadList.copyWithData(items),
                                        chapter.name,
                                        viewModel.formatContent(content),
                                        viewModel.convertMode
                                    )
                                } else {
                                    // The user cannot cover realPrice, so a payment page is built
                                    // from the hint and balance, without the download list.
                                    PaymentPageFactory(
                                        chapterId,
                                        first.preChapterId,
                                        first.nextChapterId,
                                        first.balance,
                                        hint,
                                        chapter.name,
                                        viewModel.formatContent(content),
                                        viewModel.convertMode
                                    )
                                }
                            } else {
                                // When hint is null for these codes, the ContentItem carries a
                                // null page.
                                null
                            }
                        )
                    }
                    else -> ContentItem(
                        chapterId,
                        screenWidth,
                        screenHeight,
                        true,
                        ErrorChapter(
                            chapterId,
                            first.preChapterId,
                            first.nextChapterId,
                            chapter.name,
                            viewModel.formatContent(content),
                            viewModel.convertMode
                        )
                    )
                } to (viewModel.mCurrentChapter.detail?.chapterCode ?: 0)
            )
        }
    }
}
