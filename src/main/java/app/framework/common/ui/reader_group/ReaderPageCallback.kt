/*
 * Bridges the reader page view's callbacks to the hosting WelvaNoFragment, reading and changing
 * the fragment's and its viewModel's fields directly instead of keeping state of its own. Page
 * style changes reset the payment and ad flags, sync the progress seek bar and restart the
 * auto-reading animation. Chapter selection takes the chapter from the view model's cache, then
 * drives tracking, comment loading, chapter-end and interstitial ads, auto-read stopping and a
 * one-time guide dialog. Sent comments refresh the comment data, and page drag offsets move and
 * fade the ad container.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import androidx.core.view.isVisible
import reader.chapter.ChapterReady
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.CommentSentListener
import app.reader.page.PageItem.PageStyle
import group.deny.ad.interstitial.InterstitialActivity
import guide.LongPressGuideDialog
import kotlin.math.abs
import kotlin.math.min
import reader.PageListener
import reader.PageOffsetListener

/**
 * callbackType only matters in onCommentSent: 1 reloads the chapter info, and any other value adds
 * a paragraph comment.
 */
class ReaderPageCallback(
    val fragment: WelvaNoFragment,
    val callbackType: Int
) : PageListener, CommentSentListener, PageOffsetListener {

    override fun onPageStyleChanged(
        currentPage: Int,
        lastPage: Int,
        chapterId: Int,
        pageType: PageStyle
    ) {
        val binding = fragment.binding
        // Any style other than PAYMENT clears the unlock-dialog flag and the payment and ad
        // chapter ids, while a PAYMENT page keeps them as they are.
        if (pageType != PageStyle.PAYMENT) {
            fragment.unlockDialogShown = false
            fragment.payChapterId = null
            fragment.adShowChapterId = null
        }
        fragment.pageStyle = pageType
        // The limitTime banner shows only when a real chapter (id not -1) is current and
        // timedPromptVisible is set.
        val isLimitTimeVisibility =
            fragment.viewModel.currentChapter().chapterId != -1 && fragment.timedPromptVisible
        binding.limitTime.isVisible = isLimitTimeVisibility

        if (!fragment.firstPageShown) {
            fragment.firstPageShown = true
        }

        // Only inner pages trigger read tracking: with lastPage 10, pages 1 to 8 qualify, while
        // pages 0 and 9 never do.
        if (!fragment.hasTrackedRead && currentPage != 0 && currentPage != lastPage - 1) {
            fragment.trackReadChapter(chapterId)
        }
        if (chapterId == -1) {
            if (!fragment.hasReportedStay) {
                fragment.trackReadStart()
            }
        }

        // Setting the flag here means later style changes skip trackChapterUnlock.
        if (!fragment.chapterUnlockTracked) {
            fragment.trackChapterUnlock(chapterId)
            fragment.chapterUnlockTracked = true
        }

        //同步进度条
        run {
            // The max is lastPage - 1 because pages are zero-based: with lastPage 5 the bar spans
            // 0..4, and currentPage is used as is.
            binding.readerSettingView.progressSeekBar.setMax(lastPage - 1)
            binding.readerSettingView.progressSeekBar.progress = currentPage
        }

        // 更新自动阅读进度
        with(fragment.mAutoReadingController) {
            if (isPlaying()) {
                // This return exits the whole callback, so auto-reading that has not advanced yet
                // is left running untouched.
                if (progress <= 0f) {
                    return
                }
                (viewRef.get() as android.view.View?)?.translationY = 0f
                state = -1
                reset()
                if (paused) {
                    (viewRef.get() as android.view.View?)?.let {
                        // A paused run rebases progress to startProgress minus the view's height
                        // and unpauses before the new animator starts.
                        progress = startProgress - it.height
                        paused = false
                    }
                }
                // A fresh animator from 0f over durationMillis replaces the old one and starts at
                // once.
                animator = createAnimator(durationMillis, 0f)
                animator?.start()
            }
        }
    }

    /**
     * 准备加获取评论数据
     */
    override fun onChapterSelected(currentChapterIndex: Int, isLastPage: Boolean) {
        val shownChapterIds = fragment.shownChapterIds.value
        // The interstitial is considered only outside auto scroll, on the last CONTENT page of a
        // chapter, and only when a reader_fullscreen_native ad is ready.
        if (!fragment.viewModel.isAutoScrolling) {
            fragment.binding.readerPageView.currentPageView?.currentPageItem?.pageStyle?.let { pageStyle ->
                if (pageStyle == PageStyle.CONTENT && isLastPage) {
                    if (fragment.adDelegate.hasReadyAds("reader_fullscreen_native")) { // 全屏广告开启
                        // shownChapterIds counts each chapter once, so revisiting the end of a
                        // chapter never advances the frequency count.
                        if (!shownChapterIds.contains(currentChapterIndex)) {
                            shownChapterIds.add(currentChapterIndex)
                            // For fullscreenStyle "4", the ad shows on every fullscreenMode-th
                            // newly finished chapter; for other types it shows on every one. With
                            // fullscreenMode 3, the 3rd and 6th distinct chapters trigger it.
                            val frequency = if (fragment.fullscreenStyle == "4") fragment.fullscreenMode else 1
                            if (shownChapterIds.size % frequency == 0) {
                                val context = fragment.requireContext()
                                context.startActivity(
                                    Intent(context, InterstitialActivity::class.java).apply {
                                        putExtra("ad_page_key", "reader_fullscreen_native")
                                    }
                                )
                            }

                        }
                    }
                }
            }
        }
        val pageTracker = fragment.viewModel

        // A missing cache entry leaves mCurrentChapter unchanged, so currentChapter below reads
        // the previously selected chapter.
        when (val result = pageTracker.chapterCache[currentChapterIndex]) {
            is ChapterReady -> {
                // A ready chapter also supplies chapterDetail and chapterIndex, and adds its
                // detail id to failedIds, with 0 standing in when detail is null.
                pageTracker.mCurrentChapter = result
                pageTracker.chapterDetail = result.content
                pageTracker.failedIds.add(result.detail?.id ?: 0)
                pageTracker.chapterIndex = result.chapterId
            }

            else -> {
                result?.let { status ->
                    pageTracker.mCurrentChapter = status
                    pageTracker.chapterIndex = status.chapterId
                }
            }
        }

        val chapter = pageTracker.currentChapter()
        val chapterId = chapter.chapterId
        val chapterName = chapter.detail?.name
        // pendingChapterId is cleared to 0 as soon as the current chapter differs from it.
        if (fragment.pendingChapterId != chapterId) fragment.pendingChapterId = 0

        if (chapterId == -1 && !fragment.hasReportedStay) fragment.trackReadStart()
        if (chapterId >= 0) {
            // Read and unlock tracking are skipped when the chapter equals requestedChapterId.
            if (chapterId != pageTracker.requestedChapterId) {
                fragment.trackReadChapter(chapterId)
                fragment.trackChapterUnlock(chapterId)
            }
            fragment.mAdapter.currentChapterId = chapterId
            // The whole adapter is rebound, so every item sees the new currentChapterId.
            fragment.mAdapter.notifyDataSetChanged()

            //加载评论和阅读进度
            pageTracker.mBatchCache[chapterId]?.let { commentGroup ->
                fragment.onCommentsLoaded(Pair(chapterId, commentGroup))
            } ?: pageTracker.loadChapterInfo(chapterId, false)
            //Ad 阅读区域
            fragment.adDelegate.adViewModel.apply {
                // A chapter_end ad is requested only when the first entry stored for that key is
                // non-empty; a missing key or a null first entry skips the request.
                pageAds["chapter_end"]?.get(0)?.let {
                    if (it.isNotEmpty()) {
                        requestAd("chapter_end", it)
                    }
                }

            }
            fragment.updateChapterEnd()
            // Auto-reading stops when a next page exists or the current page is UNLOCK: the
            // controller is reset, autoReadMode goes to 0, the controls are hidden, the bottom bar
            // is closed if shown, and a tip toast appears.
            if (fragment.mAutoReadingController.isPlaying()
                && (fragment.binding.readerPageView.hasNext()
                        || fragment.binding.readerPageView.currentPageView?.currentPageItem?.pageStyle == PageStyle.UNLOCK)
            ) {
                fragment.mAutoReadingController.reset()
                fragment.viewModel.autoReadMode = 0
                fragment.binding.readerAutoReadingController.isVisible = false
                if (fragment.binding.readerBottomPanel.isShown) {
                    fragment.toggleBottomBar()
                }
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                    fragment.requireContext(),
                    fragment.getString(R.string.reader_auto_read_unlock_tip)
                )
            }

            // chapterCode is read only when chapterDetail is non-null; otherwise it counts as 0,
            // so the guide check below fails.
            val pageChapterCode = if (pageTracker.chapterDetail != null) {
                pageTracker.currentChapter().detail?.chapterCode
            } else {
                0
            }
            // The long-press guide appears once, for chapter codes above 3, and the stored flag
            // blocks it afterwards.
            if ((pageChapterCode
                    ?: 0) > 3 && !fragment.settingsStore.longPressGuideShown
            ) {
                LongPressGuideDialog().show(fragment.childFragmentManager, "LongPressGuideDialog")
                fragment.settingsStore.longPressGuideShown = true
            }
        }
    }

    override fun onCommentSent(
        chapterId: Int,
        paragraphIndex: Int,
        commentContent: String,
        sendType: String?
    ) {
        when (callbackType) {
            // Type 1 reloads the chapter info with the second argument true; other types only add
            // a comment to the paragraph.
            1 -> {
                fragment.viewModel.loadChapterInfo(chapterId, true)
            }

            else -> {
                fragment.viewModel.addParagraphComment(chapterId, paragraphIndex)
            }
        }
    }

    override fun onPageOffsetChanged(offset: Float, direction: Int?, dragFromBoundary: Boolean) {

        val binding = fragment.binding
        // Offsets are ignored while the ad container is hidden.
        if (!binding.adContainerParent.isVisible) {
            return
        }

        // hasNext gates the two ad-animation flags and !hasNext gates the two payment flags, so at
        // most one pair can be true; within each pair, dragFromBoundary picks the prePages or the
        // nextPages check.
        val shouldShowPreAdAnim = if (binding.readerPageView.hasNext()) {
            binding.readerPageView.prePages.lastOrNull()?.currentPageItem?.pageStyle == PageStyle.CONTENT && !dragFromBoundary
        } else {
            false
        }
        val shouldShowNextAdAnim = if (binding.readerPageView.hasNext()) {
            binding.readerPageView.nextPages.lastOrNull()?.currentPageItem?.pageStyle == PageStyle.CONTENT && dragFromBoundary
        } else false
        val shouldShowPay = if (!binding.readerPageView.hasNext()) {
            binding.readerPageView.prePages.lastOrNull()?.currentPageItem?.pageStyle == PageStyle.PAYMENT && !dragFromBoundary
        } else false
        val shouldShowPrePay = if (!binding.readerPageView.hasNext()) {
            binding.readerPageView.nextPages.lastOrNull()?.currentPageItem?.pageStyle == PageStyle.PAYMENT && dragFromBoundary
        } else false

        val chapterInfo = fragment.viewModel.currentChapter()
        if (chapterInfo.chapterId != -1 && !shouldShowPreAdAnim && !shouldShowNextAdAnim) {
            val pageIndex = binding.readerPageView.currentPageView?.currentPageItem?.pageIndex
            // Execution continues only when a payment flag is set, or when direction is 0,
            // pageIndex is -1 and the drag does not start from the boundary.
            if ((direction == null || direction != 0 || pageIndex == null || pageIndex != -1 || dragFromBoundary)
                && !shouldShowPay && !shouldShowPrePay
            ) {
                return
            }
            // Here the ad container moves linearly with the offset: offset 0.5 on a 200px
            // container gives 100px, and alpha is min(1, |1 - 0.5|) = 0.5.
            binding.adContainerParent.translationY = binding.adContainerParent.height * offset
            binding.adContainerParent.apply { // 透明度也响应拖动状态
                alpha = min(1f, abs(1 - abs(offset)))
            }
            return
        }
        val maxOffset = binding.adContainerParent.height.toFloat() // 广告区域具体高度

        // In the ad-animation case the movement is inverted: offset 0.25 on 200px gives 0.75 * 200
        // = 150px with alpha 0.25, offset 0 pushes it a full height away at alpha 0, and offset ±1
        // puts it at 0 fully opaque.
        binding.adContainerParent.translationY =
            min(1f, abs(1 - abs(offset))) * maxOffset

        // 直接根据拖拽位置计算透明度：完全拖开时透明度为1，回弹时逐渐透明
        binding.adContainerParent.apply {
            alpha = abs(offset)
        }
    }

}
