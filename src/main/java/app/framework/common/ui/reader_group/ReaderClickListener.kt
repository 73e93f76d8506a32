/*
 * Routes clicks on the reader screen to actions on the host WelvaNoFragment, with the integer
 * action given at construction choosing the branch. The branches retry loads through state
 * helpers, move the catalog list, toggle the top and bottom bars, start auto-reading or offer an
 * ad dialog, toggle paragraph comments, add or remove bookmarks, request login, or go back. Each
 * path calls SensorsDataAutoTrackHelper.trackViewOnClick exactly once, either just before an early
 * return or at the bottom.
 */
package app.framework.common.ui.reader_group

import android.view.View
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.google.android.play.core.appupdate.UiHelpers
import com.google.android.material.internal.ShowSystemBarsTask
import app.reader.page.PageItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.reader.click.AutoReadWatchAdDialog
import app.reader.page.ContentChapter
import group.deny.app.widgets.StatusLayout
import group.deny.fentalix.common.config.AppConfig
import app.framework.common.ui.reader_group.ReaderSetupSupplier

class ReaderClickListener(val fragment: WelvaNoFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // showLoading runs first, and also() then starts the reload, so the loading state is
            // visible before refresh begins.
            0->fragment.mStateHelper.showLoading().also { fragment.viewModel.refresh() }
            1->fragment.mBookmarkStateHelper.showLoading().also { fragment.viewModel.observeBookmarks() }
            2-> fragment.mBookIndexStateHelper.showLoading().also {
                fragment.viewModel.updateAutoBuy(true)
            }
            3->{
                // Jumps the catalog to the row that indexOfChapter finds for the current chapter,
                // then sets autoScrollCatalog to true.
                val chapterId = fragment.viewModel.currentChapter().chapterId
                val position = fragment.indexOfChapter(chapterId)
                val binding = fragment.binding
                binding.readerCatalog.setSelection(position)
                fragment.autoScrollCatalog = true
            }
            4->{
                // Steps one row back, for example catalogIndex 5 scrolls to row 4 at offset 0 over
                // 50 ms; at 0 or below nothing happens.
                if (fragment.catalogIndex > 0) {
                    val catalogIndex = fragment.catalogIndex
                    fragment.binding.readerCatalog.smoothScrollToPositionFromTop(catalogIndex - 1, 0, 50)
                }
            }
            5->{
                // Returns to the first row, skipped when catalogIndex is already 0 or less.
                if (fragment.catalogIndex > 0) {
                    fragment.binding.readerCatalog.smoothScrollToPositionFromTop(0, 0, 50)
                }
            }
            6-> {
                // During auto-reading the tap toggles the bottom bar, otherwise the top bar.
                if (fragment.mAutoReadingController.isPlaying()) {
                    fragment.toggleBottomBar()
                } else {
                    fragment.toggleTopBar()
                }
            }
            7->fragment.reportChapterLoaded()
            8->{
                // Auto-reading is refused with a toast on a cover page and on a shielded or unlock
                // page, and each refusal tracks the click before returning.
                val pageItem = fragment.binding.readerPageView.currentPageView
                    ?.currentPageItem
                val pageStyle = pageItem?.pageStyle
                if (PageItem.PageStyle.COVER == pageStyle) {
                    UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.reader_auto_read_cover_page_tip))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val currentPageShield = fragment.binding.readerPageView.currentPageShield
                // The shield flag is checked first, so the page style is read only for an
                // unshielded page.
                val showUnlockTip = currentPageShield
                        || (fragment.binding.readerPageView.currentPageView
                    ?.currentPageItem?.pageStyle == PageItem.PageStyle.UNLOCK)
                if (showUnlockTip) {
                    UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.reader_auto_read_unlock_tip))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val repository = fragment.settingsStore.repository.coreStore
                val cache = repository.cache
                // Per-user counter of free auto-reading starts, stored in the cache under a key
                // built from the user id.
                val freeAutoReading = cache.getInt(0, "${repository.userId()}_reader_auto_reading_free")
                when {
                    (freeAutoReading < AppConfig.logLevel) -> {
                        val repository1 = fragment.settingsStore.repository.coreStore
                        val cache1 = repository1.cache
                        cache1.putInt(freeAutoReading + 1, "${repository1.userId()}_reader_auto_reading_free")
                        fragment.startAutoReading(isThreeTimes = true, isAd = false)
                        fragment.toggleTopBar()
                    }
                    else -> {
                        // At or above the limit, an AutoReadWatchAdDialog is shown in the child
                        // fragment manager, wired to a ChapterEndListener and a
                        // ReaderSettingsListener, both with action 0.
                        val dialog = AutoReadWatchAdDialog().apply {
                            this.watchAdHelper = ChapterEndListener(fragment, 0)
                            this.welvaNo = ReaderSettingsListener(fragment, 0)
                        }
                        dialog.show(fragment.childFragmentManager, "ListenBookDialog")
                    }
                }
            }
            9->fragment.toggleBottomBar()
            10-> {
                // Flips the flag, stores it under show_paragraph_comments, then passes the new
                // value to the page view and swaps the switch icon, so the stored value and the UI
                // stay in step.
                val showParagraphComments = !fragment.showParagraphComments
                fragment.showParagraphComments = showParagraphComments
                fragment.settingsStore.repository.coreStore.cache
                    .putBoolean("show_paragraph_comments", fragment.showParagraphComments)
                fragment.binding.readerPageView.setParagraphCommentsVisible(fragment.showParagraphComments)
                fragment.binding.readerCommentSwitch.setImageResource(
                    if (fragment.showParagraphComments) R.drawable.ic_reader_comment_open
                    else R.drawable.ic_reader_comment_close,
                )
            }
            // Login is requested only while loginActionBlocked is false; action 13 below asks
            // without that check and passes a ReaderSetupSupplier with action 9 instead of 10.
            11->if (!fragment.loginActionBlocked) {
                fragment.requireLoginFromSource(null, "reader", ReaderSetupSupplier(fragment, 10))
            }
            12->{
                // Until the fragment is ready the click is only tracked.
                if (!fragment.isReady()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val chapterItem = fragment.binding.readerPageView.mCurrentChapterItem
                // Bookmarks change only for a ContentChapter that has page words. Either way, the
                // more popup is then dismissed and the top bar toggled.
                if (chapterItem is ContentChapter) {
                    // 当前页已有书签时移除，否则添加书签
                    if (fragment.binding.readerPageView.chapterPageWords.isNotEmpty()) {
                        if (fragment.binding.readerPageView.currentBookmarkPosition.isEmpty()) {
                            val currentChapter = fragment.viewModel.currentChapter()
                            // currentPosition is narrowed to Int, and the chapter name falls back
                            // to an empty string when detail is null.
                            fragment.viewModel.addBookmark(
                                currentChapter.chapterId,
                                fragment.binding.readerPageView.currentPosition.toInt(),
                                fragment.indexOfChapter(currentChapter.chapterId),
                                currentChapter.detail?.name ?: "",
                                fragment.binding.readerPageView.chapterPageWords,
                            )
                        } else {
                            fragment.viewModel.removeBookmark(
                                fragment.viewModel.currentChapter().chapterId,
                                fragment.binding.readerPageView.currentBookmarkPosition,
                            )
                        }
                    }
                }
                fragment.statusHelper.popupWindow.dismiss()
                fragment.toggleTopBar()
            }
            13->fragment.requireLoginFromSource(null, "reader", ReaderSetupSupplier(fragment, 9))
            14->fragment.requireActivity().onBackPressed()
            else -> {
                // Fallback for every other action value: when the fragment is ready and the status
                // layout shows an error, the tap only toggles the top bar.
                if (fragment.isReady() && fragment.mStateHelper.statusLayout?.state == StatusLayout.State.ERROR) {
                    fragment.toggleTopBar()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // When not ready but in the error state, the top panel is animated here. A shown
                // panel hides the system bars and slides up by its own height, then ends with
                // ReaderSettingVisibilityTask 5. A hidden panel shows the system bars after 50 ms
                // and slides back to 0, starting with task 6.
                if (fragment.mStateHelper.statusLayout?.state == StatusLayout.State.ERROR) {
                    if (fragment.binding.topPanel.isShown) {
                        val topPanel = fragment.binding.topPanel
                        com.facebook.appevents.internal.AppGlobalHelpers.hideSystemBars(fragment.requireView())
                        topPanel.animate()
                            .translationY(-topPanel.height.toFloat())
                            .withEndAction(ReaderSettingVisibilityTask(fragment, 5))
                    } else {
                        val view = fragment.requireView()
                        view.postDelayed(ShowSystemBarsTask(view, 1), 50)
                        fragment.binding.topPanel.animate()
                            .translationY(0f)
                            .withStartAction(ReaderSettingVisibilityTask(fragment, 6))
                    }
                }
            }
        }
        // Tracking for every branch that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
