/*
 * Runs the book reading screen: it wires the page view, the settings panel, the toolbar and the
 * catalog and bookmark drawer to BookReaderViewModel2, and it reacts to the view model's Rx
 * streams on the main thread. One ReaderLayout config holds font, size, spacing, theme and screen
 * size, and the page view, the setting view and both drawer adapters all read it; changes go
 * through notifyChanged to the registered listeners. onViewCreated builds the adapters, state
 * helpers and receivers before it calls ensureListener and ensureSubscribe. onResume and onPause
 * start and stop the read-time timer and the delayed report runnable, and onPause saves progress.
 * onDestroyView clears the subscriptions and unregisters what onViewCreated registered.
 */
package com.fentalix.app.ui.reader

import ad.ReaderPreferences
import adconfig.AdConfig
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import actions.PostedActions
import app.framework.common.ui.reader_group.ReaderClickActions
import app.framework.common.ui.reader_group.ReaderRetryActions
import com.appsflyer.AppsFlyerLib
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.CommentFloatFragment
import com.fentalix.app.ui.mine.VipViewModel
import com.fentalix.app.ui.reader.mark.BookmarkAdapter
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.FragmentReaderBinding
import dialog.LoadingDialog
import format.toRate
import group.deny.ad.admob.AdDelegateFragment
import group.deny.ad.admob.AdResult
import group.deny.ad.admob.AdStateListener
import group.deny.ad.admob.LoadingState
import group.deny.ad.admob.adFragmentLazy
import group.deny.ad.interstitial.InterstitialActivity
import group.deny.ad.interstitial.InterstitialAdMobActivity
import group.deny.app.analytics.AppsFlyerTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.data.worker.WorkerHelper
import group.deny.app.reader.BookPageView2
import group.deny.app.reader.ChapterCallback
import group.deny.app.util.WindowUtil
import group.deny.fentalix.injection.RepositoryProvider
import group.deny.reader.config.OptionConfig
import group.deny.reader.config.OptionLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import layout.ReaderLayout
import metrics.Dimens
import metrics.Haptics
import metrics.ScreenMetrics
import org.json.JSONObject
import per.goweii.anylayer.DialogLayer
import popup.ReaderPopup
import theme.ThemeManager
import themes.ImageTheme
import com.google.android.play.core.appupdate.UiHelpers
import typesetting.Typesetter
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.schedule

/**
 * Besides its own views, the fragment listens for option changes, screen tracking and ad
 * callbacks, so config changes and ad events reach it directly rather than through the view model.
 */
class ReaderFragment : BaseBindingFragment<FragmentReaderBinding>(), OptionConfig.OnOptionChangeListener,
    ScreenAutoTracker, AdStateListener {

    /**
     * Ad delegate created lazily by adFragmentLazy. canShow and getAd are asked by key, such as
     * "reader_fullscreen_native", "plug_screen" and "reader_bottom", before any ad is shown or
     * placed.
     */
    val mAdsFragment: AdDelegateFragment by adFragmentLazy(
        { AdDelegateFragment() },
        this
    )

    lateinit var mAdapter: CatalogAdapter
    lateinit var mBookmarkAdapter: BookmarkAdapter
    var mScrolled = false
    /**
     * Id of the chapter being fetched. It starts as the chapter argument in onViewCreated and is
     * replaced with the target id before each menu-driven loadChapter call.
     */
    var mLoadingChapterId = 0
    /**
     * Set only through setChapterLoading, together with the chapterLoading view's visibility. The
     * menu's previous and next buttons return early while it is true.
     */
    var mLoading = false
    var lastReportTime: Long = 0
    /**
     * Catalog visible range and item count. isCatalogScrollNeeded reads them to decide whether the
     * current chapter is far enough from view to scroll.
     */
    var mFirstVisible = 0
    var mLastVisible = 0
    var mTotalCount = 0
    /**
     * Non-null only while a read-time timer is running. startReportTimer and stopReportTimer read
     * and write it under synchronized(this), together with lastReportTime, because the timer
     * thread also touches both.
     */
    var reportTimer: Timer? = null
    lateinit var mLoadingDialog: LoadingDialog
    /**
     * Counts user-driven chapter changes. The fullscreen ad check increments it only when the
     * earlier conditions pass, because && short-circuits.
     */
    var mEndPageShown = false
    var mPageTurnCount = 0
    /**
     * Stays 0 until onAdConfigsLoaded copies the "reader_fullscreen_native" frequency in.
     */
    var mFullscreenAdFrequency = 0
    var isAdFree = false
    /**
     * Holds the rewardCount from onAdRewarded. onAdClosed refreshes the view model when it is
     * positive and then sets it back to 0.
     */
    var currentPage: Int = 0
    var mBottomAdConfig: AdConfig? = null
    lateinit var commentStateHelper: DefaultStateHelper
    var mChapterEndAdConfig: AdConfig? = null
    lateinit var catalogStateHelper: DefaultStateHelper
    var resumeTime: Long = 0
    var isInputShow = false
    /**
     * When false, the next page change that is neither the first nor the last page of a chapter
     * calls reportChapterRead, and the flag is then set back to true.
     */
    var mChapterReported = true
    /**
     * Always true, so the guide checks in the page listener always run. showReadingGuide decides
     * whether anything is shown.
     */
    val mShowGuide = true
    /**
     * Page index last passed to onPageChanged. It starts at -1 so the guide condition of page 0
     * cannot match before the first page change.
     */
    var mCurrentPageIndex = -1
    var mPageChangeCount = 0
    lateinit var mStateHelper: DefaultStateHelper
    var mRefreshOnResume = false
    var isBookLoaded = false

    /**
     * Built on first use from the saved options. The stored font code maps 1 to Lato, 2 to Libre
     * Baskerville and anything else to the system font, so a stored 1 loads R.font.lato_font. The
     * same mapping appears in onViewCreated and onTextFontChanged and must stay in step. This
     * reads mViewModel, so the first access also creates the view model from the arguments.
     */
    val mLayout by lazy {
        val optionConfig = OptionLoader.load(
            requireContext()
        )
        val fontType = when (mViewModel.readerPreference.textFont()) {
            1 -> TextFontType.LATO
            2 -> TextFontType.LIBRE
            else -> TextFontType.SYSTEM
        }
        optionConfig.setTypeface(
            when (fontType) {
                TextFontType.LATO -> ResourcesCompat.getFont(
                    requireContext(),
                    R.font.lato_font
                )

                TextFontType.LIBRE -> ResourcesCompat.getFont(
                    requireContext(),
                    R.font.librebaskerville_font
                )

                else -> Typeface.DEFAULT
            }
        )
        ReaderLayout(Typesetter(), optionConfig)
    }

    /**
     * The elvis defaults apply when the fragment has no arguments bundle. A missing key inside a
     * bundle already gives 0 or false from the Bundle getters.
     */
    val mBookId by lazy { arguments?.getInt("book_id") ?: 0 }
    val mChapterId by lazy { arguments?.getInt("chapter_id") ?: 0 }
    val _addToLibrary by lazy { arguments?.getBoolean("add_library") ?: false }
    val sourcePage by lazy { arguments?.getString("source_page") ?: "other" }
    val sourcePosition by lazy { arguments?.getString("source_position") }
    val _vipViewModel by lazy {
        ViewModelProvider(this, VipViewModel.Factory())[VipViewModel::class.java]
    }

    /**
     * Scoped to this fragment and built with the book and chapter ids read from the arguments, so
     * those ids are fixed for the life of the view model.
     */
    val mViewModel by lazy {
        ViewModelProvider(
            this,
            BookReaderViewModel2.Factory(mBookId, mChapterId)
        )[BookReaderViewModel2::class.java]
    }
    val _issueViewModel by lazy { ViewModelProvider(this, IssueViewModel.Factory())[IssueViewModel::class.java] }
    val _readerConfigViewModel by lazy {
        ViewModelProvider(
            this,
            ReaderConfigViewModel.Factory()
        )[ReaderConfigViewModel::class.java]
    }
    val mReportViewModel by lazy { ViewModelProvider(this)[ReadTimeReportViewModel::class.java] }
    /**
     * Scoped to the activity rather than the fragment, so its rewardsResult stream is shared with
     * anything else in the same activity that uses RewardsViewModel.
     */
    val _rewardsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            RewardsViewModel.Factory()
        )[RewardsViewModel::class.java]
    }

    var mFirstLoad = true
    var mReady: Boolean by ReadyProperty(false, this)
    var mSelectedText = ""
    var mScrollCatalog = true

    /**
     * Handles both actions that onViewCreated registers it for. A battery change passes the
     * "level" extra, or 0 when it is missing, to the page view. Each time tick re-renders the page
     * view through onOptionChanged with all three flags false.
     */
    val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val level = intent.getIntExtra("level", 0)
                mBinding.readerPageView.setBattery(level)
            } else if (Intent.ACTION_TIME_TICK == intent.action) {
                mBinding.readerPageView.onOptionChanged(false, false, false)
            }
        }
    }

    /**
     * Despite its name, it is registered with LocalBroadcastManager for the
     * "elritix.intent.action.PAY_RESULT" action. Any non-null intent posts PostedActions with code
     * 7 to the main handler 500 ms later, and onPause's removeCallbacksAndMessages drops it if it
     * has not run yet.
     */
    val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                handler.postDelayed(PostedActions(this@ReaderFragment, 7), 500L)
            }
        }
    }

    /**
     * Posted 5 minutes after each onResume and removed in onPause, so it runs only when the screen
     * stays resumed that long.
     */
    val reportRunnable = ReadTimeReportRunnable(this)

    val handler = Handler(Looper.getMainLooper())

    /**
     * onReachEnd pushes into this subject. ensureSubscribe throttles it to one event per 500 ms
     * before StartEndActionHandler sees it.
     */
    val endOfChapterSubject = PublishSubject.create<Unit>()

    /**
     * The "more" popup is made focusable and given its content view and animation style on first
     * use. update() is called after each change so the popup window applies it.
     */
    val mPopupView by lazy {
        ReaderPopup(requireContext()).also { builder ->
            builder.popupWindow.isFocusable = true
            val it = builder.popupWindow
            it.update()
            it.contentView =
                LayoutInflater.from(requireContext())
                    .inflate(
                        R.layout.reader_toolbar_more_layout,
                        null
                    )
            it.update()
            it.animationStyle = R.style.PopupAnimationStyle
            it.update()
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment reaches the CREATED state.
     */
    val mActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ReaderCallbacks(this))

    /**
     * With the default type "4", fullscreen ads follow mFullscreenAdFrequency. Any other type
     * gives a divisor of 1, so an ad is tried on every qualifying chapter change.
     */
    var mFullscreenAdType = "4"

    val pageListener = object : BookPageView2.ReaderEventListener {
        // The tooltip goes above the touch point when there is more than 150 dp of room, offset up
        // by 72 dp. Otherwise it goes 36 dp below. A touch at y equal to 200 dp therefore places
        // the tooltip at 128 dp, above the text.
        override fun onTextSelected(text: String, x: Float, y: Float, paragraph: Int) {
            mSelectedText = text
            Haptics.vibrate(requireContext())
            if (y > Dimens.dp(150.0f)) {
                showParagraphTooltip(true, x, y - Dimens.dp(72.0f), paragraph)
            } else {
                showParagraphTooltip(false, x, Dimens.dp(36.0f) + y, paragraph)
            }
        }

        override fun onChapterChanged(chapterId: Int, byUser: Boolean) {
            // Example: with type "4" and frequency 3, the counter reaches 3 on the third
            // user-driven change that passes the earlier checks, 3 % 3 is 0, and
            // InterstitialActivity starts. Changes not made by the user never move the counter.
            if (!isAdFree && byUser && mAdsFragment.canShow("reader_fullscreen_native")
                && ++mPageTurnCount % (if (mFullscreenAdType == "4") mFullscreenAdFrequency else 1) == 0
            ) {
                val context = requireContext()
                val intent = Intent(context, InterstitialActivity::class.java)
                intent.putExtra("ad_page_key", "reader_fullscreen_native")
                context.startActivity(intent)
            }
            val model = mViewModel
            // Chapter contents are keyed by the id as a string. When the chapter isn't cached,
            // mCurrentChapter keeps its old value, and that value is what gets added to
            // readChapterIds and reported.
            val content = model.chapterContents[chapterId.toString()]
            if (content != null) {
                model.mCurrentChapter = content.chapter
                model.mLastChapter = content.chapter
            }
            model.readChapterIds.add(model.mCurrentChapter.id)
            val currentChapterId = mViewModel.currentChapter().id
            reportChapterRead(currentChapterId)
            mAdapter.currentChapterId = currentChapterId
            mAdapter.notifyDataSetChanged()
            // Comments already cached for the chapter are applied at once. Otherwise a fetch is
            // started, and the result comes back through the paragraphCommentsReady stream.
            val comments = mViewModel.paragraphComments[currentChapterId]
            if (comments != null) {
                setParagraphComments(Pair(currentChapterId, comments))
            } else {
                mViewModel.fetchParagraphComments(currentChapterId)
            }
            // Only chapter changes increase mPageChangeCount. Page turns inside a chapter just
            // re-check the guide.
            if (mShowGuide) {
                mPageChangeCount++
                showReadingGuide()
            }
        }

        override fun onSelectionCleared() {
            mSelectedText = ""
        }

        override fun onReachStart() {
            UiHelpers.showShortToast(requireContext(), getString(R.string.message_reach_starting))
        }

        override fun onReachEnd() {
            UiHelpers.showShortToast(requireContext(), getString(R.string.message_reach_ending))
            endOfChapterSubject.onNext(Unit)
        }

        override fun onPageChanged(page: Int, pageCount: Int, chapterId: Int) {
            if (!isInputShow) {
                isInputShow = true
            }
            if (!mChapterReported) {
                if (page != 0 && page != pageCount - 1) {
                    reportChapterRead(chapterId)
                }
                mChapterReported = true
            }
            // The slider hides the header page. Example: with a header and pageCount 12, max is
            // 10. Page 0, the header, gives progress -1, so prevChapterHint goes invisible, and
            // page 1 gives progress 0.
            val hasHeaderPage = mBinding.readerPageView.currentChapter.hasHeaderPage
            val settingView = mBinding.readerSetting
            val progress = if (hasHeaderPage) page - 1 else page
            val max = if (hasHeaderPage) pageCount - 2 else pageCount - 1
            settingView.prevChapterHint.visibility = if (progress < 0) View.INVISIBLE else View.VISIBLE
            settingView.pageProgress.max = max
            settingView.pageProgress.progress = progress
            mCurrentPageIndex = page
            if (mShowGuide) {
                showReadingGuide()
            }
        }

        override fun onParagraphCommentClick(chapterId: Int, paragraph: Int) {
            // Opens the comment sheet in mode 5 for the tapped paragraph of the current chapter
            // and passes the current night state. The child fragment manager ties the dialog to
            // this fragment.
            val dialog = CommentFloatFragment.newInstance(
                5,
                mBookId,
                mViewModel.currentChapter().id,
                mViewModel.currentChapter().name,
                paragraph,
                mLayout.config.isNightTheme()
            )
            dialog.onCommentSent = CommentSentListener(this@ReaderFragment)
            dialog.onDismiss = CommentDismissListener(this@ReaderFragment)
            dialog.show(childFragmentManager, "CommentsListDialog")
        }
    }

    val menuEventListener = object : ReaderSettingView.MenuEventListener {
        override fun onProgressChanged(progress: Int) {
            // Undoes the header offset from onPageChanged: slider progress 0 becomes page 1 when
            // the chapter has a header page.
            var page = progress
            val binding = mBinding
            if (mBinding.readerPageView.currentChapter.hasHeaderPage) {
                page++
            }
            val pageView = binding.readerPageView
            val renderer = pageView.mCurrentRenderer
            if (renderer != null) {
                // jumpToPage does not notify the listener or redraw, so the steps that follow do
                // both by hand. They fire onPageChanged with the renderer's new index and count,
                // which updates the slider and report state, then draw into the page view's bitmap
                // and invalidate it.
                renderer.jumpToPage(page)
                val listener = pageView.readerEventListener
                val current = pageView.mCurrentRenderer!!
                val pageIndex = current.pageIndex
                val pageCount = current.pageCount()
                val latest = pageView.mCurrentRenderer!!
                val chapterId = latest.chapterId
                latest.checkLastPage()
                listener.onPageChanged(pageIndex, pageCount, chapterId)
                pageView.mCurrentRenderer!!.draw(
                    pageView.mCanvasBitmap,
                    pageView.mCanvas,
                    pageView.mPageWidth,
                    pageView.mPageHeight,
                    pageView.mLayout
                )
                pageView.invalidate()
            }
        }

        override fun onNextChapterClick() {
            if (mLoading) {
                return
            }
            // The previous and next buttons use the view model's chapter links. A null link shows
            // the end or start toast and loads nothing, and the loading flag blocks a second
            // request while one is in flight.
            val next = mViewModel.currentChapter().next
            if (next == null) {
                UiHelpers.showShortToast(requireContext(), getString(R.string.message_reach_ending))
                return
            }
            setChapterLoading(true)
            mLoadingChapterId = next.id
            mViewModel.loadChapter(0L, mLoadingChapterId, false)
        }

        override fun onParagraphCommentSwitch(enabled: Boolean) {
            // The preference is saved, and the flag is copied to all three renderers so pages
            // already laid out either side of the current one match after refresh.
            _readerConfigViewModel.preference.setParagraphCommentEnabled(enabled)
            val pageView = mBinding.readerPageView
            pageView.mCurrentRenderer?.commentsEnabled = enabled
            pageView.mNextRenderer?.commentsEnabled = enabled
            pageView.mPrevRenderer?.commentsEnabled = enabled
            pageView.refresh()
        }

        override fun onNightModeClick() {
            val theme = mLayout.config.theme
            // The analytics value reflects the theme before the switch: "2" when leaving night
            // mode, "1" when entering it. Only the setting view is told the new theme id here; the
            // layout config is not changed in this method.
            SensorsAnalytics.trackReaderSetting("mode", if (theme.isNight()) "2" else "1")
            if (theme.isNight()) {
                mBinding.readerSetting.setTheme(mLayout.config.dayThemeId)
            } else {
                mBinding.readerSetting.setTheme("night_theme")
            }
        }

        override fun onAutoUnlockChanged(enabled: Boolean) {
            mViewModel.autoUnlock.onNext(enabled)
        }

        override fun onPrevChapterClick() {
            if (mLoading) {
                return
            }
            val prev = mViewModel.currentChapter().prev
            if (prev == null) {
                UiHelpers.showShortToast(requireContext(), getString(R.string.message_reach_starting))
                return
            }
            setChapterLoading(true)
            mLoadingChapterId = prev.id
            mViewModel.loadChapter(0L, mLoadingChapterId, false)
        }

        override fun onCommentsClick() {
            // Mode 2 opens the chapter-level comment list, with no paragraph.
            CommentFloatFragment.newInstance(
                2,
                mBookId,
                mViewModel.currentChapter().id,
                mViewModel.currentChapter().name,
                isNightMode = mLayout.config.isNightTheme()
            ).show(childFragmentManager, "CommentsListDialog")
        }

        override fun onReloadClick() {
            toggleMenu()
            ReaderActivity.start(requireContext(), mBookId, source = "reader")
        }

        override fun onCatalogClick() {
            // A catalog request starts only when the adapter is empty. Without it, the drawer
            // opens at the top, because getCatalogPosition returns 0 when no chapter matches.
            if (mAdapter.isEmpty) {
                mViewModel.requestCatalog(false)
            }
            mAdapter.notifyDataSetChanged()
            val chapterId = mViewModel.currentChapter().id
            val position = getCatalogPosition(chapterId)
            mAdapter.currentChapterId = chapterId
            mAdapter.notifyDataSetChanged()
            mBinding.catalogList.setSelection(position)
            // The drawer is opened through open() because drawerListener keeps it in
            // LOCK_MODE_LOCKED_CLOSED while closed, which stops swipe gestures but still allows
            // opening from code.
            mScrollCatalog = true
            mBinding.drawerLayout.open()
            toggleMenu()
        }

        override fun onSendCommentsClick() {
            // Request code 100 matches the branch in onActivityResult that reloads after a
            // successful login.
            requireLoginThen(100, "reader", SendCommentAction(this@ReaderFragment))
        }
    }

    val settingListener = object : ReaderSettingView.SettingChangeListener {
        override fun onLineSpacingChanged(value: Int) {
            mLayout.config.setLineSpacing(Dimens.dpToPx(value))
            mLayout.config.notifyChanged()
        }

        override fun onTextSizeChanged(value: Int) {
            // sp is converted to whole pixels before comparing, so two slider values that truncate
            // to the same pixel size skip the re-layout.
            val textSize = Dimens.spToPx(value).toInt()
            if (mLayout.config.getTextSize() == textSize) {
                return
            }
            mLayout.config.setTextSize(textSize)
            mLayout.config.notifyChanged()
        }

        override fun onThemeChanged(themeId: String) {
            // The theme is applied to the config first, so the toolbar, app bar, setting panel and
            // outline colors below read the new theme. The same styling is done in onViewCreated,
            // and the two must change together.
            val theme = ThemeManager.getTheme(themeId)
            mBinding.readerSetting.setNightTheme(theme.isNight())
            mLayout.config.setTheme(theme)
            mLayout.config.notifyChanged()
            mBinding.appBar.background = mLayout.config.theme.getBackground(requireContext(), true)
            mBinding.readerSetting.background = mLayout.config.theme.getBackground(requireContext(), true)
            mBinding.readerOutline.setBackgroundResource(
                if (mLayout.config.theme.isNight()) R.drawable.background_reader_outline_night
                else R.drawable.background_reader_outline_normal
            )
            mBinding.toolbar.setTitleTextColor(mLayout.config.getTextColor())
            mBinding.toolbar.setNavigationIcon(
                if (mLayout.config.theme.isNight()) R.drawable.ic_arrow_back_24dp_99fff
                else R.drawable.ic_arrow_back_24dp
            )
            mBinding.toolbar.menu.findItem(R.id.more).setIcon(
                if (mLayout.config.theme.isNight()) R.drawable.ic_reader_menu_more_99fff
                else R.drawable.ic_reader_menu_more
            )
        }

        override fun onBrightnessChanged(value: Int, followSystem: Boolean) {
            if (followSystem) {
                WindowUtil.setBrightness(requireActivity().window, -1)
            } else {
                WindowUtil.setBrightness(requireActivity().window, value)
            }
        }

        override fun onAnimationChanged(animation: Int) {
            mBinding.readerPageView.setAnimatorRender(animation)
            // The choice is stored under "flip_animation", which onViewCreated reads back.
            // Analytics gets a 1-based number, so animation 0 is reported as "1".
            val editor = ReaderPreferences.mPreferences2.edit()
            editor.putInt("flip_animation", animation)
            editor.apply()
            SensorsAnalytics.trackReaderSetting("anim", (animation + 1).toString())
        }

        override fun onTextFontChanged(textFont: TextFontType) {
            when (textFont) {
                TextFontType.LATO -> {
                    mLayout.config.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.lato_font))
                    SensorsAnalytics.trackReaderSetting("font_style", getString(R.string.lato))
                }

                TextFontType.LIBRE -> {
                    mLayout.config.setTypeface(
                        ResourcesCompat.getFont(requireContext(), R.font.librebaskerville_font)
                    )
                    SensorsAnalytics.trackReaderSetting("font_style", getString(R.string.libre_baskerville))
                }

                else -> {
                    mLayout.config.setTypeface(Typeface.DEFAULT)
                    SensorsAnalytics.trackReaderSetting("font_style", getString(R.string.system_default))
                }
            }
            mLayout.config.notifyChanged()
            // Stores 1 for Lato, 2 for Libre and 0 for system, the codes that mLayout and
            // onViewCreated decode.
            mViewModel.readerPreference.setTextFont(
                when (textFont) {
                    TextFontType.LATO -> 1
                    TextFontType.LIBRE -> 2
                    else -> 0
                }
            )
        }
    }

    val chapterNavCallback = object : ChapterCallback {
        override fun isLastChapter(): Boolean {
            return mViewModel.currentChapter().next == null
        }

        override fun loadPrevChapter() {
            // These callbacks check the chapterLoading view rather than mLoading.
            // setChapterLoading keeps the two in step. isShown is also false while the view is
            // detached or has a hidden ancestor.
            if (mBinding.chapterLoading.isShown) {
                return
            }
            val prev = mViewModel.currentChapter().prev
            if (prev != null) {
                setChapterLoading(true)
                mViewModel.getPrevChapter(prev.id)
            }
        }

        override fun loadNextChapter() {
            if (mBinding.chapterLoading.isShown) {
                return
            }
            val next = mViewModel.currentChapter().next
            if (next != null) {
                setChapterLoading(true)
                mViewModel.getNextChapter(next.id)
            }
        }

        override fun isFirstChapter(): Boolean {
            return mViewModel.currentChapter().prev == null
        }

        override fun preloadNextChapter() {
            val next = mViewModel.currentChapter().next
            if (next != null) {
                // Locked chapters are not preloaded for guests
                if (next.vip == 1 && RepositoryProvider.getUserId() == 0) {
                    return
                }
                // Only the next chapter is preloaded, passing the extra argument 1.
                mViewModel.preloadChapter(next.id, 1)
            }
        }
    }

    val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            // Unlocked while open so the user can swipe it shut, and locked closed afterwards so a
            // swipe cannot open it.
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }

        override fun onDrawerClosed(drawerView: View) {
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    var mAdState = LoadingState.LOADING

    fun showReadingGuide() {
        // Shows once ever: only when the guide preference is not set, the reader is on page index
        // 0, and exactly two chapter changes have happened. The preference is set right after
        // showing.
        if (!_readerConfigViewModel.preference.isGuideShown() && mCurrentPageIndex == 0 && mPageChangeCount == 2) {
            val tips = resources.getString(R.string.reader_guide_tips_reading_mode)
            mBinding.guideView.setGuideTips(tips)
            mBinding.guideView.show()
            _readerConfigViewModel.preference.setGuideShown()
        }
    }

    // Compares the current chapter's catalog position with the visible range of the catalog list
    fun isCatalogScrollNeeded(): Boolean {
        // Positions are made 1-based by adding 1, so a chapter missing from the catalog counts as
        // position 1. Example: first 10, last 20, total 100, position 12 lies in the upper half of
        // the range, so the result is whether the last visible item isn't the last one, which is
        // true. Position 17 would give whether the first visible is 1, which is false.
        val position = getCatalogPosition(mViewModel.currentChapter().id) + 1
        if (position == 0) {
            return true
        }
        if (position == mTotalCount) {
            return false
        }
        return when {
            position <= mFirstVisible -> mLastVisible != mTotalCount
            position < mLastVisible ->
                if (position < (mFirstVisible + mLastVisible) / 2) mLastVisible != mTotalCount
                else mFirstVisible == 1

            else -> mFirstVisible == 1
        }
    }

    // Counts read chapters and finished books for the AppsFlyer milestones
    fun reportChapterRead(chapterId: Int) {
        // The running chapter count lives in AppsFlyerTracker's preferences, so it survives
        // restarts. The 10 and 50 milestone events fire only on the exact read that reaches them.
        val count = AppsFlyerTracker.mPref.getInt("chapter_read_count", 0) + 1
        if (count == 10) {
            AppsFlyerLib.getInstance()
                .logEvent(AppsFlyerTracker.mContext, "chapter_read_10", emptyMap<String, Any>())
        } else if (count == 50) {
            AppsFlyerLib.getInstance()
                .logEvent(AppsFlyerTracker.mContext, "chapter_read_50", emptyMap<String, Any>())
        }
        AppsFlyerTracker.mPref.edit().putInt("chapter_read_count", count).apply()
        SensorsAnalytics.trackChapterRead(
            mBookId.toString(),
            chapterId.toString(),
            mViewModel.currentChapter().name,
            mViewModel.bookTitle(),
            mViewModel.bookCategory(),
            mViewModel.currentChapter().vip != 1
        )
        // A finished-book check runs only on a chapter with no next link, and only when every
        // counted chapter has been loaded or the chapter count is unknown (0).
        if (mViewModel.currentChapter().next == null) {
            val model = mViewModel
            if (model.mChapterCount == 0 || model.mLoadedChapters.size == model.mChapterCount) {
                val bookId = mBookId.toString()
                val finished: Set<String> =
                    AppsFlyerTracker.mPref.getStringSet("finished_book", emptySet()) ?: emptySet()
                // Each book is added to the set at most once, and once the set holds more than 10
                // books it stops changing. The event name follows the size before adding: size 0
                // logs the first finish, and sizes 1, 4 and 9 log the 2nd, 5th and 10th.
                if (finished.size <= 10 && !finished.contains(bookId)) {
                    when (finished.size) {
                        0 -> AppsFlyerLib.getInstance()
                            .logEvent(AppsFlyerTracker.mContext, "finish_book_1", emptyMap<String, Any>())

                        1 -> AppsFlyerLib.getInstance()
                            .logEvent(AppsFlyerTracker.mContext, "finish_book_2", emptyMap<String, Any>())

                        4 -> AppsFlyerLib.getInstance()
                            .logEvent(AppsFlyerTracker.mContext, "finish_book_5", emptyMap<String, Any>())

                        9 -> AppsFlyerLib.getInstance()
                            .logEvent(AppsFlyerTracker.mContext, "finish_book_10", emptyMap<String, Any>())
                    }
                    // The stored set is copied into a new LinkedHashSet before saving, so the set
                    // that getStringSet returned is never changed in place.
                    val updated = LinkedHashSet<String>()
                    updated.addAll(finished)
                    updated.add(bookId)
                    AppsFlyerTracker.mPref.edit().putStringSet("finished_book", updated).apply()
                }
            }
        }
    }

    fun updateAddLibraryButton(inLibrary: Boolean) {
        mBinding.addLibrary.visibility = if (inLibrary) View.GONE else View.VISIBLE
    }

    fun updateCatalogSortButtons(normalOrder: Boolean) {
        mBinding.catalogSortNormal.visibility = if (normalOrder) View.VISIBLE else View.INVISIBLE
        // INVISIBLE rather than GONE keeps both buttons' space, so swapping them does not shift
        // the layout.
        mBinding.catalogSortReverse.visibility = if (!normalOrder) View.VISIBLE else View.INVISIBLE
    }

    fun setParagraphComments(pair: Pair<Int, Map<String, Int>>) {
        val pageView = mBinding.readerPageView
        val renderer = pageView.mCurrentRenderer
        // Counts are applied only when the current renderer shows the chapter they were fetched
        // for. Results for another chapter are dropped. Map keys are paragraph numbers as strings
        // and are parsed with toInt, so a non-numeric key throws NumberFormatException.
        if (renderer != null && renderer.chapterId == pair.first) {
            val comments = pageView.mCurrentRenderer!!.paragraphComments
            comments.clear()
            val list = ArrayList<Pair<Int, Int>>(pair.second.size)
            for ((key, value) in pair.second) {
                list.add(Pair(key.toInt(), value))
            }
            list.toMap(comments)
            pageView.refresh()
        }
    }

    /**
     * Uses the anylayer PopupLayer, with the top or bottom tooltip layout chosen by above. The
     * paragraph goes to the click binder, and a dismiss listener is added to a list that is
     * created first when the layer has none.
     */
    fun showParagraphTooltip(above: Boolean, x: Float, y: Float, paragraph: Int) {
        val context = requireContext()
        val layer = per.goweii.anylayer.PopupLayer(context)
        layer.config().x = x
        layer.config().x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, x, layer.context.resources.displayMetrics)
        layer.config().y = y
        layer.config().y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, y, layer.context.resources.displayMetrics)
        layer.config().contentLayoutId = if (above) R.layout.layout_reader_popup_tooltip
        else R.layout.layout_reader_popup_tooltip_bottom
        layer.config().animStyle = DialogLayer.AnimStyle.ALPHA
        layer.addDataBinder(ParagraphTooltipClickListener(this, paragraph))
        val dismissListener = ParagraphTooltipDismissListener(this)
        val listeners = layer.listeners
        if (listeners.dismissListeners == null) {
            listeners.dismissListeners = ArrayList(1)
        }
        listeners.dismissListeners.add(dismissListener)
        layer.show()
    }

    /**
     * Missing keys leave the earlier values in place. The bottom container is shown only when a
     * "reader_bottom" config exists and the user isn't ad-free. showBottomBanner runs before that
     * config is stored, and it only checks whether the delegate has a loaded banner.
     */
    override fun onAdConfigsLoaded(configs: Map<String, AdConfig>) {
        val chapterEnd = configs["chapter_end"]
        if (chapterEnd != null) {
            mChapterEndAdConfig = chapterEnd
        }
        val fullscreen = configs["reader_fullscreen_native"]
        if (fullscreen != null) {
            mFullscreenAdFrequency = fullscreen.frequency
            mFullscreenAdType = fullscreen.type
        }
        showBottomBanner()
        mBottomAdConfig = configs["reader_bottom"]
        mBinding.adContainerParent.visibility =
            if (mBottomAdConfig != null && !isAdFree) View.VISIBLE else View.GONE
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReaderBinding {
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        return FragmentReaderBinding.inflate(inflater, container, false)
    }

    /**
     * Linear search over the adapter's chapters. It returns 0 both for the first chapter and when
     * no chapter matches.
     */
    fun getCatalogPosition(chapterId: Int): Int {
        var position = 0
        for (item in mAdapter.chapters) {
            if (item.id == chapterId) {
                return position
            }
            position++
        }
        return 0
    }

    fun exitReader() {
        // The plug_screen interstitial is started before the activity finishes. onAdClosed also
        // finishes the activity when that ad closes.
        if (!isAdFree && mAdsFragment.canShow("plug_screen")) {
            val context = requireContext()
            val intent = Intent(context, InterstitialAdMobActivity::class.java)
            intent.putExtra("ad_page_key", "plug_screen")
            context.startActivity(intent)
        }
        activity?.finish()
    }

    fun showBottomBanner() {
        val ad = mAdsFragment.getAd("reader_bottom")
        // Acts only on a banner that has finished loading. The ad view is re-added to the ad's own
        // container, which is then moved into adContainer. Clearing each parent first lets the
        // views be added again without already having a child in that parent.
        if (ad != null && ad is AdResult.Banner && ad.state == LoadingState.LOADED) {
            val container = ad.container
            if (container != null) {
                val adView = container.adView
                if (adView != null) {
                    adView.d()
                    container.removeAllViews()
                    container.addView(adView)
                }
                mBinding.adContainer.removeAllViews()
                mBinding.adContainer.addView(container)
            }
        }
    }

    /**
     * Night themes use the lighter grey for the book name and chapter count and white for the sort
     * and detail labels. Day themes use the same dark color for all of them.
     */
    fun updateDrawerTextColors() {
        mBinding.run {
            val isNightTheme = mLayout.config.theme.isNight()
            val menuTextColor =
                if (isNightTheme) R.color.color_A3A1A6 else R.color.color_22162E
            val titleTextColor =
                if (isNightTheme) R.color.white else R.color.color_22162E
            drawerBookName.setTextColor(
                ContextCompat.getColor(requireContext(), menuTextColor)
            )
            catalogSortNormal.setTextColor(
                ContextCompat.getColor(requireContext(), titleTextColor)
            )
            catalogSortReverse.setTextColor(
                ContextCompat.getColor(requireContext(), titleTextColor)
            )
            drawerBookDetail.setTextColor(
                ContextCompat.getColor(requireContext(), titleTextColor)
            )
            drawerChapterCount.setTextColor(
                ContextCompat.getColor(requireContext(), menuTextColor)
            )
        }
    }

    fun setChapterLoading(show: Boolean) {
        mLoading = show
        mBinding.chapterLoading.isVisible = show
    }

    /**
     * A second start while a timer exists does nothing. The timer first fires after delay and then
     * every minute. Each tick reports the whole seconds since the last report and moves
     * lastReportTime forward. Example: a tick 60.7 s after the last report sends 60.
     */
    fun startReportTimer(delay: Long) {
        if (reportTimer != null) {
            return
        }
        synchronized(this) {
        lastReportTime = System.currentTimeMillis()

        reportTimer = Timer("report").also {
            it.schedule(delay, TimeUnit.MINUTES.toMillis(1)) {
                synchronized(this@ReaderFragment) {
                    // The identity check makes a tick that was already queued when stopReportTimer
                    // swapped the field do nothing, so a stopped timer cannot report again.
                    if (reportTimer !== it) return@schedule
                    val readTimeInSeconds =
                        (System.currentTimeMillis() - lastReportTime).div(1000).toInt()
                    lastReportTime = System.currentTimeMillis()
                    mReportViewModel.reportReadTime(readTimeInSeconds, true)
                }
            }
        }
        }
    }

    fun stopReportTimer() = synchronized(this) {
        val timer = reportTimer ?: return
        // One second is added to the final report. Example: stopping 30.4 s after the last report
        // sends 31.
        val readTimeInSeconds =
            ((System.currentTimeMillis() - lastReportTime) / 1000).toInt() + 1
        mReportViewModel.reportReadTime(readTimeInSeconds, false)
        timer.cancel()
        reportTimer = null
    }

    override fun getScreenUrl(): String {
        return "reader"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The backslash keeps Kotlin from treating $title as a template, so the property key
            // is the literal "$title".
            put("\$title", "reader")
        }
    }

    fun toggleMenu() {
        val binding = mBinding

        // The app bar's isShown decides the direction. Hiding slides the bar up and the bottom
        // menu down by their own heights and hides system UI. Showing moves both back to 0 and
        // shows system UI.
        if (binding.appBar.isShown) {
            WindowUtil.hideSystemUi(requireView())
            binding.appBar
                .animate()
                .translationY(-binding.appBar.height.toFloat())
                .withEndAction(androidx.activity.i_2(this, 11))
            binding.menuBottom
                .animate()
                .translationY(binding.menuBottom.height.toFloat())
                .withEndAction(BottomMenuHiddenAction(this))
        } else {
            WindowUtil.showSystemUi(requireView())
            binding.appBar.animate().translationY(0f).withStartAction(ToolbarShowActions(this, 0))
            binding.menuBottom.animate().translationY(0f).withStartAction(MenuShowActions(this, 0))
        }
    }

    override fun onAdRewarded(page: String, rewardCount: Int) {
        // Ad end slots are cleared from every renderer, and the page view is re-rendered without
        // them. mCurrentRenderer is dereferenced with !!, so this assumes a current renderer
        // exists.
        currentPage = rewardCount
        mBinding.readerPageView.run {
            mCurrentRenderer!!.endAd = null
            mPrevRenderer?.endAd = null
            mNextRenderer?.endAd = null
        }
        mBinding.readerPageView.onOptionChanged(false, false, false)
    }

    override fun onNativeAdStateChanged(loadingState: LoadingState) {
        mAdState = loadingState
    }

    override fun onOptionChanged(
        nightMode: Boolean,
        primaryColorChanged: Boolean,
        backgroundColorChanged: Boolean
    ) {
        // Only the nightMode flag triggers updates here. The other two flags are ignored. Both
        // drawer adapters get the night and image-theme state and redraw.
        if (nightMode) {
            mBinding.let {
                it.adContainerParent.run {
                    background = mLayout.config.theme.getBackground(
                        requireContext(),
                        true
                    )
                }

                it.readerPageView.run {
                    background = mLayout.config.theme.getBackground(
                        requireContext(),
                        true
                    )
                }
                it.drawerContent.run {
                    background = mLayout.config.theme.getBackground(
                        requireContext(),
                        true
                    )
                }
                updateDrawerTextColors()
            }

            mAdapter.run {
                isNight = mLayout.config.theme.isNight()
                isPictureTheme = mLayout.config.theme is ImageTheme
                notifyDataSetChanged()
            }
            mBookmarkAdapter.run {
                isNight = mLayout.config.theme.isNight()
                isPictureTheme = mLayout.config.theme is ImageTheme
                notifyDataSetChanged()
            }
        }
    }

    override fun onBannerAdStateChanged(loadingState: LoadingState) {
        val bindingVal = mBinding
        val isBottomAdVisible = bindingVal.adContainerParent.isVisible
        // The banner is placed only when the bottom container is visible and still empty, so a
        // later LOADED state does not add it twice.
        if (isBottomAdVisible && loadingState == LoadingState.LOADED && bindingVal.adContainer.childCount == 0) {
            showBottomBanner()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the one passed to requireLoginThen for sending comments. A successful
        // login reloads the book. Code 2020 is handed to the payment dialog child fragment.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mStateHelper.showLoading()
            mViewModel.refresh()
        } else if (requestCode == 2020) {
            childFragmentManager.findFragmentByTag("PaymentDialogFragment")
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        // Clears every subscription from ensureListener and ensureSubscribe. It also unregisters
        // both receivers that onViewCreated registered; unregistering one that was never
        // registered throws IllegalArgumentException.
        disposables.clear()
        mLoadingDialog.dismiss()
        requireContext().unregisterReceiver(batteryReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(timeTickReceiver)
        WorkerHelper.syncReadLog()
        WorkerHelper.syncBookmarks()
        mBinding.adContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        stopReportTimer()
        // Progress is saved and analytics sent only after mReady is true. Before that, only the
        // options are saved.
        if (mReady) {
            //保存阅读记录
            mViewModel.mLastChapter?.let { chapter ->
                val hasCatalog = mAdapter.chapters.isNotEmpty()
                val chapterId = chapter.id
                if (hasCatalog) {
                    val durationInMills = System.currentTimeMillis() - resumeTime
                    // Percentage by catalog position. Example: the 50th of 200 chapters gives 50 ×
                    // 100 / 200 = 25. A chapter missing from the catalog counts as position 1.
                    val readPercent = (getCatalogPosition(chapterId) + 1) * 100f / mAdapter.chapters.size
                    SensorsAnalytics.trackReadExit(
                        mBookId.toString(),
                        chapterId.toString(),
                        chapter.name,
                        readPercent.toRate(),
                        mViewModel.readChapterIds.size,
                        mViewModel.bookTitle(),
                        mViewModel.bookCategory(),
                        durationInMills.div(1000),
                        chapter.next == null,
                        isInputShow,
                        mViewModel.sourceType
                    )
                }
                val position = mBinding.readerPageView.currentPosition
                // The catalog index of the chapter is passed as pageIndex, and the page view's
                // position is cut to an Int.
                val pageIndex = getCatalogPosition(chapterId)
                mViewModel.saveReadingProgress(chapter.id, chapter.title, position.toInt(), pageIndex)
                WorkerHelper.syncReadLog()
            }
        }
        OptionLoader.save(requireContext(), mLayout.config)
        handler.removeCallbacks(reportRunnable)
        // Also drops any pending PostedActions posted by timeTickReceiver and any other message on
        // this main-thread handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (mReady) {
            // The first read-time report comes 5 seconds after resuming. Read chapters are reset
            // to just the current chapter when the list is not empty, so each resumed session
            // counts from there.
            startReportTimer(TimeUnit.SECONDS.toMillis(5))
            mViewModel.let {
                if (it.readChapterIds.size > 0) {
                    it.readChapterIds.clear()
                    it.readChapterIds.add(it.mCurrentChapter.id)
                }
            }
            resumeTime = System.currentTimeMillis()
            SensorsAnalytics.trackReadStart(
                mBookId.toString(),
                sourcePage,
                mViewModel.sourceType,
                sourcePosition
            )
        }
        val vipViewModel = _vipViewModel
        // Sends 1 into the VIP refresh subject on every resume, even before the reader is ready.
        vipViewModel.refreshSubject.onNext(1)
        handler.postDelayed(reportRunnable, TimeUnit.MINUTES.toMillis(5))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading id starts at the chapter passed in the arguments.
        mLoadingChapterId = mChapterId
        WindowUtil.hideSystemUi(view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.let { activity ->
                androidx.core.view.j_2.h(activity.window.attributes)
            }
        }

        val binding = mBinding

        binding.readerSetting.setOnApplyWindowInsetsListener(SettingInsetsListener())

        //初始化 Toolbar
        binding.toolbar.run {
            menu.clear()
            inflateMenu(R.menu.reader_setting_more_menu)
            setOnMenuItemClickListener(com.appsflyer.internal.f_2(this@ReaderFragment, 11))
        }

        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Created here because onDestroyView dismisses it, so it has to exist before any code path
        // that ends the view.
        mLoadingDialog = LoadingDialog(requireContext())

        getView()?.let {
            OneShotPreDrawListener.add(it, ReaderPreDrawAction(it, this))
        }
        // This is the first use of mLayout here, so it also builds the config and view model
        // before the adapters and page view take the config.
        mBookmarkAdapter = BookmarkAdapter(mLayout.config)
        binding.bookmarkList.run {
            layoutManager =
                LinearLayoutManager(requireContext())
            adapter = mBookmarkAdapter
        }
        binding.tableContent.isSelected = true
        binding.tableMark.isSelected = false
        binding.guideView.setOnClickListener(ReaderClickActions(this, 20))
        binding.readerStatus.run {
            // Each status area gets its own empty content and error-retry action and follows the
            // view lifecycle. The book status retry uses ReaderBookActions with code 1.
            mStateHelper = DefaultStateHelper(this).apply {
                setEmptyContent(
                    R.drawable.img_reader_empty_state,
                    getString(R.string.reader_empty_text_book_not_exists)
                )
                showErrorRetry(
                    getString(R.string.reader_error_text_open_book_failed),
                    ReaderBookActions(this@ReaderFragment, 1)
                )
                attachLifecycle(viewLifecycleOwner)
            }
        }
        binding.catalogStatus.run {
            catalogStateHelper = DefaultStateHelper(this).apply {
                setEmptyContent(
                    R.drawable.ic_reader_menu_left_empty,
                    getString(R.string.reader_empty_text_catalog_is_empty)
                )
                showErrorRetry(
                    getString(R.string.something_went_wrong),
                    ReaderRetryActions(this@ReaderFragment, 25)
                )
                attachLifecycle(viewLifecycleOwner)
            }
        }
        binding.bookmarkStatus.run {
            commentStateHelper = DefaultStateHelper(this).apply {
                setEmptyContent(
                    R.drawable.ic_book_detail_comment_empty,
                    getString(R.string.there_is_nothing)
                )
                showErrorRetry(
                    getString(R.string.something_went_wrong),
                    ReaderNavigationActions(this@ReaderFragment, 1)
                )
                attachLifecycle(viewLifecycleOwner)
            }
        }

        mBookmarkAdapter.run {
            setOnItemClickListener(ReaderCallbacks(this@ReaderFragment))
            setOnItemLongClickListener(BookmarkLongClickActions(this@ReaderFragment, 3))
        }
        // The screen size is set on the config before the page view is given the layout, so layout
        // starts with the right dimensions.
        mLayout.config.setScreenSize(ScreenMetrics.size())
        binding.readerPageView.run {
            mLayout = this@ReaderFragment.mLayout
        }
        binding.adContainerParent.run {
            background = mLayout.config.theme.getBackground(
                requireContext(),
                true
            )
        }
        binding.drawerContent.run {
            background = mLayout.config.theme.getBackground(
                requireContext(),
                true
            )
        }
        updateDrawerTextColors()
        binding.appBar.run {
            background = mLayout.config.theme.getBackground(
                requireContext(),
                true
            )
        }
        binding.readerSetting.run {
            background = mLayout.config.theme.getBackground(
                requireContext(),
                true
            )
        }
        binding.readerOutline.setBackgroundResource(
            if (mLayout.config.theme.isNight()) R.drawable.background_reader_outline_night
            else R.drawable.background_reader_outline_normal
        )

        binding.toolbar.run {
            setTitleTextColor(mLayout.config.getTextColor())
            setNavigationIcon(
                if (mLayout.config.theme.isNight()) R.drawable.ic_arrow_back_24dp_99fff else R.drawable.ic_arrow_back_24dp
            )
            menu.findItem(R.id.more).setIcon(
                if (mLayout.config.theme.isNight()) {
                    R.drawable.ic_reader_menu_more_99fff
                } else {
                    R.drawable.ic_reader_menu_more
                }
            )
        }
        // The fragment is registered before the page view, so both are told when notifyChanged
        // runs.
        mLayout.config.addOnChangeListener(this)
        mLayout.config.addOnChangeListener(binding.readerPageView)

        binding.readerPageView.setOnUnlockChapterClickListener(UnlockChapterClickListener(this))

        binding.readerSetting.setBrightness(true)
        binding.readerSetting.setTheme(mLayout.config.getThemeId())
        binding.readerSetting.setNightTheme(mLayout.config.isNightTheme())
        // The same stored animation index goes to the page view and the setting view, so the two
        // start out matching.
        val pagerAnimation =
            ReaderPreferences.mPreferences2.getInt("flip_animation", 0)
        binding.readerPageView.setAnimatorRender(pagerAnimation)
        binding.readerSetting.setAnimation(pagerAnimation)
        binding.readerSetting.setTextSize(mLayout.config.getTextSize())
        binding.readerSetting.setTextFont(
            when (mViewModel.readerPreference.textFont()) {
                1 -> TextFontType.LATO
                2 -> TextFontType.LIBRE
                else -> TextFontType.SYSTEM
            }
        )
        mAdapter = CatalogAdapter(
            requireContext(),
            mLayout.config
        )
        binding.catalogList.adapter = mAdapter
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_TIME_TICK)
        // Registering for ACTION_BATTERY_CHANGED returns the sticky battery intent, so
        // batteryReceiver gets a level right away.
        requireContext().registerReceiver(batteryReceiver, filter)
        LocalBroadcastManager.getInstance(requireContext()).run {
            registerReceiver(timeTickReceiver, IntentFilter("elritix.intent.action.PAY_RESULT"))
        }
        mPopupView.run {
            popupWindow.setOnDismissListener(PopupDismissListener())
            setOnItemClickListener(
                R.id.reader_menu_more_bookmark,
                ReaderMenuActions(this@ReaderFragment, 0)
            )

            setOnItemClickListener(
                R.id.reader_menu_more_report,
                ReaderReportActions(this@ReaderFragment, 0)
            )
        }
        // Runs last because the listeners and subscriptions use mAdapter, mBookmarkAdapter, the
        // state helpers and mLoadingDialog, which are all set above.
        ensureListener()
        ensureSubscribe()
    }

    fun ensureListener() {
        val binding = mBinding
        // Both tab click subscriptions are added to disposables, so onDestroyView clears them with
        // the rest.
        disposables.add(
            kotlin.reflect.o_2.f(binding.tableContent).subscribe(TabContentClickHandler(this))
        )
        disposables.add(
            kotlin.reflect.o_2.f(binding.tableMark).subscribe(TableMarkClickHandler(this))
        )
        binding.toolbar.setNavigationOnClickListener(ReaderNavigationActions(this, 0))
        binding.readerPageView.setOnMenuAreaClick(ReaderCallbacks(this))
        binding.readerStatus.setOnClickListener(ReaderStatusActions(this, 0))
        binding.drawerBookDetail.setOnClickListener(ReaderMenuActions(this, 1))
        binding.catalogSortNormal.setOnClickListener(ReaderReportActions(this, 1))
        binding.catalogSortReverse.setOnClickListener(ReaderCatalogActions(this, 0))
        binding.catalogList.onItemClickListener = CatalogItemClickListener(this)
        binding.catalogList.setOnScrollListener(CatalogScrollListener(this))
        requireView().setOnTouchListener(ReaderTouchListener(this))
        requireView().run {
            onFocusChangeListener = ReaderFocusChangeListener(this@ReaderFragment)
        }
        binding.actionView.setOnClickListener(ReaderViewClickActions(this@ReaderFragment, 1))
        binding.readerPageView.setReaderEventListener(pageListener)
        binding.readerPageView.setCallback(chapterNavCallback)
        binding.readerSetting.setMenuEventListener(menuEventListener)
        binding.readerSetting.setSettingChangeListener(settingListener)
        binding.drawerLayout.addDrawerListener(drawerListener)
        // The download state LiveData is observed with the view lifecycle owner, so it stops
        // delivering when the view is destroyed.
        WorkerHelper.downloadState(
            mBookId.toString()
        ).observe(
            viewLifecycleOwner,
            com.linecorp.linesdk.openchat.ui.a_2(this@ReaderFragment, 2)
        )
        binding.addLibrary.setOnClickListener(ReaderBookActions(this@ReaderFragment, 0))
    }

    fun ensureSubscribe() {
        registerUserObserver(UserChangeHandler(this))
        // Each stream goes through hide(), so subscribers see a plain Observable and cannot push
        // into the view model's subjects. Most streams switch to the main thread before their
        // handler runs.
        val chapterUnlocked = mViewModel.chapterUnlocked.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ChapterUnlockedHandler(this))
            .subscribe()
        val shield = mViewModel.shield.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ShieldHandler(this))
            .subscribe()
        val reportChapterResult = mViewModel.reportChapterResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportChapterResultHandler(this))
        val libraryFull = mViewModel.libraryFull.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(LibraryFullHandler(this))
            .subscribe()
        // sample delivers at most the latest id set every 500 ms and drops the ones in between.
        val subscribeIds = mViewModel.subscribeIds.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .sample(500L, TimeUnit.MILLISECONDS)
            .doOnNext(SubscribeIdsHandler(this))
            .subscribe()
        val pageState = mViewModel.pageState.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(PageStateHandler(this))
            .subscribe()
        val book = mViewModel.book.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(BookHandler(this))
            .subscribe()
        val bookFreeInfo = mViewModel.bookFreeInfo.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(BookFreeInfoHandler(this))
            .subscribe()
        val catalog = mViewModel.catalog.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CatalogHandler(this))
            .subscribe()
        // ChapterReadyHandler runs on whatever thread emits. Only ChapterReadyUiHandler runs after
        // the switch to the main thread.
        val chapterReady = mViewModel.chapterReady.hide()
            .doOnNext(ChapterReadyHandler(this))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ChapterReadyUiHandler(this))
            .subscribe()
        val paragraphCommentsReady = mViewModel.paragraphCommentsReady.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ParagraphCommentsReadyHandler(this))
            .subscribe()
        val subscribeBookResult = mViewModel.subscribeBookResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SubscribeBookResultHandler(this))
            .subscribe()
        val readLog = mViewModel.readLog.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReadLogHandler(this))
            .subscribe()
        val report = mReportViewModel.reportResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReportHandler(this))
            .subscribe()
        // Subscribed with no handler, so results are taken but nothing is done with them. The
        // rewards stream below only filters.
        val autoSubscribeResult = mViewModel.autoSubscribeResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        val rewardsResult = _rewardsViewModel.rewardsResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .filter(RewardsResultFilter)
            .subscribe()
        val cachedIds = mViewModel.cachedIds.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CachedIdsHandler(this))
            .subscribe()
        // throttleFirst passes the first event and ignores any others within 500 ms. It runs on
        // RxJava's computation scheduler, so StartEndActionHandler is not on the main thread.
        val startEndAction = endOfChapterSubject.hide()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext(StartEndActionHandler(this))
            .subscribe()
        val bookInLib = mViewModel.bookInLib.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(BookInLibHandler(this))
            .subscribe()
        // No observeOn, so ReportResultHandler runs on the thread that emits the issue report
        // result.
        val reportResult = _issueViewModel.reportResult.hide()
            .doOnNext(ReportResultHandler(this))
            .subscribe()
        // The state handler runs on the main thread. Filtering and the three mapping steps run on
        // the io scheduler, and the finished list goes back to the main thread for
        // BookmarkListHandler.
        val bookmark = mViewModel.bookmarks.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(BookmarkStateHandler(this))
            .observeOn(Schedulers.io())
            .filter(BookmarkFilter(this))
            .map(BookmarkDataMapper)
            .map(BookmarkItemMapper(this))
            .map(BookmarkGroupMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(BookmarkListHandler(this))
            .subscribe()
        // All 21 subscriptions made above are added here, so disposables.clear() in onDestroyView
        // ends every one of them.
        disposables.addAll(
            chapterUnlocked,
            libraryFull,
            subscribeIds,
            catalog,
            book,
            bookFreeInfo,
            pageState,
            chapterReady,
            subscribeBookResult,
            readLog,
            report,
            autoSubscribeResult,
            rewardsResult,
            cachedIds,
            startEndAction,
            paragraphCommentsReady,
            bookInLib,
            reportResult,
            bookmark,
            reportChapterResult,
            shield
        )
    }

    override fun onAdClosed(page: String) {
        // A positive reward count from onAdRewarded makes the view model refresh once, and the
        // count is then reset so later closes don't refresh again.
        if (currentPage > 0) {
            mViewModel.refreshAfterReward()
            currentPage = 0
        }
        if (page == "plug_screen") {
            requireActivity().finish()
        }
    }

    override fun onInterstitialAdStateChanged(loadingState: LoadingState) {
    }
}
