/*
 * Draws one reader page on a canvas and, for page styles other than plain text, hosts a child view
 * with that style's interactive layout. The owner sets mViewWidth and mViewHeight, which fix the
 * measured size, then supplies a page item, drawables and flags; most setters redraw only once
 * both sizes are positive. Each onDraw paints the background, header, footer, body text, paragraph
 * markers and chapter-end blocks. It then asks extraViewFactory for a height and, when that height
 * is nonzero, builds the child through showExtraView and attaches it. updatePageItem and
 * recycleExtraView tear the child down, and currentPageActive drives its shown callback, which
 * fires once per activation.
 */
package com.welvano.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.MiscHelpers

import app.framework.common.ui.reader_group.ItemClickListener
import app.framework.common.ui.reader_group.ReaderActionDispatcher
import app.framework.common.ui.reader_group.ReaderActionFunction
import app.framework.common.ui.reader_group.ReaderEventHandler
import app.framework.common.ui.reader_group.ReaderPageMarginProvider
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter

import app.reader.BadgeTextLayout
import app.model.Book
import app.model.ChapterDownloadItem
import app.model.PaymentChannel
import chapterdrawable.GiftAndCommentDrawable
import chapterdrawable.chapterEndData
import app.reader.drawables.ScrimDrawable
import app.binding.LoginBinding
import app.binding.PaymentBinding
import rd.ReaderErrorLayoutBinding
import app.binding.BookDetailHomePageBinding
import rd.ReaderLoadingPageLayoutBinding
import app.binding.UnlockListBinding
import app.dispatch3.OffsetItemDecoration
import extrafactory.ExtraViewFactory
import app.drawable.BasePaintDrawable
import app.drawable.ChapterCommentDrawable
import app.drawable.DelegatingDrawable
import app.drawable.HighlightDrawable
import app.drawable.ProgressBarDrawable
import app.drawable.RestrictedChapterDrawable
import app.drawable.TagDrawable
import app.reader.page.PageItem as ReaderPage
import app.layout.TextPaginator
import pagerender.CoverPageRender
import pagerender.PageRender
import app.reader.style.ReaderStyle
import payment.PaymentClickHandler
import app.quasalix.BannerExposeTask
import reader.chapter.ReaderHomePageData
import reader.chapter.ReaderPaymentData
import reader.chapter.ReaderUnlockData
import readerextra.BannerVisibleListener
import readerextra.CoverReDrawAction
import readerextra.CoverRefreshAction
import readerextra.LoginReDrawAction
import readerextra.PayClickListener
import readerextra.PaymentRefreshAction
import readerextra.PaymentPageShownAction
import readerextra.PaymentRecycleAction
import reader.payment.bind.PaymentViewBinder
import readerextra.ReDrawAction
import readerextra.UnlockScrollListener
import app.task.DelayedUiRunnable
import app.task.ReaderClickListener
import recycle.BindingRecycleAction
import redraw.EmptyReDrawAction
import app.ui.StatusLayoutObserver
import app.layout.Line
import app.reader.page.TextPage

import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.fentalix.app.ui.message.NotificationMenuClickListener
import com.welvano.app.extra.ExtraView
import app.reader.page.PageItem.PageStyle

import group.deny.app.widgets.StatusLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * mLayout supplies the settings, paints, sizes and text-drawing calls used for drawing and
 * hit-testing. pageItem seeds currentPageItem and the end-of-chapter flags computed in init. The
 * view is built only in code, with no XML attribute constructor, which is why the ViewConstructor
 * lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class PageView(private val mLayout: TextPaginator, context: Context, pageItem: ReaderPage) :
    FrameLayout(context) {

    /**
     * Shows 95 percent until setBatteryLevel runs. It is created lazily on the first draw of a
     * content page.
     */
    private val batteryDrawable by lazy {
        ProgressBarDrawable().apply { percent = 95f }
    }
    /**
     * Drawn instead of the body text while shield is true. It spans the content width, and its
     * intrinsic height sets the block's height.
     */
    private val shieldDrawable by lazy {
        RestrictedChapterDrawable()
    }

    /**
     * Black at falling alpha down to fully transparent, laid out left to right, so the edge shadow
     * fades away from the page.
     */
    private val gradientColors = intArrayOf(0x4A000000, 0x19000000, 0x00000000)
    private val shadowDrawable: GradientDrawable by lazy {
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
    }

    /**
     * Only its type matters here: a CoverPageRender adds the 30-pixel right-edge shadow at the end
     * of onDraw, and other renders skip it.
     */
    var render: PageRender = CoverPageRender()

    /**
     * Replaced through updatePageItem, which also recycles the extra view and recomputes the end
     * flags. Drawing, hit-testing and the text getters all read this field.
     */
    var currentPageItem: ReaderPage = pageItem

    // 倒数第2页
    var preEndPage = false
    // 倒数第1页
    var endPage = false

    /**
     * setWillNotDraw(false) is needed because a FrameLayout skips onDraw by default. Example for a
     * CONTENT item with pageSize 10: index 8 sets preEndPage. If isLastPage is true, endPage
     * copies preEndPage, so it marks index 8; otherwise endPage marks index 9.
     */
    init {
        setWillNotDraw(false)
        // The tag joins the chapter id and page index with " + ". updatePageItem rewrites it in
        // the same form.
        setTag("${pageItem.chapterId} + ${pageItem.pageIndex}")
        val itemStyle = pageItem.pageStyle
        val itemIndex = pageItem.pageIndex
        val itemCount = pageItem.pageSize
        // 倒数第2页
        preEndPage = itemStyle == PageStyle.CONTENT && itemIndex == itemCount - 2
        // 倒数第1页
        endPage = if (pageItem.isLastPage) {
            preEndPage
        } else {
            itemStyle == PageStyle.CONTENT && itemIndex == itemCount - 1
        }
    }

    /**
     * This setter and the drawable and flag setters below do nothing when the value is unchanged.
     * They invalidate only once both view sizes are positive, so assigning before sizing just
     * stores the value for the first draw.
     */
    var shield: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }

    /**
     * Enables comment markers on paragraph-end lines. Markers also need both the normal and the
     * author background drawables to be non-null.
     */
    var showParagraphComments: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * In check mode the selection highlight is drawn 2dp taller than one line height.
     */
    var checkMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * A plain field that triggers no redraw. onDraw and prepareExtraView pick the chapter-end ad
     * style only when it is true, endPage holds and chapterEndOffset is at least 350dp.
     */
    var showChapterEndAd: Boolean = false

    /**
     * Background for a paragraph whose first matching reply is not marked. Before each draw it
     * receives the reply count through applyAlpha.
     */
    var mNormalCommentBgDrawable: BasePaintDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Used in place of the normal background when the matching reply is marked.
     */
    var mAuthorCommentBgDrawable: BasePaintDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Marker for paragraph 0 when the item's showPostComment is set. It gets a narrower 1dp
     * padding than reply markers and no count-based alpha.
     */
    var mPostCommentBgDrawable: BasePaintDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Chapter-end ad block, drawn on end pages. onDraw casts it to BadgeTextLayout to read its
     * height.
     */
    var mChapterEndAdDrawable: TagDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    /**
     * Drawn only on end pages. Before each draw, onDraw casts it to GiftAndCommentDrawable and
     * fills its comment count, comment text and chapter-end data.
     */
    var mChapterEndGiftAndCommentDrawable: ChapterCommentDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }

    var mChapterEndCommentListDrawable: android.graphics.drawable.Drawable?
        get() = null
        set(value) {
            if (null != value && mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }

    var mStarReadDrawable: android.graphics.drawable.Drawable?
        get() = null
        set(value) {
            if (null != value && mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }

    /**
     * Painted over the lines of selectedParagraphPosition. Its bounds are rebuilt for every line
     * on every draw.
     */
    var mSelectedParagraphDrawable: HighlightDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }

    /**
     * Drawn only on CONTENT items that have a title. onDraw casts it to ScrimDrawable to size it
     * from the inner drawable's intrinsic width and height.
     */
    var mBookmarkDrawable: DelegatingDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }

    var mCommentBgDrawable: BasePaintDrawable? = null
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }
    var adFree: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (mViewWidth > 0 && mViewHeight > 0) {
                    invalidate()
                }
            }
        }

    private val endBookNameColor: Int by lazy {
        Color.GRAY
    }
    /**
     * Gives a fake italic through the negative skew, and filling plus a 1px stroke adds weight.
     * The 16sp size is cut to whole pixels, but onDraw replaces textSize with the style's primary
     * font size before use, and the color with the theme title color when custom colors are set.
     */
    private val endBookNamePaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            isLinearText = false
            isAntiAlias = true
            isDither = true
            isSubpixelText = true
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt().toFloat()
            textSkewX = -0.25f
            color = endBookNameColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 1f
        }
    }
    private val endLineColor: Int by lazy {
        Color.LTGRAY
    }
    /**
     * Stroke paint for the divider on the end page. The paint is shared, so its color is
     * reassigned on every use.
     */
    private val endLinePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = endLineColor
        }
    }

    /**
     * The two size setters request layout once both sizes are positive. onMeasure then forces
     * exactly these values, whatever specs the parent passes.
     */
    var mViewWidth: Int = 0
        set(value) {
            field = value
            if (value > 0 && mViewHeight > 0) {
                requestLayout()
            }
        }
    var mViewHeight: Int = 0
        set(value) {
            field = value
            if (mViewWidth > 0 && value > 0) {
                requestLayout()
            }
        }

    /**
     * Setting null makes the height lookup in onDraw fall back to 0, so no extra view is created
     * or attached afterwards.
     */
    var extraViewFactory: ExtraViewFactory? = null
        set(value) {
            field = value
            if (mViewWidth > 0 && mViewHeight > 0 && value != null) {
                invalidate()
            }
        }
    /**
     * Built lazily by showExtraView during onDraw. updatePageItem clears it after running its
     * onRecycle hook.
     */
    var extraView: ExtraView? = null
    /**
     * Forwarded to the current extra view on change. showExtraView copies it onto each new one.
     */
    var extraViewDispatch: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (extraView != null) {
                    extraView!!.dispatch = value
                }
            }
        }

    /**
     * Cleared at the start of every draw, then filled with the page's charOffset when the bookmark
     * is drawn. It stays empty for pages without a drawn bookmark.
     */
    val currentBookmarkPosition: MutableSet<Int> = LinkedHashSet()
    /**
     * Caches comment marker bounds by zero-based paragraph index, in the translated text space.
     * Each entry is filled on first draw and reused until updatePageItem switches to a different
     * item, so later font or margin changes keep the old bounds until then.
     */
    val paragraphCommentRects = LinkedHashMap<Int, Rect>()
    private val chapterProofread = LinkedHashMap<Int, Int>()

    /**
     * Computed once on first use. A later change of the available width in mLayout does not reach
     * this view.
     */
    private val textWidth: Float by lazy {
        mLayout.getAvailableWidth()
    }

    /**
     * The font ascent is negative, so this is the ascent magnitude plus the descent; for example,
     * ascent -30 and descent 8 give 38. It is cached on first use, like textWidth.
     */
    private val lineHeight: Float by lazy {
        mLayout.paints.bodyPaint.fontMetrics.let { abs(it.ascent - it.descent) }
    }

    // 当前页面是否展示
    internal var currentPageActive = false
        set(value) {
            // Turning the page inactive resets currentPageShown, so the next activation can fire
            // onCurrentPageShown again. Turning it active fires that callback at once only if an
            // extra view already exists; otherwise showExtraView fires it after building one.
            if (field != value) {
                field = value
                if (!currentPageActive) {
                    currentPageShown = false
                }
                if (extraView != null) {
                    extraView!!.currentPage = currentPageActive
                    if (currentPageActive && !currentPageShown) {
                        currentPageShown = true
                        extraView!!.onCurrentPageShown?.invoke()
                    }
                }
            }
        }
    // 当前页面的展示回调是否已触发
    var currentPageShown = false

    // 章节尾部剩余空间
    var chapterEndOffset = 0

// ------------------------------------------------------------------------
// 评论-支持
    /**
     * 支持点击评论段落的坐标
     */
    var commentParagraphIndex = -1

// ------------------------------------------------------------------------
// 段落-选中
    var selectedParagraphPosition = -1

// ------------------------------------------------------------------------
// 文本测量
    private val timeBounds = Rect()
    /**
     * Scratch rect reused by every draw to measure the progress text. timeBounds does the same for
     * the clock text.
     */
    private val textBounds = Rect()

    /**
     * Creates a new ExtraView, stores it in extraView and fills it for the chosen style. Each
     * style branch inflates its binding without attaching it and wires the listeners. It then adds
     * the root and sets the onRecycle and onReDraw hooks, plus refreshExtraData or
     * onCurrentPageShown for some styles. A style without a branch leaves the new view empty.
     */
    @SuppressLint("SetTextI18n")
    fun showExtraView() {
        // 自建视图
        val view = ExtraView(context)
        view.isReaderExtra = true
        extraView = view
        view.dispatch = extraViewDispatch
        view.currentPage = currentPageActive

        val style = if (currentPageItem.isEndMarker) {
            // 末页广告
            PageStyle.NATIVE_AD
        } else {
            // chapterEndOffset holds the value from the last onDraw of an end page. Before any
            // such draw it is 0, so this branch is not taken.
            if (endPage && chapterEndOffset >= MiscHelpers.dpToPxInt(350)) {
                // 章节尾部广告
                PageStyle.CHAPTER_END_NATIVE_AD
            } else {
                currentPageItem.pageStyle
            }
        }

        // With no factory, the new ExtraView stays empty. The factory must also be a
        // ReaderPageMarginProvider, since the cast throws otherwise. Its reader supplies the
        // context, the theme and the callbacks each branch builds.
        extraViewFactory?.let { factory ->
            val data = currentPageItem.tag
            val frag = (factory as ReaderPageMarginProvider).reader
            when (style) {
                // The labelled run lets a missing book leave the branch early. In that case the
                // root is not added and none of the view's hooks are set.
                PageStyle.COVER -> run cover@{
                    val context = frag.requireContext()
                    val colorTheme = frag.readerLayout()
                    val onBookInfoBound = ReaderEventHandler(frag, 13)
                    val onAuthorClick = ReaderActionFunction(frag, 7)
                    val onReviewsClick = ReaderActionFunction(frag, 8)
                    val onDetailClick = ReaderEventHandler(frag, 14)
                    val onAddLibraryClick = ReaderActionFunction(frag, 9)
                    val onFeedbackClick = ReaderActionFunction(frag, 10)
                    val layout =
                        BookDetailHomePageBinding.bind(
                            LayoutInflater.from(context).inflate(
                                R.layout.book_detail_home_page, view, false
                            )
                        )
                    val bookDetailAddLibrary = layout.homePageAddLibrary
                    val bookDetailDesc = layout.bookDetailDesc
                    val bookDetailReviews = layout.homePageReviews
                    val bookDetailCover = layout.homePageBookCover
                    val bookDetailAuthor = layout.homePageAuthor

                    // One shared holder for the book: the author and detail click listeners and
                    // the redraw action all get this same Ref. It stays unset when the data is not
                    // ReaderHomePageData.
                    val chapterInfo = Ref.ObjectRef<Book>()
                    if (data is ReaderHomePageData) {
                        val book = data.book
                        chapterInfo.element = book
                        if (book == null) return@cover

                        PaymentViewBinder.bindChapterInfo(
                            context, colorTheme, layout, book, onBookInfoBound
                        )

                        // Loads the vertical cover into the cover image. The placeholder shows
                        // while loading, and the default cover shows on failure.
                        Glide.with(bookDetailCover)
                            .asDrawable()
                            .load(book.cover?.vert ?: "")
                            .error(R.drawable.reader_default_cover)
                            .placeholder(R.drawable.place_holder_cover)
                            .into(bookDetailCover)

                        layout.homePageBookTitle.text = book.name
                        bookDetailAuthor.text = book.authorName
                        bookDetailAuthor.visibility =
                            if (book.authorName.isNullOrBlank()) View.GONE else View.VISIBLE
                        // The divider beside the author hides together with a blank author name.
                        layout.viewLine1.visibility =
                            if (book.authorName.isNullOrBlank()) View.GONE else View.VISIBLE
                        // A score of 0 or below shows the no-score text.
                        layout.homePageScore.text = if (book.score > 0) {
                            book.score.toString()
                        } else {
                            context.getString(R.string.reader_page_home_no_score)
                        }
                        // totalPv is a string, and only the exact value "0" shows the no-reads
                        // text.
                        layout.homePageReadNum.text = if (book.totalPv != "0") {
                            book.totalPv
                        } else {
                            context.getString(R.string.reader_page_home_no_read)
                        }
                        layout.homePageChapterNum.text = book.chapterCount.toString()
                        // Status 2 shows the finished label, and every other status value shows
                        // the publishing label.
                        layout.serialStatus.text = context.getString(
                            when (book.status) {
                                2 -> R.string.book_finished_briefness
                                else -> R.string.book_publishing_briefness
                            }
                        )

                        // A null review count is shown as 0, formatted by formatCount.
                        bookDetailReviews.text = context.getString(
                            R.string.reader_page_home_reviews,
                            PaymentViewBinder.run { (data.reviewsNum ?: 0).formatCount() }
                        )

                        // Only an empty intro is replaced by the no-intro text. A blank but
                        // non-empty intro is kept as it is.
                        val introduction = book.intro.ifEmpty {
                            context.getString(R.string.detail_no_intro)
                        }
                        bookDetailDesc.text = introduction
                        // The runnable runs once, just before the description's next draw, when
                        // its measured layout is available.
                        androidx.core.view.OneShotPreDrawListener.add(
                            bookDetailDesc,
                            DelayedUiRunnable(bookDetailDesc, layout)
                        )

                        // The add-to-library button hides when the data says the book is already
                        // in the library.
                        bookDetailAddLibrary.visibility = if (data.addToLibrary) View.GONE else View.VISIBLE

                        layout.homePageReportTips.text =
                            context.getString(R.string.reader_page_report_email_code, "contact@mail.example")
                        bookDetailAuthor.setOnClickListener(
                            ItemClickListener(16, chapterInfo, onAuthorClick)
                        )
                        bookDetailReviews.setOnClickListener(
                            PaymentClickHandler(onReviewsClick, 8)
                        )
                        layout.bookDetailDescViewAll.setOnClickListener(
                            ItemClickListener(17, onDetailClick, chapterInfo)
                        )
                        bookDetailAddLibrary.setOnClickListener(
                            PaymentClickHandler(onAddLibraryClick, 9)
                        )
                        layout.homePageReport.setOnClickListener(
                            PaymentClickHandler(onFeedbackClick, 10)
                        )
                    }
                    // The root is added after binding. The recycle, redraw and refresh hooks
                    // receive the same layout, and the redraw hook also gets the same book holder.
                    view.addView(layout.root)
                    view.onRecycle = BindingRecycleAction(22, view, layout)
                    view.onReDraw =
                        CoverReDrawAction(context, colorTheme, layout, chapterInfo, onBookInfoBound)
                    view.refreshExtraData = CoverRefreshAction(data, layout, context)
                }

                // Builds the purchase page: a balance header, a product list and a purchase
                // button. Loading, empty and error states go through a StatusLayoutObserver.
                PageStyle.PAYMENT -> {
                    val context = frag.requireContext()
                    val eventDispatcher = ReaderActionDispatcher(frag, 0)
                    val readerPaymentPositionBind = ReaderEventHandler(frag, 12)
                    val onPaymentUnSupported = ReaderActionFunction(frag, 4)
                    val colorTheme = frag.readerLayout()

                    val layout =
                        PaymentBinding.bind(
                            LayoutInflater.from(context).inflate(
                                R.layout.reader_payment_layout, view, false
                            )
                        )

                    val paymentView = layout.productList
                    val paymentContainerView = layout.paymentBalanceHeader
                    val paymentState = layout.productPageState

                    // Sets up the empty state and the error state. The error state's retry
                    // listener receives the layout and the unsupported-payment callback.
                    val stateObserver = StatusLayoutObserver(paymentState)
                    stateObserver.showEmptyDetail(
                        R.drawable.img_list_empty_state,
                        context.getString(R.string.there_is_nothing)
                    )
                    stateObserver.showErrorWithRetry(
                        context.getString(R.string.something_went_wrong),
                        ItemClickListener(18, layout, onPaymentUnSupported)
                    )
                    // The observer joins a lifecycle only when an owner is found from this view.
                    // Otherwise no observer is registered.
                    view.findViewTreeLifecycleOwner()?.let {
                        stateObserver.owner = it
                        it.lifecycle.addObserver(stateObserver)
                    }
                    // The purchase button is re-enabled on every layout change of the product
                    // list.
                    paymentView.addOnLayoutChangeListener(
                        { _, _, _, _, _, _, _, _, _ -> layout.startPurchase.isEnabled = true }
                    )

                    // The header layout is shared with the unlock page. Payment shows the balance
                    // block and hides the unlock block, the reverse of the unlock branch.
                    paymentContainerView.root.findViewById<View>(R.id.cl_balance).visibility = View.VISIBLE
                    paymentContainerView.root.findViewById<View>(R.id.unlock_layout).visibility = View.GONE

                    PaymentViewBinder.applyPaymentTheme(context, colorTheme, layout)
                    val paymentController = ReaderPaymentDialogController(colorTheme)
                    // These Ref holders go to the purchase click listener, the banner task, the
                    // item click listener, the shown action and the refresh action. Since all of
                    // them hold the same objects, a value stored by one can be read by the others.
                    // The channel id holders start as empty strings until data fills them.
                    val selectedProduct = Ref.ObjectRef<Any>()
                    val preferPaymentChannel = Ref.ObjectRef<PaymentChannel>()
                    val preferPaymentChannelId = Ref.ObjectRef<String>()
                    preferPaymentChannelId.element = ""
                    val currentPaymentChannelId = Ref.ObjectRef<String>()
                    currentPaymentChannelId.element = ""
                    val paymentBanner = Ref.ObjectRef<Any>()
                    // Without ReaderPaymentData, only the states, theme and hooks are set; the
                    // list gets no adapter and the button gets no listener.
                    if (data != null && data is ReaderPaymentData) {
                        // The first channel in the list becomes the preferred one, and its id is
                        // kept as a string. The cast throws if that element is not a
                        // PaymentChannel.
                        if (data.paymentChannels.isNotEmpty()) {
                            // 获取默认支付方式
                            preferPaymentChannel.element = data.paymentChannels[0] as PaymentChannel
                            preferPaymentChannelId.element = preferPaymentChannel.element.channelId.toString()
                        }
                        PaymentViewBinder.handleComponentState(data, stateObserver, context)
                        // A null balance leaves the header values and the auto-unlock switch as
                        // they were inflated.
                        data.balance?.let {
                            val priceNow = it.realPrice.toString()
                            val priceOrigin = it.originalPrice.toString()
                            // The prices are compared as strings. For example, a real price of 30
                            // against an original of 50 shows the discount, while 50 against 50
                            // does not.
                            val useDiscount = priceNow != priceOrigin

                            val chapterPriceOrigin = context.getString(
                                R.string.subscribe_chapter_price_origin, priceOrigin
                            )
                            // type 4 uses the _all price hint and hides paymentAutoUnlock. Any
                            // other value uses _this and shows it.
                            val chapterPriceHint = if (it.type == 4) {
                                context.getString(
                                    R.string.subscribe_chapter_price_all
                                )
                            } else {
                                context.getString(
                                    R.string.subscribe_chapter_price_this
                                )
                            }
                            PaymentViewBinder.setPriceHintText(
                                chapterPriceHint,
                                priceNow,
                                context,
                                useDiscount,
                                chapterPriceOrigin,
                                paymentContainerView
                            )

                            paymentContainerView.tvCoinValue.text = it.coin.toString()
                            paymentContainerView.tvGemsValue.text = it.premium.toString()
                            paymentContainerView.tvVoucherValue.text = it.dedicatedPremium.toString()

                            layout.paymentAutoUnlock.visibility = if (it.type != 4) View.VISIBLE else View.GONE
                        }
                        layout.startPurchase.setOnClickListener(
                            PayClickListener(
                                selectedProduct,
                                eventDispatcher,
                                layout,
                                data,
                                preferPaymentChannel,
                                preferPaymentChannelId
                            )
                        )
                        // The task's invoke is handed to the controller as its updatePayProduct
                        // callback. The task holds the same product and banner holders as the
                        // shown action.
                        paymentController.updatePayProduct = (
                            BannerExposeTask(
                                selectedProduct,
                                layout,
                                context,
                                view,
                                paymentBanner,
                                readerPaymentPositionBind,
                                1
                            )::invoke
                        )
                        paymentController.bannerVisibleChangeListener = BannerVisibleListener()
                        paymentController.setOnEpoxyItemClickedListener(
                            ReaderClickListener(
                                paymentController,
                                context,
                                eventDispatcher,
                                layout,
                                data,
                                preferPaymentChannel,
                                preferPaymentChannelId
                            )
                        )
                        // The data goes to the controller first. The default channel then goes
                        // both into the shared holder and to the controller, and the adapter is
                        // attached last. Clearing the item animator makes list updates appear
                        // without animation.
                        paymentController.setReaderPaymentData(data)
                        val defaultChannel = data.defaultSelectChannel
                        currentPaymentChannelId.element = defaultChannel
                        paymentController.updateCurrentChannel(defaultChannel)
                        paymentView.adapter = paymentController.adapter
                        paymentView.itemAnimator = null
                        paymentView.addItemDecoration(OffsetItemDecoration(19))
                    }
                    view.addView(layout.root)
                    // Fires from the currentPageActive setter or from the end of showExtraView, at
                    // most once per activation.
                    view.onCurrentPageShown = PaymentPageShownAction(
                        selectedProduct,
                        view,
                        paymentBanner,
                        readerPaymentPositionBind
                    )
                    view.onRecycle =
                        PaymentRecycleAction(view, layout, stateObserver)
                    view.onReDraw = ReDrawAction(context, colorTheme, layout, paymentController)
                    view.refreshExtraData = PaymentRefreshAction(
                        stateObserver,
                        context,
                        paymentController,
                        currentPaymentChannelId,
                        preferPaymentChannel,
                        preferPaymentChannelId,
                        data
                    )
                }

                // Builds the bulk-unlock page: a balance header, a three-column grid of chapter
                // packs and a bulk unlock button. The root is added before binding, and this
                // branch sets no shown or refresh hook.
                PageStyle.UNLOCK -> {
                    val context = frag.requireContext()
                    val colorTheme = frag.readerLayout()
                    val eventDispatcher = androidx.sqlite.db.framework.Function4Router(frag, 1)
                    val layout =
                        UnlockListBinding.bind(
                            LayoutInflater.from(context).inflate(
                                R.layout.reader_unlock_layout, view, false
                            )
                        )
                    view.addView(layout.root)
                    val balanceLayout = layout.balanceHeader
                    balanceLayout.root.findViewById<View>(R.id.cl_balance).visibility = View.GONE
                    balanceLayout.root.findViewById<View>(R.id.unlock_layout).visibility = View.VISIBLE
                    PaymentViewBinder.applyBalanceTheme(context, colorTheme, layout)

                    // The adapter is themed and becomes onReDraw's target even when no unlock data
                    // arrives.
                    val adapter =
                        ReaderUnlockBulkAdapter(R.layout.reader_unlock_bulk_item)
                    adapter.colorTheme = colorTheme
                    // Unlock data switches the status layout to content without animation. Any
                    // other data leaves the status layout in its inflated state.
                    if (data is ReaderUnlockData) {
                        layout.unlockPageState.setState(StatusLayout.State.CONTENT, false)

                        val chapter = data.downloadList
                        val balance = data.balance

                        // Without a balance nothing else is bound: the grid gets no adapter and
                        // the button gets no listener.
                        if (balance != null) {
                            balanceLayout.tvCoinValue.text = balance.coin.toString()
                            balanceLayout.tvGemsValue.text = balance.premium.toString()
                            balanceLayout.tvVoucherValue.text = balance.dedicatedPremium.toString()

                            layout.autoUnlock.visibility = if (balance.type != 4) View.VISIBLE else View.GONE

                            // An empty pack list likewise leaves the grid and the button unbound.
                            val mChapters = chapter.data
                            if (mChapters.isNotEmpty()) {
                                var newSelectIndex =
                                    mChapters.indexOfFirst { it.chapterNum == chapter.defaultSelected }
                                // A defaultSelected that matches no chapter gives -1, which falls back
                                // to the first chapter.
                                newSelectIndex = max(newSelectIndex, 0)
                                // The new data goes in first, then the selection.
                                // notifyDataSetChanged runs only when the index differs from the
                                // adapter's current selection. Example: a defaultSelected that
                                // matches the third pack gives index 2.
                                adapter.setNewData(mChapters)
                                if (newSelectIndex != adapter.selectedPosition) {
                                    adapter.selectedPosition = newSelectIndex
                                    adapter.notifyDataSetChanged()
                                }
                                // Holder for the selected pack, shared by the touch listener and
                                // the button listener so both read the same pack. It starts as the
                                // default selection.
                                val info = Ref.ObjectRef<ChapterDownloadItem>()
                                info.element = mChapters[newSelectIndex]

                                PaymentViewBinder.bindBulkPayment(context, balance, info.element, layout)

                                val unlockList = layout.unlockList
                                unlockList.layoutManager = GridLayoutManager(context, 3)
                                unlockList.adapter = adapter
                                unlockList.addOnItemTouchListener(
                                    UnlockScrollListener(
                                        info,
                                        context,
                                        balance,
                                        layout
                                    )
                                )
                                layout.bulkUnlockButton.setOnClickListener(
                                    NotificationMenuClickListener(eventDispatcher, info, balance, layout, 2)
                                )
                            }
                        }
                    }

                    view.onRecycle = BindingRecycleAction(21, view, layout)
                    view.onReDraw = ReDrawAction(adapter, colorTheme, context, layout)
                }

                // Loading, error and login pages only inflate a layout, wire their buttons and set
                // the recycle and redraw hooks; none of them sets a shown or refresh hook.
                PageStyle.LOADING -> {
                    val context = frag.requireContext()
                    val layout =
                        ReaderLoadingPageLayoutBinding.bind(
                            LayoutInflater.from(context).inflate(
                                R.layout.reader_loading_page_layout, view, false
                            )
                        )

                    view.addView(layout.root)
                    view.onRecycle = BindingRecycleAction(20, view, layout)
                    view.onReDraw = EmptyReDrawAction(8)
                }

                PageStyle.ERROR -> {
                    val context = frag.requireContext()
                    val readerRetryLoadingBind = ReaderEventHandler(frag, 11)
                    val layout =
                        ReaderErrorLayoutBinding.bind(
                            LayoutInflater.from(context).inflate(
                                R.layout.reader_error_layout, view, false
                            )
                        )
                    // The retry listener receives the page's tag data along with the retry
                    // callback.
                    layout.errorRetry.setOnClickListener(
                        ItemClickListener(
                            20, readerRetryLoadingBind, data
                        )
                    )

                    view.addView(layout.root)
                    view.onRecycle = BindingRecycleAction(23, view, layout)
                    view.onReDraw = EmptyReDrawAction(9)
                }

                PageStyle.LOGIN -> {
                    val context = frag.requireContext()
                    val eventDispatcher = ReaderActionFunction(frag, 5)
                    val eventDispatcher2 = ReaderActionFunction(frag, 6)
                    val colorTheme = frag.readerLayout()
                    val layout =
                        LoginBinding.bind(
                            LayoutInflater.from(context).inflate(
                                R.layout.reader_login_layout, view, false
                            )
                        )
                    layout.loginButton.setOnClickListener(
                        PaymentClickHandler(eventDispatcher, 11)
                    )
                    layout.facebookButton.setOnClickListener(
                        PaymentClickHandler(eventDispatcher2, 12)
                    )
                    // Assigning paintFlags replaces any existing flags with the underline flag;
                    // antialiasing is then set again on the paint.
                    layout.loginButton.also {
                        it.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                        it.paint.isAntiAlias = true
                    }

                    PaymentViewBinder.applyButtonTheme(layout, colorTheme.settings, context)

                    view.addView(layout.root)
                    view.onRecycle = BindingRecycleAction(24, view, layout)
                    view.onReDraw = LoginReDrawAction(layout, colorTheme, context)
                }

                else -> {

                }
            }
        }

        // Handles a page that became active before this view existed. The shown callback fires
        // here once, and currentPageShown stops it from firing again until the page is
        // deactivated.
        val shownView = extraView
        if (shownView != null && currentPageActive && !currentPageShown) {
            currentPageShown = true
            shownView.onCurrentPageShown?.invoke()
        }
    }

    // 预先创建附加视图
    fun prepareExtraView() {
        // Chooses the style the same way onDraw does. For a non-content style with no extra view
        // yet and a positive factory height, drawing into a bare Canvas runs onDraw, whose last
        // block builds and attaches the extra view ahead of display.
        val itemStyle = if (currentPageItem.isEndMarker) {
            // 末页广告
            PageStyle.NATIVE_AD
        } else {
            if (showChapterEndAd && endPage && chapterEndOffset >= MiscHelpers.dpToPxInt(350)) {
                // 章节尾部广告
                PageStyle.CHAPTER_END_NATIVE_AD
            } else {
                currentPageItem.pageStyle
            }
        }

        if (itemStyle != PageStyle.CONTENT && extraView == null) {
            val height = extraViewFactory?.extraViewHeight(itemStyle, mViewHeight) ?: 0f
            if (height > 0f) {
                draw(Canvas())
            }
        }
    }

    /**
     * The setter already invalidates when the drawable changes; the explicit invalidate also
     * covers an unchanged one. The extra view's redraw hook then receives mLayout.
     */
    fun redrawExtraView(paints: BasePaintDrawable?) {
        if (mCommentBgDrawable != paints) {
            mCommentBgDrawable = paints
        }
        if (mViewWidth > 0 && mViewHeight > 0) {
            invalidate()
        }
        extraView?.onReDraw?.invoke(mLayout)
    }

    /**
     * Deactivating resets currentPageShown. Clearing the factory makes later draws compute a
     * height of 0, so no new extra view is built. extraView itself stays referenced until
     * updatePageItem drops it.
     */
    fun recycleExtraView() {
        currentPageActive = false
        extraViewFactory = null
        extraView?.onRecycle?.invoke()
    }

    /**
     * 切换页面数据，回收旧的附加视图
     */
    fun updatePageItem(pageItem: ReaderPage) {
        // The extra view is recycled and dropped on every call, even for the same item, so the
        // next onDraw builds a fresh one if the factory is still set.
        val newIndex = pageItem.pageIndex
        if (extraView != null) {
            extraView!!.currentPage = false
            extraView?.onRecycle?.invoke()
            extraView = null
        }

        // Flags, tag and the comment rect cache change only when the item differs by equals or its
        // tag differs. An equal item carrying a new tag still counts as new.
        if (currentPageItem != pageItem || currentPageItem.tag != pageItem.tag) {
            currentPageItem = pageItem
            paragraphCommentRects.clear()
            // preEndPage is recalculated for the new item.
            preEndPage = pageItem.pageStyle == PageStyle.CONTENT && newIndex == pageItem.pageSize - 2
            endPage = if (pageItem.isLastPage) {
                preEndPage
            } else {
                pageItem.pageStyle == PageStyle.CONTENT && newIndex == pageItem.pageSize - 1
            }

            setTag("${pageItem.chapterId} + $newIndex")
            if (mViewWidth > 0 && mViewHeight > 0) {
                invalidate()
            }
        }
    }

    /**
     * The drawing order matters. The background, bookmark, header and footer are drawn in view
     * space. The canvas is then translated to the text origin for the title and body, and restored
     * by the style branch. The chapter-end blocks, extra view and shadow are drawn in view space
     * again. The save happens only for TextPage items, and the CONTENT, LOGIN, UNLOCK, PAYMENT,
     * ERROR and LOADING branches restore only for TextPage items.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val textStyle: ReaderStyle = mLayout.settings
        val textPaints = mLayout.paints

        // 绘制背景
        textStyle.config.backgroundDrawable(context, false).apply {
            setBounds(0, 0, mViewWidth, mViewHeight)
            draw(canvas)
        }

        // Cleared before the bookmark check so the set reflects only this draw.
        currentBookmarkPosition.clear()

        val item = currentPageItem
        // 绘制标头
        if (item.page is TextPage) {
            val page = item.page as TextPage
            // 绘制书签
            if (item.pageStyle == PageStyle.CONTENT && item.hasTitle) {
                val bookmark = mBookmarkDrawable
                if (bookmark != null) {
                    // The inner drawable gives the size. The bookmark is right-aligned with a 4dp
                    // inset from the view edge and sits at the top.
                    val bookmarkStateDrawable = (bookmark as ScrimDrawable).drawable
                    val bw = if (bookmarkStateDrawable != null) {
                        bookmarkStateDrawable.intrinsicWidth
                    } else {
                        MiscHelpers.dpToPxInt(0)
                    }
                    val bh = if (bookmarkStateDrawable != null) {
                        bookmarkStateDrawable.intrinsicHeight
                    } else {
                        MiscHelpers.dpToPxInt(0)
                    }
                    val l = mViewWidth - bw - MiscHelpers.dpToPxInt(4)
                    val t = MiscHelpers.dpToPxInt(0)
                    bookmark.apply {
                        setBounds(l, t, l + bw, t + bh)
                        draw(canvas)
                    }
                    currentBookmarkPosition.add(page.charOffset)
                }
            }

            val startX = textStyle.marginStart.toFloat()
            // Header text baseline: the top margin plus the extra top margin.
            val top = textStyle.marginTop.toFloat() + textStyle.marginTopExtra

            val headerStyle = item.pageStyle
            // Loading, error, login and end-marker pages get no header title and no progress text.
            if (headerStyle != PageStyle.LOADING && headerStyle != PageStyle.ERROR
                && headerStyle != PageStyle.LOGIN && !item.isEndMarker
            ) {
                // A title wider than 60.3% of the view is cut one character at a time until the
                // text plus an ellipsis fits. Example: with a 1000px view and a 20px ellipsis,
                // characters are dropped while the text measures 583px or more, then "..." is
                // appended.
                val mainHeaderText = item.hearTitle.let {
                    if (textPaints.plainPaint.measureText(it) > mViewWidth * 0.603) {
                        var newText = it
                        while (textPaints.plainPaint.measureText(newText)
                            >= mViewWidth * 0.603 - textPaints.plainPaint.measureText("...")
                        ) {
                            newText = newText.substring(0, newText.length - 1)
                        }
                        newText + "..."
                    } else {
                        it
                    }
                }
                layoutDrawTitle(canvas, mainHeaderText, textStyle.marginStart.toFloat(), top)

                // 章节完成度
                val progressText = item.pageChapterProgress
                // Measured with plainPaint so the progress text ends 7dp before the end margin: x
                // is the layout width minus marginEnd minus 7dp minus the text width. Its baseline
                // matches the clock's, at marginBottom plus the text padding above the bottom.
                textPaints.plainPaint.getTextBounds(progressText, 0, progressText.length, textBounds)
                mLayout.drawText(
                    canvas,
                    item.pageChapterProgress,
                    (mLayout.width - textStyle.marginEnd - MiscHelpers.dpToPxInt(7) - textBounds.width()).toFloat(),
                    mLayout.height - textStyle.marginBottom - textPaints.getTextPadding()
                )
            }
            // 展示页不绘制时间 和 电量
            if (item.pageStyle == PageStyle.CONTENT && !item.isEndMarker) {
                // 绘制系统时间
                val time = System.currentTimeMillis()
                // A new formatter is made on every draw and shows 24-hour hours and minutes in the
                // default locale.
                val timeString = SimpleDateFormat(
                    "HH:mm", Locale.getDefault()
                ).format(Date(time)) ?: ""
                mLayout.drawText(
                    canvas,
                    timeString,
                    startX,
                    mLayout.height - textStyle.marginBottom - textPaints.getTextPadding()
                )
                // 绘制系统电池
                val batteryHeight = textPaints.getTextPadding()
                // The battery is 20dp wide, and its 8dp-tall body is centred in the text padding
                // band. Example: a 48px band with 8dp as 24px gives an inset of 12, so the body
                // spans 12 to 36px below the footer line.
                val batteryWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                )
                val ol = mLayout.height - textStyle.marginBottom - textPaints.getTextPadding()
                val padding = (batteryHeight - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )) / 2
                textPaints.plainPaint.getTextBounds(timeString, 0, timeString.length, timeBounds)
                // The battery starts 4dp after the clock text's measured width, counted from the
                // start margin.
                val l = (timeBounds.right - timeBounds.left) + startX.toInt() + TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                batteryDrawable.apply {
                    setBounds(
                        l,
                        (ol + padding).toInt(),
                        (l + batteryWidth).toInt(),
                        (ol + batteryHeight - padding).toInt()
                    )
                }
                batteryDrawable.draw(canvas)
            }

            // 移动至文本位置
            val top2 = textPaints.getTextPadding() + textStyle.marginTop + top
            // The text origin is startX across, and down the header top plus marginTop plus the
            // text padding. Line tops below are in this space, the same values that
            // selectParagraphAt and compareLineToY compare with y.
            canvas.save()
            canvas.translate(startX, top2)

            // 绘制标题
            if (page.index == 0 && !item.skipsTitle) {
                // Title lines start at headerMarginTop. Each word is drawn from hearTitle by its
                // start and length, x advances by the word width, and each line moves down by the
                // heading font height.
                var offsetY = textStyle.headerMarginTop.toFloat()
                val temp = textPaints.headingPaint.fontMetrics
                val factor = abs(temp.ascent - temp.descent)
                item.pageTitleLines.forEach { line ->
                    var offsetX = 0f
                    val text = item.hearTitle
                    val paint = textPaints.headingPaint
                    // Adding abs(ascent) puts the baseline low enough that the glyph tops sit at
                    // offsetY.
                    val baseline = abs(paint.ascent()) + offsetY
                    line.words.forEach {
                        canvas.drawText(text, it.start, it.start + it.length, offsetX, baseline, paint)
                        offsetX += it.width
                    }
                    offsetY += factor
                }
            }
        }

        when (item.pageStyle) {
            PageStyle.CONTENT -> {
                Objects.toString(item.pageStyle)
                if (item.page is TextPage) {
                    val page = item.page as TextPage
                    // 绘制内容
                    val lines = page.lines
                    // 章节结束后的剩余空间
                    val chapterEndTop = page.remainingHeight
                    // A shielded page draws only the restricted block, centred vertically across
                    // the content width, then restores and returns early. No text, chapter-end
                    // blocks, extra view or edge shadow follow.
                    if (shield) {
                        shieldDrawable.apply {
                            val tmpWidth =
                                (mLayout.width - textStyle.marginEnd - textStyle.marginStart).toFloat()
                            val tmpHeight = intrinsicHeight
                            val bl = textStyle.marginStart
                            val bt = (mLayout.height / 2 - tmpHeight / 2).toInt()
                            setBounds(bl, bt, tmpWidth.toInt() + bl, tmpHeight + bt)
                            draw(canvas)
                            canvas.restore()
                            return
                        }
                    }
                    // mLayout draws the body lines with the first-line indent. The loop below only
                    // adds markers and the highlight on top of them.
                    mLayout.drawPage(canvas, page, textStyle.indent)

                    // 绘制文本
                    lines.forEach { line ->
                        if (!item.skipsTitle) {
                            // 绘制评论片段
                            if (showParagraphComments) {
                                // lineStart takes the line width, so a marker sits just past the
                                // last word of its paragraph.
                                val lineStart = line.width
                                val lineTop = line.top
                                val paragraphPosition = line.paragraphIndex
                                // Markers go only on paragraph-end lines, and only when both reply
                                // backgrounds exist, even for the post marker.
                                if (line.paragraphEnd
                                    && mNormalCommentBgDrawable != null
                                    && mAuthorCommentBgDrawable != null
                                ) {
                                    val startIndex = paragraphPosition
                                    // Paragraph 0 with post comments enabled gets the post marker
                                    // instead of a reply marker.
                                    if (paragraphPosition == 0
                                        && item.showPostComment
                                        && mPostCommentBgDrawable != null
                                    ) {
                                        // 作者发帖入口
                                        val commentRect = paragraphCommentRects[startIndex]
                                        val postDrawable = mPostCommentBgDrawable
                                        if (commentRect == null) {
                                            // Example with a 40px font height and 1dp as 2px: the
                                            // width is 40*1.15 + 2 + 4 = 52 and the height 42. The
                                            // left edge is 2px before the line end, centred
                                            // vertically on lineHeight.
                                            val commentBgWidth = MiscHelpers.dpToPxInt(1)
                                            val tmp = textPaints.bodyPaint.fontMetrics
                                            val factor = abs(tmp.ascent - tmp.descent)
                                            val rectWidth = factor * 1.15 + commentBgWidth + MiscHelpers.dpToPxInt(2)
                                            val padding = commentBgWidth.toFloat()
                                            val rectHeight = factor + padding
                                            val l = (lineStart - padding).toInt()
                                            val t = ((lineHeight - rectHeight) / 2 + lineTop).toInt()
                                            val newRect = Rect(
                                                l,
                                                t,
                                                (l + rectWidth).toInt(),
                                                (t + rectHeight).toInt()
                                            )
                                            paragraphCommentRects[startIndex] = newRect
                                            postDrawable?.setBounds(newRect)
                                            postDrawable?.draw(canvas)
                                        } else {
                                            postDrawable?.setBounds(commentRect)
                                            postDrawable?.draw(canvas)
                                        }
                                    } else {
                                        // 段落评论
                                        item.theme?.let {
                                            // Reply paragraph ids are one-based, so paragraph
                                            // index 0 matches paragraphId 1. Only the first
                                            // matching reply is used; with no match, nothing is
                                            // drawn for this line.
                                            val replay = it.items.firstOrNull { reply ->
                                                reply.paragraphId == startIndex + 1
                                            }

                                            replay?.let { htmlCommentModel ->
                                                val count = htmlCommentModel.count
                                                val rect = paragraphCommentRects[startIndex]

                                                val drawable = if (htmlCommentModel.marked) {
                                                    mAuthorCommentBgDrawable
                                                } else {
                                                    mNormalCommentBgDrawable
                                                }

                                                if (rect == null) {
                                                    // Example with a 40px font height, 4dp as 8px and
                                                    // 5dp as 10px: the height is 48 and the width
                                                    // 40*1.15 + 8 = 54. The left edge is 2px after the
                                                    // line end, and the top is 4px above the line top
                                                    // when lineHeight is 40.
                                                    val commentBgWidth = MiscHelpers.dpToPxInt(4)
                                                    val tmp = textPaints.bodyPaint.fontMetrics
                                                    val factor = abs(tmp.ascent - tmp.descent)
                                                    val padding = commentBgWidth.toFloat()
                                                    val rectHeight = factor + padding
                                                    val l = (MiscHelpers.dpToPx(5f) + lineStart - padding).toInt()
                                                    val t = ((lineHeight - rectHeight) / 2 + lineTop).toInt()
                                                    val commentRect = Rect(
                                                        l,
                                                        t,
                                                        (l + (factor * 1.15 + commentBgWidth)).toInt(),
                                                        (t + rectHeight).toInt()
                                                    )
                                                    paragraphCommentRects[startIndex] = commentRect
                                                    drawable?.setBounds(commentRect)
                                                    // The alpha follows the reply count through
                                                    // applyAlpha, both on the first draw and when the
                                                    // cached rect is reused.
                                                    drawable?.applyAlpha(count)
                                                    drawable?.draw(canvas)
                                                } else {
                                                    drawable?.setBounds(rect)
                                                    drawable?.applyAlpha(count)
                                                    drawable?.draw(canvas)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // 绘制选中
                            if (line.paragraphIndex == selectedParagraphPosition) {
                                // The highlight stops at the line width on a paragraph's last line
                                // and reaches the full text width on the other lines, so a
                                // multi-line paragraph reads as one block.
                                val highlightRight =
                                    if (line.paragraphEnd) {
                                        line.width + 0f
                                    } else {
                                        textWidth
                                    }
                                val highlightBottom = if (checkMode) {
                                    MiscHelpers.dpToPx(2f) + lineHeight
                                } else {
                                    lineHeight
                                }
                                val highlightTop = line.top
                                mSelectedParagraphDrawable?.apply {
                                    setBounds(
                                        (0f).toInt(),
                                        highlightTop.toInt(),
                                        (highlightRight + 0f).toInt(),
                                        (highlightTop + highlightBottom).toInt()
                                    )
                                }
                                mSelectedParagraphDrawable?.draw(canvas)
                            }
                        } else {
                            // Title-skipping items draw end-of-book decorations on their first
                            // page: paragraph 1 gets a divider 8dp below its top, and paragraph 3
                            // gets the book name in the italic paint.
                            if (page.index == 0) {
                                when (line.paragraphIndex) {
                                    1 -> {
                                        // Uses the theme's divider color when custom colors are
                                        // set, and light gray otherwise.
                                        endLinePaint.color = if (textStyle.config.hasCustomColors()) {
                                            textStyle.config.dividerColor()
                                        } else {
                                            endLineColor
                                        }
                                        val topHeight = line.top + MiscHelpers.dpToPxInt(8)
                                        canvas.drawLine(
                                            0f,
                                            topHeight,
                                            (mLayout.width - textStyle.marginStart - textStyle.marginEnd).toFloat(),
                                            topHeight + MiscHelpers.dpToPxInt(1),
                                            endLinePaint
                                        )
                                    }

                                    3 -> {
                                        // Size and color are reset on every draw, so theme changes
                                        // reach the next frame.
                                        endBookNamePaint.apply {
                                            textSize =
                                                textStyle.primaryFontSize.toFloat()
                                            color = if (textStyle.config.hasCustomColors()) {
                                                textStyle.config.titleColor()
                                            } else {
                                                endBookNameColor
                                            }
                                        }
                                        val top = line.top
                                        val baseline =
                                            top + abs(endBookNamePaint.ascent())
                                        var offsetX = 0f
                                        // Word ranges index into textContent, so a blank page
                                        // content draws from the fallback message.
                                        line.words.forEach {
                                            canvas.drawText(
                                                textContent,
                                                it.start,
                                                it.start + it.length,
                                                offsetX,
                                                baseline,
                                                endBookNamePaint
                                            )
                                            offsetX += it.width
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Returns to view space for the chapter-end blocks.
                    canvas.restore()

                    // 章节结束组件
                    if (endPage) {
                        // Example: a remainingHeight of 1200px with 80dp as 240px gives 960. With
                        // 350dp as 1050px, the chapter-end ad style is not chosen below.
                        chapterEndOffset = chapterEndTop.toInt() - MiscHelpers.dpToPxInt(80)
                        canvas.save()
                        canvas.restore()

                        // 绘制评论、礼物
                        canvas.save()
                        mChapterEndGiftAndCommentDrawable?.apply {
                            val pageData = currentPageItem
                            // A null comment list counts as 0.
                            val commentCount = pageData.comments?.comments?.size ?: 0
                            val giftDrawable = this as GiftAndCommentDrawable
                            val drawableContext = giftDrawable.context
                            giftDrawable.commentCount = commentCount
                            giftDrawable.chapterEndData = pageData.chapterEndData
                            // Example: 150 shows "99+", 5 uses the plural string, and 0 or 1 use
                            // the singular one.
                            val commentText = if (commentCount > 99) {
                                drawableContext.getString(R.string.dialog_comment_total_des, "99+")
                            } else if (commentCount > 1) {
                                drawableContext.getString(R.string.comments, commentCount)
                            } else {
                                drawableContext.getString(R.string.comment, commentCount)
                            }
                            giftDrawable.commentText = commentText
                            // The text is measured with the drawable's own paint into its own rect
                            // before invalidateSelf.
                            giftDrawable.textPaint.getTextBounds(
                                commentText,
                                0,
                                commentText.length,
                                giftDrawable.textBounds
                            )
                            giftDrawable.invalidateSelf()

                            val tmpWidth =
                                (mLayout.width - textStyle.marginEnd - textStyle.marginStart).toFloat()
                            val bl = textStyle.marginStart
                            // With no lines, the block sits 72dp below the top margins. Otherwise
                            // it starts 36dp above the point where the remaining space begins,
                            // measured from the bottom.
                            val top = if (lines.isEmpty()) {
                                MiscHelpers.dpToPx(72f) + (textStyle.marginTop + textStyle.marginTopExtra)
                            } else {
                                mLayout.height - chapterEndTop - MiscHelpers.dpToPx(36f)
                            }
                            setBounds(
                                bl,
                                top.toInt(),
                                tmpWidth.toInt() + bl,
                                (top + giftDrawable.contentHeight.toInt()).toInt()
                            )
                            draw(canvas)
                        }
                        canvas.restore()

                        // 绘制章节结束广告
                        canvas.save()
                        mChapterEndAdDrawable?.apply {
                            // The ad drawable must be a BadgeTextLayout. The cast throws
                            // otherwise.
                            val adHeight = (this as BadgeTextLayout).intrinsicHeight
                            val tmpWidth =
                                (mLayout.width - textStyle.marginEnd - textStyle.marginStart).toFloat()
                            val bl = textStyle.marginStart
                            // Without the gift block, the ad is centred on the middle of the
                            // remaining space above the footer. With it, the ad's top sits at the
                            // middle of the gap between the gift block's bottom and the footer.
                            // Example: height 2000, footer 100 and gift bottom 1400 put the top at
                            // 1650.
                            val top = if (mChapterEndGiftAndCommentDrawable == null) {
                                mLayout.height - (chapterEndTop / 2 + (textPaints.getTextPadding() + textStyle.marginBottom) + adHeight.toInt() / 2)
                            } else {
                                val giftBottom =
                                    (mChapterEndGiftAndCommentDrawable as GiftAndCommentDrawable).contentRect.bottom
                                (mLayout.height - (textPaints.getTextPadding() + textStyle.marginBottom + giftBottom)) / 2 + giftBottom
                            }
                            setBounds(
                                bl,
                                top.toInt(),
                                tmpWidth.toInt() + bl,
                                (top + adHeight.toInt()).toInt()
                            )
                            draw(canvas)
                        }
                        canvas.restore()

                        canvas.save()
                        canvas.restore()
                    }
                }
            }
            // These styles draw their page text beneath the extra view, then undo the translation.
            PageStyle.LOGIN, PageStyle.UNLOCK, PageStyle.PAYMENT -> {
                if (item.page is TextPage) {
                    val page = item.page as TextPage
                    // 绘制内容
                    mLayout.drawPage(canvas, page, textStyle.indent)
                    // 恢复绘制图层
                    canvas.restore()
                }
            }
            // No text is drawn here; the restore only pairs with the earlier save.
            PageStyle.ERROR, PageStyle.LOADING -> {
                if (item.page is TextPage) {
                    // 恢复绘制图层
                    canvas.restore()
                }
            }
            else -> {
            }
        }

        // Picks the style the factory sizes. On end pages chapterEndOffset was just updated above,
        // so the chapter-end ad choice uses this draw's value.
        val itemStyle = if (currentPageItem.isEndMarker) {
            // 末页广告
            PageStyle.NATIVE_AD
        } else {
            if (showChapterEndAd && endPage && chapterEndOffset >= MiscHelpers.dpToPxInt(350)) {
                // 章节尾部广告
                PageStyle.CHAPTER_END_NATIVE_AD
            } else {
                currentPageItem.pageStyle
            }
        }

        // A missing factory or a zero height skips the extra view. Otherwise the view is built
        // once and attached if it is not already a child.
        val height = extraViewFactory?.extraViewHeight(itemStyle, mViewHeight) ?: 0f
        if (height != 0f) {
            if (extraView == null) {
                showExtraView()
            }
            if (extraView != null && indexOfChild(extraView) == -1) {
                val params = if (extraView?.layoutParams != null
                    && extraView!!.layoutParams is FrameLayout.LayoutParams
                ) {
                    extraView?.layoutParams as FrameLayout.LayoutParams
                } else {
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height.toInt()
                    )
                }
                // The width is the page width and the height comes from the factory. Chapter-end
                // ads sit at the bottom with 16dp top and 100dp bottom margins; other styles keep
                // the default top-start position.
                params.width = mViewWidth
                params.height = height.toInt()
                params.gravity = if (itemStyle == PageStyle.CHAPTER_END_NATIVE_AD)
                    Gravity.BOTTOM
                else
                    Gravity.NO_GRAVITY
                if (itemStyle == PageStyle.CHAPTER_END_NATIVE_AD)
                    params.setMargins(
                        0,
                        MiscHelpers.dpToPxInt(16),
                        0, MiscHelpers.dpToPxInt(100)
                    )
                extraView!!.layoutParams = params
                addView(extraView)

                // A chapter-end ad gets its redraw hook called right after it is attached.
                if (itemStyle == PageStyle.CHAPTER_END_NATIVE_AD)
                    extraView!!.onReDraw?.invoke(mLayout)

                Objects.toString(currentPageItem.pageStyle)
            }
        }

        // 绘制右侧阴影
        if (render is CoverPageRender) {
            // The 30px gradient starts at the view's right edge and fades outward from its darkest
            // color.
            canvas.save()
            canvas.translate(mViewWidth.toFloat(), 0f)
            shadowDrawable.setBounds(0, 0, 30, mViewHeight)
            shadowDrawable.draw(canvas)
            canvas.restore()
        }
    }

    private fun layoutDrawTitle(canvas: Canvas, text: String, x: Float, y: Float) {
        mLayout.drawText(canvas, text, x, y)
    }

    /**
     * The parent's specs are ignored: the view measures exactly mViewWidth by mViewHeight, which
     * is 0 by 0 until both are set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(mViewWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(mViewHeight, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * 返回支持评论的坐标
     */
    val clickedCommentParagraphIndex
        get() = commentParagraphIndex + 1

    /**
     * One-based form of the selection, matching the reply paragraph ids; an internal -1 becomes 0.
     */
    val selectedParagraph
        get() = selectedParagraphPosition + 1

    /**
     * 段落是否已编辑
     */
    val paragraphEdited
        get() = false

    /**
     * 页面类型
     */
    val pageType
        get() = currentPageItem.pageStyle

    /**
     * 获取选中的文本
     */
    val selectionText: String
        get() {
            // Collects the lines of the selected paragraph and appends each line's span of
            // textContent, whose length is the sum of its word lengths. The page must be a
            // TextPage, or the cast throws. With no selection the result is empty; lines of 12 and
            // 7 word characters give 19 characters.
            val builder = StringBuilder()
            if (selectedParagraphPosition >= 0) {
                (currentPageItem.page as TextPage).lines.forEach {
                    if (it.paragraphIndex == selectedParagraphPosition) {
                        val len = it.words.map { p -> p.length }.fold(0) { r, v -> r + v }
                        builder.append(textContent, it.start, it.start + len)
                    }
                }
            }
            return builder.toString()
        }

    /**
     * 获取点击的文本
     */
    val textOfParagraph: String
        get() {
            // Collects lines in the same way, keyed by commentParagraphIndex. With no matching
            // line the result is empty.
            val builder = StringBuilder()
            (currentPageItem.page as TextPage).lines.forEach {
                if (it.paragraphIndex == commentParagraphIndex) {
                    val len = it.words.map { p -> p.length }.fold(0) { r, v -> r + v }
                    builder.append(textContent, it.start, it.start + len)
                }
            }
            return builder.toString()
        }

    /**
     * 文本内容
     */
    private val textContent: String
        get() = currentPageItem.pageContent.let {
            // A blank page content is replaced by a fixed message, and word offsets then index
            // into that message.
            if (it.isBlank()) {
                "Content is empty, please report the error to us."
            } else it
        }

    /**
     * 已确定尺寸时重绘
     */
    fun invalidateIfSized() {
        // Skipped before sizing, like the property setters.
        if (mViewWidth > 0 && mViewHeight > 0) {
            invalidate()
        }
    }

    /**
     * 区域选中段落
     */
    fun selectParagraphAt(x: Float, y: Float): Boolean {
        // x and y must be in the translated text space that line tops use, and the lines must be
        // ordered by top.
        val item = currentPageItem
        var paragraph: Line? = null
        if (item.page is TextPage) {
            val page = item.page as TextPage
            val lines = page.lines
            // 寻找当前点所属行
            if (lines.isNotEmpty()) {
                var startIndex = 0
                var endIndex = lines.size
                while (endIndex - startIndex > 1) {
                    val middle = (startIndex + endIndex) / 2
                    if (lines[middle].top > y) {
                        endIndex = middle
                    } else {
                        startIndex = middle
                    }
                }
                // 起始索引即所在行
                paragraph = lines[startIndex]
                // The hit box runs from x 0 to the line width on a paragraph's last line, or to
                // the full text width otherwise, and spans one lineHeight down from the line top.
                if (!RectF(
                        0.0f,
                        paragraph.top,
                        (if (paragraph.paragraphEnd)
                            0 + paragraph.width
                        else
                            textWidth),
                        lineHeight + paragraph.top
                    ).contains(x, y)
                ) {
                    paragraph = null
                }
            }
        }
        // 选中当前段落位置
        if (paragraph != null) {
            // A hit replaces the selection. A miss keeps the previous one, and the return value
            // checks for any selection, so an earlier one still returns true.
            selectedParagraphPosition = paragraph.paragraphIndex
        }
        // 判断是否选中段落
        return selectedParagraphPosition >= 0
    }

    /**
     * 设置显示的电池电量信息
     */
    fun setBatteryLevel(level: Int) {
        batteryDrawable.apply {
            this.percent = max(
                (max(0, level)),
                (min(100, level))
            ).toFloat()
        }
        batteryDrawable.invalidateSelf()
    }

    fun refreshExtraData(extraData: Any) {
        Objects.toString(extraView)
        // Forwarded to the extra view's refresh hook, which only the cover and payment pages set;
        // with no extra view nothing happens.
        extraView?.refreshExtraData?.invoke(extraData)
    }

    fun setChapterProofread(proofreads: Map<String, Int>) {
        chapterProofread.clear()
        chapterProofread.putAll(proofreads.map { (key, value) -> Pair(key.toInt(), value) })
    }

    companion object {
        /**
         * Orders a line against a y in page-content space for a binary search: 1 when the line
         * lies below y, -1 when it ends above y, 0 when y falls inside its line height.
         */
        @JvmStatic
        fun compareLineToY(y: Float, pageView: PageView, line: Line): Int = when {
            // Example with top 100 and lineHeight 38: y 90 gives 1, y 100 or 137.9 gives 0, and y
            // 138 gives -1. The top is inclusive and the bottom exclusive.
            y < line.top -> 1
            y >= line.top + pageView.lineHeight -> -1
            else -> 0
        }
    }

    /**
     * Draws the page again, for example after its chapter's comments arrived.
     */
    fun refresh() {
        // Same guard as invalidateIfSized: nothing happens before both sizes are set.
        if (mViewWidth > 0 && mViewHeight > 0) {
            invalidate()
        }
    }
}
