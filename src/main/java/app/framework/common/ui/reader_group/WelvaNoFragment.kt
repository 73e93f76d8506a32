/*
 * Runs the book reader screen. onViewCreated wires the page view, settings panel, catalog,
 * bookmarks, ad delegate, receivers and an optional H5 web overlay, then subscribes to the reader,
 * payment, reading-time and login view models. Purchase results arrive through the PaymentListener
 * callbacks: the order in progress is held in pendingPurchase and restored orders in
 * pendingPurchases. Ad configs from onDataLoaded drive the bottom banner and the chapter-end
 * reward. onResume starts the reading report timer, onPause stops it, sends read_stop and saves
 * progress, and onDestroyView releases what onViewCreated set up.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.FunctionConsumer
import com.fentalix.app.ConsumerAdapter
import app.provider3.ServiceLocator as AccountManager
import app.ads.AdConfig
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import app.framework.common.ui.reader_group.payment.PaymentTaskRunnable
import app.framework.common.ui.reader_group.payment.PaymentViewModel
import app.framework.common.ui.reader_group.payment.RestorePurchaseAction
import app.billing.BillingPaymentManager as BillingClientWrapper
import app.reader.ReportIssueDialog
import app.share.ShareDialogFragment
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.mine.VipInfoViewModel
import com.fentalix.app.ui.payment.dialog.PaymentDialogFragment
import com.fentalix.app.ui.reader.mark.BookmarkAdapter
import app.reader.page.PageItem.PageStyle
import com.welvano.app.view.PageView
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.xm.analytics.SensorsAnalytics
import comment.ChapterComments
import app.binding.ReaderBinding
import app.dialog2.LoadingDialog
import app.reader.drawables.ScrimDrawable
import chapterdrawable.GiftAndCommentDrawable
import drawable.SelectedParagraphDrawable
import factory.ValueFactory
import com.fentalix.app.ui.gift.GiftsPackVoteFragmentDialog
import com.fentalix.app.ui.gift.OnSendGiftSuccessListener
import com.elritix.common.network.model.MessageModel
import group.deny.ad.admob.AdDelegateFragment
import group.deny.ad.admob.LazyAdDelegate
import group.deny.ad.admob.PageAdListener
import group.deny.ad.admob.AdmobAdCustomView
import group.deny.ad.admob.AdmobCustomAd
import group.deny.ad.admob.LoadingState
import group.deny.ad.interstitial.InterstitialAdMobActivity
import group.deny.h5.H5Manager
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.snsauth.AuthManager
import h5popup.H5PopupListener
import app.ui.PopupViewHolder
import com.fentalix.app.widgets.DefaultStateHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding3.view.clicks
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import app.model.PurchaseProduct as Product
import org.json.JSONObject
import app.payment.ConsumeResult
import app.payment.PurchaseResult
import app.payment.PurchaseInfo
import per.goweii.anylayer.DialogLayer
import mapping.ReaderMapper
import app.layout.TextPaginator
import app.reader.page.ChapterItem
import readermodel.CommentUserInfo
import app.reader.style.SettingsListener
import reader.chapter.ReaderPaymentData
import app.reader.AutoReadingAnimator
import app.reader.ChapterIndexAdapter
import app.reader.BadgeTextLayout
import app.reader.ChapterViewModel
import app.reader.ReaderSettingsViewModel
import com.fentalix.app.ui.payment.dialog.PaymentDialogFragment as ReaderSheetDialog
import app.reader.ReadingTimeViewModel
import app.reader.ReadingTimeSaveTask
import reader.ReaderLayoutRunnable
import app.framework.common.ui.reader_group.PopupActionBinder
import com.fentalix.app.ui.login.SocialLoginViewModel
import elritix.io.component.widget.GestureWebView
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements the ad, payment, H5 popup, gift and settings listener interfaces so those components
 * call back into the fragment itself. onViewCreated registers it with the ad delegate and with the
 * reader settings, and onDestroyView removes it from the settings again.
 */
class WelvaNoFragment : BaseBindingFragment<ReaderBinding>(), SettingsListener,
    ScreenAutoTracker, PaymentListener, PageAdListener,
    H5PopupListener, OnSendGiftSuccessListener {

    /**
     * The banner holder that loadBottomAd last attached to adContainer. onDestroyView destroys its
     * inner ad view and empties it, so this must point at the banner currently shown.
     */
    var adCustomView: AdmobAdCustomView? = null
    /**
     * Also reachable as currentChapterId. updateChapterEnd draws the chapter-end reward badge only
     * while this differs from the current chapter's id, so setting it to the current chapter keeps
     * the badge off for that chapter.
     */
    var pendingChapterId: Int = 0
    var pageStyle: PageStyle? = null
    var menuVisible = false
    var catalogOpened = false
    /**
     * Recomputed on every updateChapterEnd call and copied to viewModel.chapterEndAdShown. It ends
     * up true only when a chapter-end config exists, its interval and show count allow it, a
     * rewarded ad is ready and the chapter differs from pendingChapterId.
     */
    var chapterEndShown: Boolean = false
    /**
     * One of four conditions under which updateBannerAd hides the bottom banner; the others are
     * reason 1, no bottom config and an ad-free view model.
     */
    var bannerHidden: Boolean = false
    var bookmarkLoaded = false
    val adDelegateLazy = LazyAdDelegate(this, ValueFactory(8), 1)
    /**
     * The unchecked cast is not checked on this line. A supplier yielding another type fails only
     * where .value is read as PaymentLoadingDialog, through paymentLoadingDialog.
     */
    val adDelegateOwner = lazy(ReaderSetupSupplier(this, 8)) as Lazy<app.framework.common.ui.reader_group.payment.PaymentLoadingDialog>
    /**
     * Purchases being restored rather than bought. finishPurchase consults this list only when
     * pendingPurchase is null, and removes the entry whose productId matches.
     */
    val pendingPurchases: ArrayList<PurchaseInfo> = ArrayList()
    val productsLazy = lazy(ValueFactory(7))
    /**
     * The purchase started from this screen. While it is non-null, finishPurchase reports purchase
     * completion and clears it; a user cancel in onPurchaseResult clears it without reporting.
     */
    var pendingPurchase: Product? = null
    var pendingPair: Pair<*, *>? = null
    var pendingOrderId: String? = null
    var coverShown = false
    /**
     * An AtomicInteger, so increments and decrements from different threads do not lose counts.
     */
    val pageTurnCount = AtomicInteger(0)
    /**
     * Set to the first entry of platformList in onViewCreated, which throws if that list is empty.
     * It keys the billing-client map in onPurchaseResult. finishPurchase reports the channel as
     * huawei whenever this string contains that word, and as googleplay otherwise.
     */
    var paymentChannel = ""
    /**
     * Its balance is compared with the account's coins and premium in onResume; while balance is
     * null, no refresh check happens there.
     */
    val chapterState = ReaderPaymentData(emptyList<Any>(), emptyList<Any>(), null, null, null, "")
    val loadedChapters = LinkedHashMap<Any?, Any?>()
    @Suppress("UNCHECKED_CAST")
    val authManager = lazy(ReaderSetupSupplier(this, 14)) as Lazy<AuthManager>
    /**
     * Set before a full-screen ad for auto reading. onPageSelected starts auto reading with is_ad
     * true once that ad's page closes, and a failed load in onLoadingStateChanged starts it
     * without the ad. Both paths clear the flag.
     */
    var shouldOpenAutoReading = false
    /**
     * onLoadingStateChanged shows or dismisses the loading dialog only while this is non-empty. It
     * is reset to empty once the auto-reading ad is shown or fails to load.
     */
    var pageTag: String = ""
    val extraViewFactoryLazy = lazy(ReaderSetupSupplier(this, 15))
    /**
     * Sent unchanged as is_real_read in the read_stop event of onPause.
     */
    var isRealRead = false
    /**
     * Stamped by onResume. onPause sends read_time as the whole seconds since then; for example,
     * 125400 ms later gives 125.
     */
    var lastResumeTime = 0L
    @Suppress("UNCHECKED_CAST")
    val sourcePage = lazy(ReaderSetupSupplier(this, 16)) as Lazy<String>
    val referrerLazy = lazy(ReaderSetupSupplier(this, 17))
    var autoScrollCatalog = true
    var hasTrackedRead = false
    val readerLayoutLazy = lazy(ReaderSetupSupplier(this, 18))
    /**
     * lateinit: any access before onViewCreated assigns it throws
     * UninitializedPropertyAccessException, as the top-up path of onActivityResult would.
     */
    lateinit var mStateHelper: DefaultStateHelper
    val bookIdLazy = lazy(ReaderSetupSupplier(this, 19))
    @Suppress("UNCHECKED_CAST")
    val initialChapter = lazy(ReaderSetupSupplier(this, 20)) as Lazy<Int>
    val giftViewModelLazy = lazy(ReaderSetupSupplier(this, 29))
    val viewModelLazy = lazy(ReaderActionFunction(this, 0))
    val bookDetailLazy = lazy(ReaderActionFunction(this, 1))
    val readingTimeLazy = lazy(ReaderActionFunction(this, 2))
    val extraViewModelLazy = lazy(ReaderSetupSupplier(this, 0))
    val mineViewModelLazy = lazy(ReaderSetupSupplier(this, 1))
    val unlockViewModelLazy = lazy(ReaderSetupSupplier(this, 2))
    var selectedText: String? = null
    val billingClientsLazy = lazy(ReaderSetupSupplier(this, 3))
    val paymentViewModelLazy = lazy(ReaderSetupSupplier(this, 4))
    val bookmarks = ArrayList<Any?>()
    @Suppress("UNCHECKED_CAST")
    val platformList = lazy(ReaderSetupSupplier(this, 7)) as Lazy<List<String>>
    /**
     * Holds the chapter list that indexOfChapter scans and whose size divides the read progress in
     * onPause. It is created partway through onViewCreated, so neither of those may run before
     * that point.
     */
    lateinit var mAdapter: ChapterIndexAdapter
    lateinit var mBookmarkAdapter: BookmarkAdapter
    var firstChapterLoaded = false
    var catalogIndex = 0
    @JvmField var chapterEndVisible: Boolean = false
    /**
     * Delegated to PropertyChangeObserver. onResume and onPause run their reading-time, analytics
     * and auto-reading work only while it is true.
     */
    var mReady: Boolean by PropertyChangeObserver(this)
    fun isReady(): Boolean = mReady
    var selectedParagraph = ""
    var popupTooltip: per.goweii.anylayer.PopupLayer? = null
    /**
     * Start time of the running report timer; stopReportTimer measures the saved reading duration
     * from it.
     */
    var reportStartTime = 0L
    /**
     * adStartChapter, adEndChapter and adShownCount are the thresholds that shouldShowChapterAd
     * compares the 1-based chapter position against.
     */
    var adStartChapter = 0
    var adEndChapter = 0
    var adShownCount = 0
    var firstLoad = true
    /**
     * Non-null exactly while a report timer runs. startReportTimer returns early when it is set,
     * and stopReportTimer cancels it and sets it to null so the next resume can start a new timer.
     */
    var reportTimer: Timer? = null
    lateinit var mBookmarkStateHelper: DefaultStateHelper
    lateinit var mBookIndexStateHelper: DefaultStateHelper
    lateinit var mSocialLoginViewModel: SocialLoginViewModel
    lateinit var mAutoReadingController: AutoReadingAnimator
    /**
     * The battery and time-tick receiver is registered in onViewCreated and unregistered in
     * onDestroyView. The local payment-result and H5-refresh receivers follow the same pair, while
     * receiverRead is registered in onResume and unregistered in onPause.
     */
    val readerBroadcastReceiver = ReaderBroadcastReceiver(this, 1)
    val receiverPaymentResult = ReaderBroadcastReceiver(this, 0)
    /**
     * registerForActivityResult must be called before the fragment is created. A property
     * initializer meets this, since it runs during construction.
     */
    val loginLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), ReaderMenuListener(this))
    var isPendingRefresh = false
    var retryAfterError = false
    val receiverH5Refresh = ReaderBroadcastReceiver(this, 2)
    /**
     * Posted on handler five minutes (300000 ms) after each onResume. onPause removes every
     * callback and message of handler, so it runs only if the reader stays resumed that long.
     */
    val readerRunnable = ReaderSettingVisibilityTask(this, 7)
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    lateinit var mLoadingDialog: LoadingDialog
    var unlockDialogShown = false
    var rewardPending = false
    var autoReadingPaused = false
    val settingsStoreLazy = lazy(ReaderSetupSupplier(this, 12))
    val moreMenuHelperLazy = lazy(ReaderSetupSupplier(this, 13))
    var webView: GestureWebView? = null
    val adFragmentNames = listOf(
        AdDelegateFragment::class.simpleName,
        CommentListDialog::class.simpleName,
        CommentDetailDialog::class.simpleName,
        GiftsPackVoteFragmentDialog::class.simpleName,
        ReaderSheetDialog::class.simpleName,
        ShareDialogFragment::class.simpleName,
        ReportIssueDialog::class.simpleName
    )
    /**
     * Registered recursively on childFragmentManager in onViewCreated, so it also sees fragments
     * nested inside child fragments. It is unregistered in onDestroyView.
     */
    private val pageCallback = AutoReadingLifecycleCallbacks(this)
    var hasReportedStay = false
    /**
     * Read as a MutableSet and emptied in onDestroyView.
     */
    val dismissFlagsLazy = lazy(ValueFactory(6))
    /**
     * fullscreenMode and fullscreenStyle take loopNum and loopUnit of the reader_fullscreen_native
     * config in onDataLoaded. Without that config they keep 0 and "4".
     */
    var fullscreenMode = 0
    var fullscreenStyle = "4"
    /**
     * Installed as the page view's reader event listener. updateBannerAd casts the page view's
     * listener to ReaderPageCallback and reaches this fragment through it, so installing another
     * listener type breaks that cast.
     */
    val readerEventListener = ReaderPageCallback(this, 3)
    val menuEventListener = ReaderSettingsListener(this, 2)
    val readerSettingsListener: ReaderSettingsListener = ReaderSettingsListener(this, 4)
    val readerCallback = ChapterEndListener(this, 4)
    val drawerListener = ReaderDrawerListener(this)
    val receiverRead = ReaderBroadcastReceiver(this, 3)
    /**
     * The reward amount that onPageChanged last reported. When it is above 0, onPageSelected
     * toasts it, reloads the chapter and resets it to 0.
     */
    var pendingAdReward = 0
    /**
     * All three configs come from onDataLoaded. bottomAdConfig and bannerCloseConfig are
     * overwritten with null when their key is missing, while chapterEndConfig keeps its last
     * value.
     */
    var bottomAdConfig: AdConfig? = null
    var bannerCloseConfig: AdConfig? = null
    var chapterEndConfig: AdConfig? = null
    var isDownloading = false
    var showParagraphComments = true
    var firstPageShown = false
    var chapterUnlockTracked = false
    var pendingChapterIndex = 0
    var pendingProductId: String? = null
    var timedPromptVisible = false
    var pendingBookIndexRefresh = false
    var bookId2: String? = null
    /** The product name of each SKU an order was started for, by SKU id. */
    val platformMap = LinkedHashMap<String, String>()
    /** Set while the report dialog of a selected paragraph is open. */
    var reportDialogShown = false
    /** Set while a login-only action of the reader must not start again. */
    var loginActionBlocked = false

    // Decides from the current chapter position whether the chapter ad may show.
    fun shouldShowChapterAd(): Boolean {
        // The position is 1-based; an id that indexOfChapter cannot find counts as position 1. Up
        // to adStartChapter, the ad shows while adEndChapter differs from adShownCount. Strictly
        // between start and end, positions below the integer midpoint use that same test, and the
        // rest show only when adStartChapter is 1. From adEndChapter on, the ad shows only when
        // adStartChapter is 1.
        val index = indexOfChapter(viewModel.currentChapter().chapterId) + 1
        if (index != 0) {
            if (index <= adStartChapter) {
                if (adEndChapter != adShownCount) {
                    return true
                }
            } else {
                // With start 3, end 10 and shown 0: position 2 shows. Position 5 is below the
                // midpoint 6 and shows, since 10 differs from 0. Position 7 does not show, because
                // start is not 1. Position 12 does not show either.
                if (index > adStartChapter && index < adEndChapter) {
                    return if (index < (adStartChapter + adEndChapter) / 2) {
                        adEndChapter != adShownCount
                    } else {
                        adStartChapter == 1
                    }
                }
                if (adStartChapter == 1) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Sends read_chapter for the current chapter. chapter_code falls back to 0 without a detail,
     * free is true when the detail's vip is 1, reading_method is auto_reading while the controller
     * plays, and is_last_chapter is true when there is no next chapter id. It needs
     * mAutoReadingController, which is assigned at the end of onViewCreated.
     */
    fun trackReadChapter(chapterId: Int) {
        val bookId = bookId.toString()
        val chapter = chapterId.toString()
        val chapterCode = viewModel.currentChapter().detail?.chapterCode ?: 0
        val isLastFree = viewModel.isLastFreeChapter()
        val isFirstLocked = viewModel.isFirstVipChapter()
        val free = viewModel.currentChapter().detail?.vip == 1
        val isAutoReading = mAutoReadingController.isPlaying()
        val isLastChapter = viewModel.currentChapter().nextChapterId == null
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("chapter_id", chapter)
        properties.put("chapter_code", chapterCode)
        properties.put("is_last_free", isLastFree)
        properties.put("is_first_locked", isFirstLocked)
        properties.put("free", free)
        properties.put("reading_method", if (!isAutoReading) "read" else "auto_reading")
        properties.put("is_last_chapter", isLastChapter)
        SensorsAnalytics.track("read_chapter", properties)
        hasTrackedRead = true
    }

    /**
     * Reports a book-details view with the source page and the read log's chapter id, which is "0"
     * when there is no read log. It then sets hasReportedStay.
     */
    fun trackReadStart() {
        val source = sourcePage.value
        val bookId = bookId.toString()
        val readLog = viewModel.readLog()
        SensorsAnalytics.trackViewBookDetails(source, bookId, true, (readLog?.chapterId ?: 0).toString())
        hasReportedStay = true
    }

    /**
     * Reports a locked-chapter view only for signed-in users, and only when the shown item is an
     * unlock page (type "3") or a payment page (type "4"). Other items and a null item send
     * nothing. The discount flag is true whenever the hint's real price differs from its original
     * price.
     */
    fun trackChapterUnlock(chapterId: Int) {
        val currentChapterItem = binding.readerPageView.mCurrentChapterItem ?: return

        if (currentChapterItem is UnlockPageItem) {
            if (AccountManager.isLoggedIn()) {
                val chapterCode = viewModel.mCurrentChapter.detail?.chapterCode ?: 0
                val locked = viewModel.isFirstLockedChapter(chapterId)
                val hint = currentChapterItem.unlockHint
                SensorsAnalytics.trackViewChapterLocked(
                    bookId.toString(),
                    chapterId.toString(),
                    chapterCode,
                    locked,
                    hint.realPrice,
                    hint.realPrice != hint.originalPrice,
                    "3"
                )
            }
        } else if (currentChapterItem is PaymentPageFactory && AccountManager.isLoggedIn()) {
            val chapterCode = viewModel.mCurrentChapter.detail?.chapterCode ?: 0
            val locked = viewModel.isFirstLockedChapter(chapterId)
            val hint = currentChapterItem.unlockHint
            SensorsAnalytics.trackViewChapterLocked(
                bookId.toString(),
                chapterId.toString(),
                chapterCode,
                locked,
                hint.realPrice,
                hint.realPrice != hint.originalPrice,
                "4"
            )
        }
    }

    /**
     * Exactly one of the two catalog position pointers shows: the top one when isVisible is true,
     * otherwise the bottom one. INVISIBLE keeps the hidden pointer's space in the layout, unlike
     * GONE.
     */
    fun toggleContentVisibility(isVisible: Boolean) {
        binding.readerCatalogPositionPointerTop.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.readerCatalogPositionPointerBottom.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Auto reading is paused before the popup opens; this method does not resume it.
     */
    fun showAutoReadingTooltip(isTop: Boolean, top: Float, id: Int, content: String) {
        mAutoReadingController.pause()
        val pop = per.goweii.anylayer.PopupLayer(requireContext())
        pop.callback = null
        // The popup is anchored at the horizontal screen centre. applyDimension with
        // COMPLEX_UNIT_PX returns its input unchanged, so x stays half the screen width in pixels
        // and y stays at top.
        val x = (resources.displayMetrics.widthPixels / 2).toFloat()
        pop.config().x = x
        pop.config().x = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            x,
            pop.context.resources.displayMetrics
        )
        pop.config().y = top
        pop.config().y = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            top,
            pop.context.resources.displayMetrics
        )
        pop.config().contentLayoutId = if (isTop) R.layout.layout_reader_popup_tooltip else R.layout.layout_reader_popup_tooltip_bottom
        pop.config().animStyle = DialogLayer.AnimStyle.ALPHA

        val listeners = pop.listeners
        val showListener = PopupActionBinder(id, this, content)
        // The layer's listener lists can be null, so each list is created with room for one entry
        // before the show and dismiss listeners are added.
        if (listeners.showListeners == null) {
            listeners.showListeners = ArrayList(1)
        }
        listeners.showListeners.add(showListener)
        val dismissListener = ReaderDismissListener(this)
        if (listeners.dismissListeners == null) {
            listeners.dismissListeners = ArrayList(1)
        }
        listeners.dismissListeners.add(dismissListener)
        // Each call replaces the stored layer with the new one; the previous layer is not
        // dismissed here.
        popupTooltip = pop
        pop.show()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReaderBinding {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return ReaderBinding.bind(inflater.inflate(R.layout.reader, container, false))
    }

    /**
     * Adds the book to the library through the view model and reports it. Without a read log, the
     * chapter id string is "null", since toString on a null Int? yields that text.
     */
    fun reportChapterLoaded() {
        viewModel.addToLibrary()
        val readLog = viewModel.readLog()
        SensorsAnalytics.trackAddToLibrary(
            bookId.toString(),
            readLog?.chapterId.toString(),
            true,
            "2"
        )
    }

    fun initWebView() {
        // Uses the application context, so the WebView holds no reference to the activity. It is
        // inserted at index 0 of touchView, so it draws beneath any children already there. It is
        // created only when an H5 config exists, and destroyed in onDestroyView.
        webView = GestureWebView(requireActivity().applicationContext)
        binding.touchView.apply {
            addView(webView, 0)
        }
        webView?.webViewClient = ReaderWebViewClient(this)
        webView?.webChromeClient = ReaderWebChromeClient(0)
    }

    fun showPlugScreenAd() {
        // Starts the interstitial activity only when the view model is not ad-free and the
        // delegate has a ready plug_screen ad; the extra passes that placement key. When that page
        // is selected, onPageSelected finishes the reader.
        if (!viewModel.adFree && adDelegate.hasReadyAds(PLUG_SCREEN)) {
            val context = requireContext()
            val intent = Intent(context, InterstitialAdMobActivity::class.java)
            intent.putExtra(PAGE_KEY, PLUG_SCREEN)
            context.startActivity(intent)
        }
    }

    /**
     * A linear scan that returns the 0-based position of the id. A missing id also gives 0, the
     * same as the first chapter, so callers cannot tell the two apart. For example, ids [11, 12,
     * 13] give 2 for 13 and 0 for 99.
     */
    fun indexOfChapter(chapterId: Int): Int {
        for ((idx, chapter) in mAdapter.chapters.withIndex()) {
            if (chapter.id == chapterId) return idx
        }
        return 0
    }

    fun exitReader() {
        // The ad activity starts before the reader finishes, so it opens over the closing screen.
        showPlugScreenAd()
        activity?.finish()
    }

    val adDelegate: AdDelegateFragment get() = adDelegateLazy.value as AdDelegateFragment

    /**
     * Any boxed number from the supplier is accepted and truncated to Int.
     */
    val bookId: Int get() = (bookIdLazy.value as Number).toInt()

    /** Set when the payment screen is opened; on resume the purchases are queried again. */
    var paymentLaunched by this::isPendingRefresh

    /** The chapter the reader returns to after a reload. */
    var currentChapterId by this::pendingChapterId

    /** Set after a purchase reload; the next payment refresh then reloads the chapters once. */
    var needRefresh = false

    /** The chapter open when a whole-book subscription started. */
    var lastChapterId = 0

    /** Set by the settings' clear-cache request. */
    var clearCacheReq = false

    /** The payment channels, as the payment view model last gave them. */
    val preloadList = ArrayList<Any?>()

    /** The payment page's shared state: channels, products, state and chosen channel. */
    val paymentInfo get() = chapterState

    /** The dialog shown while the payment view model loads. */
    val paymentLoadingDialog get() = adDelegateOwner

    /** The orders still being completed with the server; the finishing dialog closes at zero. */
    val pendingCounter get() = pageTurnCount

    /** Opens the rewards screen; its result (1001) reloads the chapter, as loginLauncher's callback handles it. */
    val rewardsLauncher get() = loginLauncher

    fun showLoading(show: Boolean) = viewModel.showLoading(show)

    fun readerLayout(): TextPaginator = readerLayoutLazy.value as TextPaginator

    val statusHelper: PopupViewHolder get() = moreMenuHelperLazy.value as PopupViewHolder

    fun paymentManager(): PaymentViewModel {
        return paymentViewModelLazy.value as PaymentViewModel
    }

    val viewModel: ReaderViewModel get() = viewModelLazy.value as ReaderViewModel

    @Suppress("UNCHECKED_CAST")
    fun products(): List<Product> = productsLazy.value as List<Product>

    val settingsStore: ReaderSettingsViewModel get() = settingsStoreLazy.value as ReaderSettingsViewModel

    val paymentViewModel: PaymentViewModel get() = paymentViewModelLazy.value as PaymentViewModel

    /**
     * Dismisses the loading dialog and shows an error dialog with the given message, or the
     * generic error text when the message is null. It then reports the purchase as failed through
     * finishPurchase with the same reason.
     */
    fun showPaymentError(productId: String, reason: String, message: String?) {
        mLoadingDialog.dismiss()
        val msg = message ?: getString(R.string.dialog_text_error_other)
        AlertDialog.Builder(requireContext())
            .setMessage(msg)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create()
            .show()
        finishPurchase(productId, reason, false)
    }

    /**
     * Has two exclusive paths. With no pendingPurchase, the product is treated as a restore: the
     * matching entry leaves pendingPurchases and, if the product is in products(), a restore event
     * is sent. Otherwise only purchase completion is tracked, and pendingPurchase is cleared.
     */
    fun finishPurchase(productId: String, reason: String, isSuccess: Boolean) {
        val pendingPurchase = pendingPurchase
        if (pendingPurchase == null) {
            val purchaseInfo = pendingPurchases.firstOrNull { it.productId == productId }
            if (purchaseInfo != null) {
                pendingPurchases.remove(purchaseInfo)
                val product = products().firstOrNull { it.id == productId }
                if (product != null) {
                    val channel = if (!paymentChannel.contains("huawei")) "googleplay" else "huawei"
                    // Non-numeric coin or premium text counts as 0, and priceValue is divided by
                    // 100; for example, 499 is reported as 4.99.
                    SensorsAnalytics.trackRestorePurchase(
                        product.coinNum.toIntOrNull() ?: 0,
                        product.priceValue / 100.0f,
                        product.premium.toIntOrNull() ?: 0,
                        product.id,
                        isSuccess,
                        channel,
                        "1",
                        sourcePage.value,
                        reason
                    )
                }
            }
            return
        }
        SensorsAnalytics.trackPurchaseComplete(reason, isSuccess)
        this.pendingPurchase = null
    }

    fun loadBottomAd() {
        val ad = adDelegate.adViewModel.takeAd(BOTTOM_READER_AD)
        // Only a loaded AdmobCustomAd is attached. Any other holder type or state leaves the
        // current banner as it is.
        if (ad != null && ad is AdmobCustomAd && ad.state == LoadingState.LOADED) {
            val adCustomView = ad.adView
            if (adCustomView != null) {
                this.adCustomView = adCustomView
                binding.adContainerClose.visibility = View.VISIBLE

                val adView = adCustomView.adView
                if (adView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise. So the ad view is detached from its old parent first and the
                    // holder is emptied before it is re-added. resume() is then called on the
                    // attached ad view.
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeAllViews()
                    }
                    adCustomView.removeAllViews()
                    adCustomView.addView(adView)
                    adView.resume()
                }
                // The container is emptied before the holder is added, so it only ever holds one
                // banner holder.
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(adCustomView)
            }
        }
    }

    fun updateBannerAd(reason: Int) {
        // The banner should show unless reason is 1, there is no bottom-ad config, the reader is
        // ad-free or bannerHidden is set. The block below runs only when the current visibility
        // differs from that answer.
        val shouldShow = !(reason == 1 || bottomAdConfig == null || viewModel.adFree || bannerHidden)
        if ((binding.adContainerParent.visibility == View.VISIBLE) != shouldShow) {
            binding.adContainerParent.visibility = if (shouldShow) View.VISIBLE else View.GONE
            // The page view reserves 64 dp at the bottom for the banner, or nothing when hidden,
            // then posts a layout runnable and redraws.
            binding.readerPageView.setBannerAdHeight(if (shouldShow) util.DensityUtils.dpToPx(64.0f).toInt() else 0)
            val readerView = binding.readerPageView
            readerView.post(ReaderLayoutRunnable(readerView, 1))
            readerView.invalidate()
            val listener = readerView.readerEventListener
            if (listener != null) {
                // The reader's event listener must be a ReaderPageCallback, or this cast fails.
                val fragment = (listener as ReaderPageCallback).fragment
                // The text height changed, so the auto-reading line is recomputed. When the
                // controller's state is -1 and its line view still exists, progress becomes
                // content height minus line height, e.g. 1800 - 4 = 1796. In any other state,
                // pendingMeasure is set instead.
                val controller = fragment.mAutoReadingController
                controller.contentHeight = fragment.readerLayout().height
                if (controller.state == -1) {
                    val lineView = controller.viewRef.get() as View?
                    if (lineView != null) {
                        controller.progress = controller.contentHeight - lineView.height
                        controller.pendingMeasure = false
                    }
                } else {
                    controller.pendingMeasure = true
                }
            }
            // The dark mask over the banner appears only when the banner shows in night mode.
            binding.adContainerMark.visibility =
                if (!shouldShow || !readerLayout().settings.config.isNightMode()) View.GONE else View.VISIBLE
            // With chapter id -1, the shown banner is moved down by its 64 dp height. While the
            // top panel is shown, the banner is made transparent. Both cases return early.
            if (shouldShow && viewModel.currentChapter().chapterId == -1) {
                binding.adContainerParent.translationY = util.DensityUtils.dpToPx(64.0f)
                return
            }
            if (shouldShow && binding.topPanel.isShown) {
                binding.adContainerParent.alpha = 0.0f
                return
            }
        } else {
            // When visibility does not change, the auto-reading height is still refreshed by the
            // same state -1 rule.
            val controller = mAutoReadingController
            controller.contentHeight = readerLayout().height
            if (controller.state != -1) {
                controller.pendingMeasure = true
                return
            }
            val lineView = controller.viewRef.get() as View?
            if (lineView != null) {
                controller.progress = controller.contentHeight - lineView.height
                controller.pendingMeasure = false
            }
        }
    }

    fun updateChapterEnd() {
        chapterEndShown = false
        val config = chapterEndConfig
        if (config != null) {
            // The reward is available when the interval is 0 or less, or at least interval seconds
            // have passed since lastShowTime, and showNum is not 0. For example, interval 60 with
            // the last show 30 s ago gives false; 90 s ago with showNum -1 gives true.
            val intervalSeconds = config.interval
            adDelegate.hasReadyAds(REWARDED_CHAPTER_END)
            System.currentTimeMillis()
            val available = if (intervalSeconds <= 0 ||
                System.currentTimeMillis() - config.lastShowTime >= intervalSeconds * 1000L
            ) {
                config.showNum < 0 || config.showNum > 0
            } else {
                false
            }
            if (adDelegate.hasReadyAds(REWARDED_CHAPTER_END) && available) {
                chapterEndShown = true
            }
        }

        viewModel.currentChapter()
        // The badge is drawn only for a chapter other than pendingChapterId. Otherwise
        // chapterEndShown is reset and any existing chapter-end drawable is cleared.
        if (chapterEndConfig != null && chapterEndShown && pendingChapterId != viewModel.currentChapter().chapterId) {
            binding.readerPageView.setChapterEndDrawable(
                BadgeTextLayout(
                    requireContext(),
                    readerLayout(),
                    getString(R.string.ad_reward_desc_read, chapterEndConfig?.reward)
                )
            )
        } else {
            chapterEndShown = false
            if (binding.readerPageView.pageEndAdDrawable != null) {
                binding.readerPageView.clearChapterEndDrawable()
            }
        }
        viewModel.chapterEndAdShown = chapterEndShown
    }

    /**
     * The add-to-library text follows hidden only while the setting panel's current view is not
     * visible. The author flag goes to the previous chapter item when that item is a cover page,
     * otherwise to the current item when it is one.
     */
    fun updateCoverVisibility(hidden: Boolean) {
        if (binding.readerSettingView.currentView.visibility != View.VISIBLE) {
            binding.readerSettingAddLibraryText.visibility = if (hidden) View.GONE else View.VISIBLE
        }
        if (binding.readerPageView.mPreChapterItem is BookCoverPageFactory) {
            (binding.readerPageView.mPreChapterItem as BookCoverPageFactory).isAuthor = hidden
        } else if (binding.readerPageView.mCurrentChapterItem is BookCoverPageFactory) {
            (binding.readerPageView.mCurrentChapterItem as BookCoverPageFactory).isAuthor = hidden
        }
        binding.readerPageView.setCoverHidden(hidden)
    }

    /**
     * Only theme changes are handled here; the page view is registered as a settings listener too.
     * The catalog and bookmark adapters take the night-mode and custom-colour flags and redraw
     * every row.
     */
    override fun onSettingsChanged(themeChanged: Boolean, fontChanged: Boolean, layoutChanged: Boolean) {
        if (themeChanged) {
            applyThemeColors()
            mAdapter.darkTheme = readerLayout().settings.config.isNightMode()
            mAdapter.lightDivider = readerLayout().settings.config.hasCustomColors()
            mAdapter.notifyDataSetChanged()
            mBookmarkAdapter.descMuted = readerLayout().settings.config.isNightMode()
            mBookmarkAdapter.lineHighlighted = readerLayout().settings.config.hasCustomColors()
            mBookmarkAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Night mode uses fixed colours for the banner background and catalog texts. Day mode gives
     * the banner container the theme's background drawable and uses one dark text colour.
     */
    fun applyThemeColors() {
        binding.readerPageView.background = readerLayout().settings.config.backgroundDrawable(requireContext(), true)
        binding.readerCatalogPanel.background = readerLayout().settings.config.backgroundDrawable(requireContext(), true)
        binding.adContainerMark.visibility =
            if (binding.adContainerParent.visibility == View.VISIBLE && readerLayout().settings.config.isNightMode()) View.VISIBLE else View.GONE
        if (readerLayout().settings.config.isNightMode()) {
            binding.adContainer.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_2A292D
                )
            )
            binding.readerBookName.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_A3A1A6
                )
            )
            binding.readerCatalogPositionPointerTop.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.readerCatalogPositionPointerBottom.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.readerCatalogCurrentChapter.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.chaptersTotalDes.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_A3A1A6
                )
            )
        } else {
            binding.adContainer.background = readerLayout().settings.config.backgroundDrawable(requireContext(), true)
            binding.readerBookName.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_22162E))
            binding.readerCatalogPositionPointerTop.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_22162E))
            binding.readerCatalogPositionPointerBottom.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_22162E))
            binding.readerCatalogCurrentChapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_22162E))
            binding.chaptersTotalDes.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_22162E))
        }
    }

    fun onCommentsLoaded(pair: Pair<Int, ChapterComments>) {
        // Comments are applied only when the current item is a ChapterItem whose id equals
        // pair.first; results for any other chapter are dropped.
        if (binding.readerPageView.mCurrentChapterItem == null) return
        if (binding.readerPageView.mCurrentChapterItem !is ChapterItem) return
        val currentChapterItem = binding.readerPageView.mCurrentChapterItem
        if (currentChapterItem == null || currentChapterItem.getChapterId() != pair.first) {
            return
        }
        var userInfo: CommentUserInfo? = null
        if (pair.second.users.isNotEmpty()) {
            val commentUser = pair.second.users[0]
            // The avatar starts as the default user drawable, and the non-null assertion throws if
            // that resource cannot be loaded. For a non-empty avatar URL, Glide loads a
            // circle-cropped image into ImageLoadTarget, which holds avatarRef. CommentUserInfo
            // receives avatarRef.element as it is when the object is built.
            val avatarRef = Ref.ObjectRef<Drawable>()
            avatarRef.element = ContextCompat.getDrawable(requireContext(), R.drawable.img_user)!!
            if (commentUser.avatar.length > 0) {
                val request = com.bumptech.glide.Glide.with(requireContext())
                    .`as`(Drawable::class.java)
                    .load(commentUser.avatar)
                val transformation = com.bumptech.glide.load.resource.bitmap.CircleCrop()
                val builder = request.apply(com.bumptech.glide.request.RequestOptions().transform(transformation))
                    .error(R.drawable.img_user)
                @Suppress("UNCHECKED_CAST")
                builder.into(ImageLoadTarget(avatarRef, 0) as com.bumptech.glide.request.target.Target<Drawable>)
            }
            userInfo = CommentUserInfo(avatarRef.element, commentUser.nick, commentUser.uid, commentUser.level)
        }
        val readerView = binding.readerPageView
        val item = readerView.mCurrentChapterItem
        if (item is ChapterItem && item.getChapterId() == pair.first) {
            val chapterItem = readerView.mCurrentChapterItem as ChapterItem
            val comments = pair.second
            chapterItem.comments = comments
            chapterItem.commentUser = userInfo
            // commentsEmpty is true when the list is empty or has no entry of type 1; for example,
            // three comments all of type 2 count as empty.
            chapterItem.commentsEmpty = comments.comments.isEmpty() || comments.comments.count { it.type == 1 } == 0
            if (readerView.childCount != 0) {
                // Every child of the page view is cast to PageView. Each page showing this chapter
                // gets the comments, the user when known and the same empty flag, then redraws.
                val pageViews = readerView.children.filter { (it as PageView).currentPageItem.chapterId == pair.first }
                for (child in pageViews) {
                    val pageView = child as PageView
                    pageView.currentPageItem.comments = pair.second
                    if (userInfo != null) {
                        pageView.currentPageItem.commentUser = userInfo
                    }
                    val pageItem = pageView.currentPageItem
                    pageItem.commentsEmpty = pair.second.comments.isEmpty() ||
                        pair.second.comments.count { it.type == 1 } == 0
                    pageView.invalidate()
                }
            }
        }
    }

    override fun onPageLoadingChanged(page: String, loadingState: LoadingState) {
        // The interface's default handling runs first. A banner is loaded only when its container
        // is visible but still empty, so an attached banner is not replaced here.
        super<PageAdListener>.onPageLoadingChanged(page, loadingState)
        if (binding.adContainerParent.visibility == View.VISIBLE && loadingState == LoadingState.LOADED) {
            if (binding.adContainer.childCount == 0) {
                loadBottomAd()
            }
        }
    }

    fun applyToolbarTheme() {
        // The toolbar, battery, time and bookmark views follow night mode; the battery and time
        // views carry the night flag as their selected state.
        binding.topPanel.background = readerLayout().settings.config.backgroundDrawable(requireContext(), true)
        binding.toolbar.setNavigationIcon(
            if (readerLayout().settings.config.isNightMode()) R.drawable.ic_arrow_back_24dp_99fff else R.drawable.ic_arrow_back_24dp
        )
        binding.toolbar.menu.findItem(R.id.more).setIcon(
            if (readerLayout().settings.config.isNightMode()) R.drawable.ic_reader_menu_more_99fff else R.drawable.ic_reader_menu_more
        )
        binding.batteryView.isSelected = readerLayout().settings.config.isNightMode()
        binding.timeView.isSelected = readerLayout().settings.config.isNightMode()
        binding.bookMarkView.background = readerLayout().settings.config.backgroundDrawable(requireContext(), true)
    }

    override fun getScreenUrl(): String {
        // Screen name and properties for ScreenAutoTracker; the escaped dollar gives the literal
        // key $title.
        return "reader"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "reader")
    }

    fun setChapterEndVisible(visible: Boolean) {
        chapterEndVisible = visible
        binding.chapterEndView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun startAutoReading(isThreeTimes: Boolean, isAd: Boolean) {
        // The speed setting maps to one pass of (18 - speed) × 10000 ms; for example, speed 8
        // gives 100000 ms. The animator restarts only when progress is above 0. The listener is
        // replaced on each call, and autoReadMode becomes 1.
        binding.readerAutoReadingController.visibility = View.VISIBLE
        val speed = settingsStore.autoReadingSpeed
        val controller = mAutoReadingController
        if (!(controller.progress <= 0.0f)) {
            controller.durationMillis = (18 - speed) * 10000L
            controller.reset()
            val animator = controller.createAnimator(controller.durationMillis, 0.0f)
            animator.start()
            controller.animator = animator
        }
        mAutoReadingController.listener = ReaderPageCallback(this, 4)
        val properties = JSONObject()
        properties.put("is_3times", isThreeTimes)
        properties.put("is_ad", isAd)
        SensorsAnalytics.track("enter_auto_reading", properties)
        viewModel.autoReadMode = 1
    }

    override fun onPopupProgress(progress: Int) {
        // The indicator shows for progress 0 to 99 inclusive, and hides at 100 or any value
        // outside that range.
        binding.readerLoadingIndicator.visibility = if (progress in 0..99) View.VISIBLE else View.GONE
    }

    fun startReportTimer(delay: Long) {
        // A call while a timer runs does nothing. java.util.Timer runs ViewTreeTask on its own
        // background thread, first after delay and then every minute.
        if (reportTimer != null) return
        reportStartTime = System.currentTimeMillis()
        val timer = Timer("report")
        reportTimer = timer
        timer.schedule(ViewTreeTask(this, 0), delay, TimeUnit.MINUTES.toMillis(1L))
    }

    override fun onPageChanged(amount: Int, page: String) {
        pendingAdReward = amount
    }

    fun stopReportTimer() {
        val timer = reportTimer ?: return
        // The saved duration is whole seconds plus one; for example, 59.5 s gives 60. It is saved
        // on the io scheduler without waiting for the result, and the timer is dropped so
        // startReportTimer can start a new one.
        val durationSeconds = ((System.currentTimeMillis() - reportStartTime) / 1000L).toInt() + 1
        val readingTime = readingTimeLazy.value as ReadingTimeViewModel
        io.reactivex.Completable.fromAction(ReadingTimeSaveTask(readingTime, durationSeconds, false))
            .subscribeOn(Schedulers.io())
            .subscribe()
        timer.cancel()
        reportTimer = null
    }

    fun toggleBottomBar() {
        // Hiding hides the system bars and slides the panel down by its height. Showing posts the
        // system bars back after 50 ms and slides the panel to 0. A ViewPropertyAnimator starts by
        // itself on the next frame, so no start() call is needed.
        if (binding.readerBottomPanel.isShown) {
            com.facebook.appevents.internal.AppGlobalHelpers.hideSystemBars(requireView())
            binding.readerBottomPanel.animate()
                .translationY(binding.readerBottomPanel.height.toFloat())
                .withEndAction(ReaderSettingVisibilityTask(this, 8))
            return
        }
        val rootView = requireView()
        rootView.postDelayed(com.google.android.material.internal.ShowSystemBarsTask(rootView, 1), 50L)
        binding.readerBottomPanel.animate().translationY(0.0f).withStartAction(ReaderSettingVisibilityTask(this, 9))
    }

    fun setProgressVisible(visible: Boolean) {
        binding.readerLoadingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The menu's download entry shows whether chapters of the book are being downloaded.
     */
    fun updateDownloadMenu(downloading: Boolean) {
        binding.readerDownload.isSelected = downloading
    }

    /**
     * Shows the given page of the current chapter.
     */
    fun jumpToPage(page: Int) {
        // Nothing happens without a current chapter item. The chapter reopens at the page's
        // TextPage char offset, or at 0 when the page is missing or is not text.
        val chapter = binding.readerPageView.mCurrentChapterItem ?: return
        val offset = (chapter.getPage(page)?.page as? app.reader.page.TextPage)?.charOffset ?: 0
        binding.readerPageView.loadChapter(chapter, offset)
    }

    /**
     * The reader is already closing; the book error dialog then has nothing left to close.
     */
    fun isGuideDismissed(): Boolean = activity?.isFinishing ?: true

    /**
     * Leaves the reader after its book could not be opened.
     */
    fun dismissGuide() {
        activity?.finish()
    }

    override fun onPageSelected(page: String) {
        // The loading dialog is dismissed for any page. A pending reward is toasted and reloads
        // the chapter once. plug_screen closes the reader, matching exitReader. The auto-reading
        // ad's page starts auto reading only while shouldOpenAutoReading is still set.
        mLoadingDialog.dismiss()
        if (pendingAdReward > 0) {
            com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                requireContext(),
                getString(R.string.ad_claimed_success, pendingAdReward)
            )
            viewModel.reloadChapter(0, false)
            pendingAdReward = 0
        }

        if (page == PLUG_SCREEN) {
            requireActivity().finish()
            return
        }

        if (page == FULLSCREEN_AUTO_READING && shouldOpenAutoReading) {
            startAutoReading(false, true)
            shouldOpenAutoReading = false
        }
    }

    fun toggleTopBar() {
        // Follows the same pattern as toggleBottomBar, moving the top panel up by its height
        // together with the bottom panel. Only the bottom panel's show animation has an end
        // action.
        if (binding.topPanel.isShown) {
            com.facebook.appevents.internal.AppGlobalHelpers.hideSystemBars(requireView())
            binding.topPanel.animate()
                .translationY(-binding.topPanel.height.toFloat())
                .withEndAction(ReaderSettingVisibilityTask(this, 0))
            binding.readerBottomPanel.animate()
                .translationY(binding.readerBottomPanel.height.toFloat())
                .withEndAction(ReaderSettingVisibilityTask(this, 1))
            return
        }
        val rootView = requireView()
        rootView.postDelayed(com.google.android.material.internal.ShowSystemBarsTask(rootView, 1), 50L)
        binding.topPanel.animate().translationY(0.0f).withStartAction(ReaderSettingVisibilityTask(this, 2))
        binding.readerBottomPanel.animate().translationY(0.0f)
            .withStartAction(ReaderSettingVisibilityTask(this, 3))
            .withEndAction(ReaderSettingVisibilityTask(this, 4))
    }

    override fun onPurchaseResult(result: PurchaseResult) {
        val status = result.status
        val purchase = result.purchaseInfo

        // While the payment dialog is showing, the result is left to it and ignored here. A
        // fragment of another type under that tag would fail this cast.
        val fragment = childFragmentManager.findFragmentByTag("PaymentDialogFragment")
        if (fragment != null) {
            val dialog = (fragment as PaymentDialogFragment).dialog
            if (dialog != null && dialog.isShowing) {
                return
            }
        }

        val message = result.errorMsg
        val reason = result.errorCode ?: ""
        val productId = result.skuId
        // SUCCESS passes the purchase to the payment view model's purchases subject. USER_CANCEL
        // toasts and, for a non-empty sku, runs PaymentTaskRunnable on io with the channel's store
        // name (googleplay when no client is mapped), then clears pendingPurchase. NOT_LOGIN does
        // nothing. PRODUCT_OWNED reprocesses each billing client's pending purchases with
        // RestorePurchaseAction. Every other status goes to showPaymentError.
        when (status) {
            ActionStatus.SUCCESS -> {
                if (purchase != null) {
                    val manager = paymentManager()
                    val purchases = listOf(purchase)
                    manager.purchasesSubject.onNext(purchases)
                }
            }
            ActionStatus.USER_CANCEL -> {
                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                if (productId.length > 0) {
                    val manager = paymentManager()
                    val client = (billingClientsLazy.value as Map<*, *>)[paymentChannel] as BillingClientWrapper?
                    val channel = client?.storeName ?: "googleplay"
                    io.reactivex.Completable.fromAction(PaymentTaskRunnable(manager, productId, channel, 0))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
                pendingPurchase = null
                return
            }
            ActionStatus.NOT_LOGIN -> {
            }
            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                val manager = paymentManager()
                val iterator = manager.billingManagers.entries.iterator()
                while (iterator.hasNext()) {
                    val client = iterator.next().value as BillingClientWrapper
                    val ownedPurchases = client.pendingPurchases()
                    val restore = RestorePurchaseAction(client, 0)
                    // Each client's subscription is kept in the payment manager's disposables, not
                    // the fragment's.
                    val disposable = ownedPurchases.doOnNext(ConsumerAdapter(29, restore)).subscribe()
                    manager.disposables.add(disposable)
                }
            }
            ActionStatus.UNKNOWN_ERROR -> {
                showPaymentError(productId, reason, message)
                return
            }
            else -> {
                showPaymentError(productId, reason, message)
                return
            }
        }
    }

    override fun onPurchaseError(result: ConsumeResult) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After a successful top-up, the book state is reloaded and the VIP info refreshed. The
        // previous channel observer is removed from the payment disposables before loadChannels;
        // CompositeDisposable.remove also disposes it, so only the new load reports.
        if (requestCode == TOP_UP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mStateHelper.showLoading()
            viewModel.refresh()
            val manager = paymentManager()
            val pending = manager.channelObserver
            if (pending != null) {
                manager.disposables.remove(pending as io.reactivex.disposables.Disposable)
            }
            manager.loadChannels()
            (mineViewModelLazy.value as VipInfoViewModel).vipInfoSubject.onNext(1)
            return
        }
        if (requestCode == PAYMENT_DIALOG_REQUEST_CODE) {
            // The payment dialog's result is forwarded to that child fragment, found by its tag;
            // nothing happens when it is not attached.
            val paymentDialog = childFragmentManager.findFragmentByTag("PaymentDialogFragment")
            paymentDialog?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        // Subscriptions are cleared first, so no further emission reaches handlers that use the
        // binding being destroyed. Every receiver registered in onViewCreated is unregistered
        // here; receiverRead is handled by onPause.
        disposables.clear()
        mLoadingDialog.dismiss()
        requireContext().unregisterReceiver(readerBroadcastReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiverPaymentResult)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiverH5Refresh)
        // ReadingReportWorker is enqueued as unique work with REPLACE, so a report still waiting
        // is replaced by this one rather than queued twice.
        androidx.room.util.SharedHelpers.enqueueUniqueWorker(
            "ReadingReportWorker",
            null,
            com.bumptech.glide.AppWorkFacade.workManager,
            "ReadingReportWorker",
            ExistingWorkPolicy.REPLACE
        )

        // The banner container is emptied and the ad view destroyed. Then the web view, the
        // child-fragment callback and both settings listeners are released, and the auto-reading
        // controller is reset and loses its listener and view reference.
        binding.adContainer.removeAllViews()
        val customView = adCustomView
        if (customView != null) {
            customView.adView?.destroy()
            customView.removeAllViews()
        }

        webView?.destroy()
        childFragmentManager.unregisterFragmentLifecycleCallbacks(pageCallback)
        readerLayout().settings.removeListener(this)
        readerLayout().settings.removeListener(binding.readerPageView)

        val controller = mAutoReadingController
        controller.reset()
        controller.listener = null
        controller.viewRef.clear()
        super.onDestroyView()
        // H5Manager's fields are reached statically and outlive this view. welvaNo holds a lambda
        // that captures this fragment, so clearing it drops that reference.
        H5Manager.disposables.clear()
        H5Manager.welvaNo = null
        H5Manager.popupCallback = null
        (dismissFlagsLazy.value as MutableSet<*>).clear()
    }

    override fun onPause() {
        super.onPause()
        // The timer stops and saves reading time on every pause. The read_stop work below runs
        // only once the reader is ready and has a chapter detail.
        stopReportTimer()
        if (mReady) {
            val detail = viewModel.chapterDetail
            if (detail != null) {
                val readTime = System.currentTimeMillis() - lastResumeTime
                // Progress is the 1-based chapter position as a percentage; for example, the 5th
                // of 50 chapters gives 10.0, sent as "10.00". Locale.US keeps the decimal
                // separator a dot. An empty chapter list gives Infinity.
                val progress = (indexOfChapter(detail.id) + 1) * 100.0f / mAdapter.chapters.size
                val bookId = bookId.toString()
                val chapterId = detail.id.toString()
                val chapterCode = detail.chapterCode
                val readProgress = String.format(java.util.Locale.US, "%.2f", progress)
                val readChapters = viewModel.readChapterIds.size
                val isLastFree = viewModel.isLastFreeChapter()
                val isFirstLocked = viewModel.isFirstVipChapter()
                val readSeconds = readTime / 1000
                val isLastChapter = detail.nextChapter == null
                val realRead = isRealRead
                val userFirstRead = viewModel.userFirstRead
                val properties = JSONObject()
                properties.put("book_id", bookId)
                properties.put("chapter_id", chapterId)
                properties.put("chapter_code", chapterCode)
                properties.put("read_progress", readProgress)
                properties.put("read_chapters", readChapters)
                properties.put("is_last_free", isLastFree)
                properties.put("is_first_locked", isFirstLocked)
                properties.put("read_time", readSeconds)
                properties.put("is_last_chapter", isLastChapter)
                properties.put("is_real_read", realRead)
                properties.put("user_first_read", userFirstRead)
                properties.put("\$is_first_time", true)
                SensorsAnalytics.track("read_stop", properties)
                // Progress is saved only for ordinary chapter pages; the history push, which sends
                // the place saved, is enqueued once it is saved, with REPLACE like the reading report.
                if (binding.readerPageView.mCurrentChapterItem is ChapterItem) {
                    val viewModel = viewModel
                    val currentPosition = binding.readerPageView.currentPosition
                    val index = indexOfChapter(detail.id)
                    val action = SaveReadProgressAction(
                        viewModel.bookRepository,
                        viewModel.bookId,
                        detail.id,
                        detail.name,
                        currentPosition.toInt(),
                        index
                    )
                    io.reactivex.Completable.fromAction(action).subscribeOn(Schedulers.io()).subscribe {
                        androidx.room.util.SharedHelpers.enqueueUniqueWorker(
                            "BookHistoryPushWorker",
                            null,
                            com.bumptech.glide.AppWorkFacade.workManager,
                            "BookHistoryPushWorker",
                            ExistingWorkPolicy.REPLACE
                        )
                    }
                }
            }
        }
        // The reader settings are written to the reader_option preferences (mode 0 is
        // MODE_PRIVATE) on each pause. apply() writes them asynchronously.
        val option = readerLayout().settings
        val sharedPreferences = requireContext().getSharedPreferences("reader_option", 0)
        val editor = sharedPreferences.edit()
        kotlin.sequences.ResultCallback(option, 19).invoke(editor)
        editor.apply()
        // Removing all handler callbacks cancels readerRunnable. The read-report receiver from
        // onResume is released, and auto reading pauses.
        handler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiverRead)
        mAutoReadingController.pause()
    }

    override fun onResume() {
        super.onResume()
        if (mReady) {
            // The first report runs 5 s after resume, then once a minute.
            startReportTimer(TimeUnit.SECONDS.toMillis(5L))
            val viewModel = viewModel
            val viewedChapters = viewModel.readChapterIds
            // The read-chapter set is reduced to the current chapter, so read_chapters in the next
            // read_stop counts from this resume. An empty set stays empty.
            if (viewedChapters.size > 0) {
                viewedChapters.clear()
                val detail = viewModel.mCurrentChapter.detail
                if (detail != null) {
                    viewedChapters.add(detail.id)
                }
            }

            lastResumeTime = System.currentTimeMillis()

            // The referrer supplier's value is cast to String; any other type throws
            // ClassCastException here.
            SensorsAnalytics.trackReadStart(
                bookId.toString(),
                sourcePage.value,
                viewModel.userFirstRead,
                referrerLazy.value as String
            )
            mAutoReadingController.resume()
        }

        (mineViewModelLazy.value as VipInfoViewModel).vipInfoSubject.onNext(1)
        handler.postDelayed(readerRunnable, 300000L)

        // Book history syncs only for a signed-in user id other than 0. The subscription lives in
        // the view model's disposables.
        if (AccountManager.getUserId() != 0) {
            val viewModel = viewModel
            viewModel.disposables.add(viewModel.bookRepository.syncBookHistory(viewModel.bookId).subscribe())
        }

        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiverRead, IntentFilter("elritix.intent.action.READ_REPORT"))

        // Set when the payment screen was opened. Each billing client's state is resumed once,
        // then the flag is cleared.
        if (isPendingRefresh) {
            paymentManager().billingManagers.values.forEach { it.billingState.onResume() }
            isPendingRefresh = false
        }

        val curChapter = binding.readerPageView.mCurrentChapterItem
        // The balance check applies only on pay or subscribe pages, and only once chapterState
        // carries a balance. A mismatch in coins or premium triggers a refresh.
        if (curChapter !is PaymentPageFactory && curChapter !is UnlockPageItem) return
        val user = AccountManager.getAccountInfo() ?: return
        val balance = chapterState.balance ?: return
        if (user.coin != balance.coin || user.premium != balance.premium) {
            viewModel.reloadChapter(0, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 28 on, the window also draws into the short-edge display cutout.
        com.facebook.appevents.internal.AppGlobalHelpers.hideSystemBars(view)
        if (Build.VERSION.SDK_INT >= 28) {
            val activity = activity
            if (activity != null) {
                activity.window.attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        // The social-login view model exists only for signed-out users. The loginResults
        // subscription below uses the same test; both must agree, or the lateinit access throws.
        if (!AccountManager.isLoggedIn()) {
            mSocialLoginViewModel = ViewModelProvider(this).get(SocialLoginViewModel::class.java)
        }
        binding.readerSettingView.setOnApplyWindowInsetsListener(BottomInsetsListener())
        // The menu is cleared before inflating, so a recreated view does not hold the items twice.
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.reader_setting_more_menu)
        binding.toolbar.setOnMenuItemClickListener(ReaderMenuListener(this))
        val vibrator = requireContext().getSystemService("vibrator") as Vibrator

        mLoadingDialog = LoadingDialog(requireContext())
        adDelegate.addListener(this)

        val rootView = getView()
        if (rootView != null) {
            // Hides the chapter-end view once, just before the first draw.
            androidx.core.view.OneShotPreDrawListener.add(rootView) { setChapterEndVisible(false) }
        }
        readerLayout()
        mBookmarkAdapter = BookmarkAdapter(R.layout.item_book_mark)
        binding.bookmarksList.layoutManager = LinearLayoutManager(requireContext())
        binding.bookmarksList.adapter = mBookmarkAdapter
        binding.tableContent.isSelected = true
        binding.tableMark.isSelected = false
        // Each state helper observes the view lifecycle and gets its own empty content and an
        // error-retry action with its own click kind.
        mStateHelper = DefaultStateHelper(binding.readerStatus).apply {
            lifecycleOwner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.reader_empty_text_book_not_exists))
            showErrorRetry(getString(R.string.reader_error_text_open_book_failed), ReaderClickListener(this@WelvaNoFragment, 0))
        }

        mBookmarkStateHelper = DefaultStateHelper(binding.bookmarkStatusLayout).apply {
            lifecycleOwner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.no_bookmarks))
            showErrorRetry("Something went wrong", ReaderClickListener(this@WelvaNoFragment, 1))
        }

        mBookIndexStateHelper = DefaultStateHelper(binding.readerCatalogState).apply {
            lifecycleOwner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.reader_empty_text_catalog_is_empty))
            showErrorRetry("Something went wrong", ReaderClickListener(this@WelvaNoFragment, 2))
        }

        mBookmarkAdapter.setOnItemClickListener(ReaderMenuListener(this))
        mBookmarkAdapter.setOnItemLongClickListener(ReaderMenuListener(this))

        val option = readerLayout().settings
        binding.readerSettingView.useSystemBrightness = true

        val readerView = binding.readerPageView
        readerView.mLayout = readerLayout()

        applyThemeColors()
        binding.readerSettingView.background = readerLayout().settings.config.backgroundDrawable(requireContext(), true)
        binding.readerSettingOutline.setBackgroundResource(
            if (readerLayout().settings.config.isNightMode()) {
                R.drawable.background_reader_outline_night
            } else {
                R.drawable.background_reader_outline_normal
            }
        )

        applyToolbarTheme()
        // These two listener registrations are paired with removals in onDestroyView.
        readerLayout().settings.addListener(this)
        readerLayout().settings.addListener(binding.readerPageView)
        binding.readerPageView.setExtraViewFactory(extraViewFactoryLazy.value as extrafactory.ExtraViewFactory)
        binding.readerPageView.chapterEndActionListener = ChapterEndListener(this, 2)
        binding.readerPageView.onReachEndListener = com.fentalix.app.ui.reader.EnsureSubscribeStartEndAction(this)
        val bookmarkIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_reader_menu_remove_bookmark, null)
        binding.readerPageView.setBookmarkDrawable(ScrimDrawable(bookmarkIcon))
        binding.readerPageView.setSelectedParagraphDrawable(SelectedParagraphDrawable())
        binding.readerPageView.setChapterEndGiftAndCommentDrawable(GiftAndCommentDrawable(requireContext(), readerLayout()))
        binding.readerPageView.setOnEndAdClickListener(ReaderSetupSupplier(this, 27))
        binding.readerSettingView.setBrightness(true)
        binding.readerSettingView.setMoreLayout(false)
        binding.readerSettingView.setTheme(readerLayout().settings.config.themeName())
        binding.readerSettingView.setNightTheme(readerLayout().settings.config.isNightMode())
        // The flip animation choice is read from shared preferences, with 0 as the default, and
        // applied to both the page view and the setting panel.
        val animatorRender = com.facebook.appevents.internal.AppGlobalHelpers.mPreferences2.getInt("flip_animation", 0)
        binding.readerPageView.setAnimatorRender(animatorRender)
        binding.readerSettingView.setAnimation(animatorRender)
        binding.readerSettingView.setTextSize(readerLayout().settings.primaryFontSize)
        binding.readerSettingView.setTextFont(settingsStore.textFontType)
        binding.readerSettingView.setAutoReadingSpeed(settingsStore.autoReadingSpeed)

        mAdapter = ChapterIndexAdapter(requireContext(), readerLayout().settings)
        binding.readerCatalog.adapter = mAdapter

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_TIME_TICK)
        }
        // Battery and time-tick are system broadcasts, so this receiver is registered on the
        // context rather than with LocalBroadcastManager.
        requireContext().registerReceiver(readerBroadcastReceiver, intentFilter)

        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiverPaymentResult, IntentFilter("elritix.intent.action.PAY_RESULT"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiverH5Refresh, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))

        val disposables = disposables
        disposables.add(binding.adContainerClose.clicks().subscribe(ConsumerAdapter(1, ReaderEventHandler2(this, 22))))
        disposables.add(binding.tableContent.clicks().subscribe(ConsumerAdapter(2, ReaderEventHandler2(this, 24))))
        disposables.add(binding.tableMark.clicks().subscribe(ConsumerAdapter(3, ReaderEventHandler2(this, 25))))
        statusHelper.bindClickListener(R.id.reader_menu_more_bookmark, ReaderClickListener(this, 12))
        statusHelper.bindClickListener(R.id.reader_menu_more_report, ReaderClickListener(this, 13))
        binding.toolbar.setNavigationOnClickListener(ReaderClickListener(this, 14))
        binding.readerPageView.setOnMenuAreaClick(ReaderPageCallback(this, 0))
        binding.readerStatus.setOnClickListener(ReaderClickListener(this, 15))
        binding.readerCatalogCurrentChapter.setOnClickListener(ReaderClickListener(this, 3))
        binding.readerCatalogPositionPointerTop.setOnClickListener(ReaderClickListener(this, 4))
        binding.readerCatalogPositionPointerBottom.setOnClickListener(ReaderClickListener(this, 5))
        binding.readerCatalog.setOnItemClickListener(CatalogItemClickListener(this, 0))
        binding.readerCatalog.setOnScrollListener(CatalogScrollListener(this))
        requireView().setOnTouchListener(ReaderTouchListener(this, 0))
        requireView().setOnFocusChangeListener(ReaderFocusListener(this, 0))
        binding.readerSettingBackground.setOnClickListener(ReaderClickListener(this, 6))
        binding.readerPageView.setReaderEventListener(readerEventListener)
        binding.readerPageView.setCallback(readerCallback)
        binding.readerSettingView.setMenuEventListener(menuEventListener)
        binding.readerSettingView.setSettingChangeListener(readerSettingsListener)
        binding.drawerLayout.addDrawerListener(drawerListener)
        com.bumptech.glide.AppWorkFacade.getWorkInfosByTag(bookId.toString())
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer<Any?> { ReaderEventHandler2(this, 23).invoke(it) })
        binding.readerSettingAddLibraryText.setOnClickListener(ReaderClickListener(this, 7))
        binding.readerSettingAutoRead.setOnClickListener(ReaderClickListener(this, 8))
        binding.readerAutoReadingController.setOnClickListener(ReaderClickListener(this, 9))
        binding.batteryView.setOnClickListener(ReaderClickListener(this, 10))
        binding.timeView.setOnClickListener(ReaderClickListener(this, 11))
        childFragmentManager.registerFragmentLifecycleCallbacks(pageCallback, true)
        paymentChannel = platformList.value[0]

        val mainThread = AndroidSchedulers.mainThread()
        disposables.add(
            viewModel.bookSubject.hide().observeOn(mainThread)
                .doOnNext(ConsumerAdapter(9, ReaderEventHandler2(this, 27))).subscribe()
        )
        disposables.add(
            (mineViewModelLazy.value as VipInfoViewModel).vipSubject.hide().observeOn(mainThread)
                .doOnNext(ConsumerAdapter(0, ReaderEventHandler2(this, 17))).subscribe()
        )
        val chapterListDisposable = viewModel.bookmarkSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler(this, 10), 16)).subscribe()
        val catalogDisposable = viewModel.catalogSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 9), 27)).subscribe()
        val progressSource = viewModel.progressSubject.hide().observeOn(mainThread)
        // sample emits only the newest progress in each window, and emits it on the computation
        // scheduler. Handler kind 15 therefore runs on that scheduler rather than on the main
        // thread.
        val sampled = progressSource.sample(
            500L,
            TimeUnit.MICROSECONDS,
            Schedulers.computation()
        )
        val progressDisposable = sampled.doOnNext(FunctionConsumer(ReaderEventHandler2(this, 15), 29)).subscribe()
        val chapterContentDisposable = viewModel.readLogSubject.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(4, ReaderEventHandler2(this, 16))).subscribe()
        val bookmarkDisposable = viewModel.bookmarkSubject.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(5, ReaderEventHandler2(this, 27))).subscribe()
        val bookmarkDeleteDisposable = viewModel.chapterListResult.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(6, ReaderEventHandler2(this, 28))).subscribe()
        // The first doOnNext runs on whatever thread emits chapterResultSubject, before observeOn.
        // Only the second one runs on the main thread.
        val chapterDetailDisposable = viewModel.chapterResultSubject.hide()
            .doOnNext(ConsumerAdapter(7, ReaderEventHandler2(this, 29)))
            .observeOn(mainThread)
            .doOnNext(ConsumerAdapter(8, ReaderEventHandler(this, 0))).subscribe()
        val giftDisposable = viewModel.giftSubject.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(10, ReaderEventHandler(this, 1))).subscribe()
        val bookInfoDisposable = viewModel.batchResult.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(11, ReaderEventHandler(this, 2))).subscribe()
        val errorDisposable = viewModel.readerEventSubject.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(12, ReaderEventHandler(this, 3))).subscribe()
        val reportDisposable = (readingTimeLazy.value as ReadingTimeViewModel).timeSubject.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(13, ReaderEventHandler(this, 4))).subscribe()
        val loadStateDisposable = viewModel.chapterStateSubject.hide().observeOn(mainThread).subscribe()
        val extraSource = (extraViewModelLazy.value as ChapterViewModel).resultSubject.hide().observeOn(mainThread)
        val extraMapped = extraSource.filter(ConsumerAdapter(14, com.fentalix.app.ui.reader.EnsureSubscribeRewardsResult))
        val extraDisposable = extraMapped.doOnNext(ConsumerAdapter(15, ReaderEventHandler(this, 5))).subscribe()
        val commentDisposable = viewModel.updateSubject.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(16, ReaderEventHandler(this, 6))).subscribe()
        // The unlock stream runs handler kind 7 on the main thread, filters and maps on the io
        // scheduler, then switches back to the main thread for handler kind 0.
        val unlockSource = viewModel.pagedListResult.hide().observeOn(mainThread)
            .doOnNext(ConsumerAdapter(17, ReaderEventHandler(this, 7)))
            .observeOn(Schedulers.io())
        val unlockMapped = unlockSource.filter(ConsumerAdapter(18, ReaderEventHandler(this, 8)))
        val unlockStep1 = unlockMapped.map(ConsumerAdapter(19, ReaderPredicate(0)))
        val unlockStep2 = unlockStep1.map(FunctionConsumer(ReaderEventHandler(this, 9), 11))
        val unlockStep3 = unlockStep2.map(FunctionConsumer(ReaderMapper(28), 12)).observeOn(mainThread)
        val unlockDisposable = unlockStep3.doOnNext(FunctionConsumer(ReaderEventHandler2(this, 0), 13)).subscribe()
        val autoUnlockDisposable = viewModel.timedPromptSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 1), 14)).subscribe()
        val purchaseDisposable = viewModel.downloadSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 2), 15)).subscribe()
        val batchDisposable = viewModel.batchSubscribeSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 3), 17)).subscribe()
        val productsDisposable = paymentManager().productsSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 4), 18)).subscribe()
        val paymentLoadingDisposable = paymentManager().loadingSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 5), 19)).subscribe()
        val paymentStateDisposable = paymentManager().paymentStateSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 6), 20)).subscribe()
        val paymentErrorDisposable = paymentManager().errorSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 7), 21)).subscribe()
        val orderStatusDisposable = paymentManager().orderStatusSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 8), 22)).subscribe()
        val restoreDisposable = paymentManager().channelsSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 10), 23)).subscribe()
        val rewardDisposable = viewModel.idsSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 11), 24)).subscribe()
        val voteDisposable = viewModel.voteSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 12), 25)).subscribe()
        val messageDisposable = viewModel.messageSubject.hide().observeOn(mainThread)
            .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 13), 26)).subscribe()
        addDisposables(orderStatusDisposable, restoreDisposable, rewardDisposable, voteDisposable, messageDisposable)
        if (!AccountManager.isLoggedIn()) {
            disposables.add(
                mSocialLoginViewModel.loginResults.hide().observeOn(mainThread)
                    .doOnNext(FunctionConsumer(ReaderEventHandler2(this, 14), 28)).subscribe()
            )
        }
        // A chapter complaint's answer (ReaderEventHandler2 kind 20) shows as a toast: the server's message, or the error.
        disposables.add(viewModel.contentResult.hide().observeOn(mainThread).subscribe {
            val state = it.state
            com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), if (state is app.resource.ErrorResource)
                kotlin.text.RequestInfoHelpers.requestErrorText(requireContext(), state.message, state.code) else (it.data as app.model.ReportResult).message)
        })
        disposables.addAll(
            chapterListDisposable, batchDisposable, productsDisposable, progressDisposable,
            bookmarkDeleteDisposable, bookmarkDisposable, chapterContentDisposable, chapterDetailDisposable,
            bookInfoDisposable, errorDisposable, reportDisposable, loadStateDisposable, extraDisposable,
            commentDisposable, giftDisposable, unlockDisposable, autoUnlockDisposable, purchaseDisposable,
            catalogDisposable, paymentLoadingDisposable, paymentStateDisposable, paymentErrorDisposable
        )

        val snsAuth = authManager.value
        snsAuth.loginCallback = ReaderAuthCallback(this, 2)
        snsAuth.failureCallback = ReaderAuthCallback(this, 1)
        snsAuth.cancelCallback = ReaderAuthCallback(this, 0)
        H5Manager.refreshTrigger.onNext(true)
        binding.readerContainer.alpha = 1.0f
        val h5Config = H5Manager.currentConfig
        // The web overlay exists only when H5Manager has a config. Touch is enabled when a random
        // number from 1 to 100 is at most clickPro: 30 enables it about 30% of the time, and 100
        // always does.
        if (h5Config != null) {
            initWebView()
            val touchView = binding.touchView
            val touchRatio = h5Config.clickPro
            val touchEnable: Boolean
            if (touchRatio != 100) {
                val value = (1..100).random(Random)
                touchEnable = value <= touchRatio
            } else {
                touchEnable = true
            }
            touchView.setTouchEnable(touchEnable)
            val web = webView
            if (web != null) {
                web.loadUrl(h5Config.link)
            }
            H5Manager.markShown()
        }
        // The lambda captures this fragment; onDestroyView sets it back to null.
        H5Manager.welvaNo = { ReaderEventHandler2(this, 21).invoke(it) }
        // Assigned last in onViewCreated. Everything that uses the controller, such as
        // updateBannerAd, trackReadChapter and onResume, needs this assignment first.
        mAutoReadingController = AutoReadingAnimator(binding.autoReadLine)
    }

    override fun onPopupUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * Missing keys leave chapterEndConfig and the full-screen values untouched, but set the two
     * banner configs to null. The banner is loaded before updateBannerAd decides its visibility.
     */
    override fun onDataLoaded(configs: Map<String, AdConfig>) {
        configs[REWARDED_CHAPTER_END]?.let { config ->
            chapterEndConfig = config
        }

        configs[FULLSCREEN_READER_NATIVE]?.let { config ->
            fullscreenMode = config.loopNum
            fullscreenStyle = config.loopUnit
        }

        loadBottomAd()
        bannerCloseConfig = configs[BANNER_AD_CLOSE]
        bottomAdConfig = configs[BOTTOM_READER_AD]
        updateBannerAd(0)
    }

    /**
     * Dialog and auto-reading handling happens only while pageTag is set. LOADING shows the
     * dialog, a loaded auto-reading ad is shown at once, and a failed one starts auto reading
     * without the ad. updateChapterEnd runs on every LOADED, tagged or not.
     */
    override fun onLoadingStateChanged(page: String, loadingState: LoadingState) {
        if (pageTag.length > 0) {
            when (loadingState) {
                LoadingState.LOADING -> {
                    mLoadingDialog.show()
                }
                LoadingState.LOADED -> {
                    mLoadingDialog.dismiss()
                    if (pageTag == FULLSCREEN_AUTO_READING) {
                        adDelegate.showAd(page) { ReaderSetupSupplier(this, 28).invoke() }
                        pageTag = ""
                    }
                }
                LoadingState.FAILED -> {
                    if (pageTag == FULLSCREEN_AUTO_READING) {
                        startAutoReading(false, false)
                        shouldOpenAutoReading = false
                        pageTag = ""
                    }
                    mLoadingDialog.dismiss()
                }
                else -> {
                }
            }
        }
        if (loadingState == LoadingState.LOADED) {
            updateChapterEnd()
        }
    }

    /**
     * The page keys name ad placements shared with the ad delegate and with the ad configs of
     * onDataLoaded. The request codes select the top-up and payment-dialog paths of
     * onActivityResult.
     */
    companion object {
        private const val PLUG_SCREEN = "plug_screen"

        private const val TOP_UP_REQUEST_CODE = 100

        private const val PAYMENT_DIALOG_REQUEST_CODE = 2020

        private const val PAGE_KEY = "ad_page_key"

        private const val BOTTOM_READER_AD = "reader_bottom"
        private const val BANNER_AD_CLOSE = "banner_ad_close"
        private const val FULLSCREEN_AUTO_READING = "open_auto_reading"
        private const val REWARDED_CHAPTER_END = "chapter_end"
        private const val FULLSCREEN_READER_NATIVE = "reader_fullscreen_native"
    }

    /** The further reader settings of the last reader config (ReaderEventHandler2 kind 3). */
    var extraConfig = ""

    /** The chapter whose payment page was last shown; cleared when another kind of page shows. */
    var payChapterId: Int? = null

    /** The chapter whose chapter-end ad was last shown; cleared with payChapterId. */
    var adShowChapterId: Int? = null

    /** The chapters whose last page was reached, counted for the full-screen ad. */
    val shownChapterIds = lazy { LinkedHashSet<Int>() }

    /** The gift dialog's results: the reader confirms each with a short message. */
    override fun onRewardPackSuccess(reply: MessageModel) {
        // Shows the reply's description as a short toast.
        Toast.makeText(requireContext(), reply.desc, Toast.LENGTH_SHORT).show()
    }

    override fun onVoteSuccess(count: Int) {
        Toast.makeText(requireContext(), getString(R.string.vote_success, count), Toast.LENGTH_SHORT).show()
    }

    override fun onSendGiftSuccess(name: String) {
        Toast.makeText(requireContext(), getString(R.string.send_gift_success, name), Toast.LENGTH_SHORT).show()
    }

    /** Set when a paragraph comment waits for the login check (CommentClickListener). */
    @JvmField var commentPending = false
}
