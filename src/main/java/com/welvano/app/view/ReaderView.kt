package com.welvano.app.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Scroller
import app.framework.common.ui.reader_group.ReaderPageCallback
import app.layout.TextPaginator
import app.reader.page.ChapterItem
import app.reader.page.ContentChapter
import app.reader.page.LoadingChapter
import app.reader.page.PageItem
import app.reader.page.TextPage
import app.drawable.ChapterCommentDrawable
import app.drawable.DelegatingDrawable
import app.drawable.HighlightDrawable
import app.drawable.TagDrawable
import app.reader.style.SettingsListener
import app.reader.style.ThemeProvider
import extrafactory.ExtraViewFactory
import reader.chapter.ReaderHomePageData
import callbacks.ReaderChapterEndCallback
import callbacks.ReaderNavCallback
import pagerender.CoverPageRender
import pagerender.FadeRender
import pagerender.PageRender
import pagerender.ScrollRender
import pagerender.SlideRender
import reader.PageListener
import reader.PageOffsetListener
import reader.SwitchProvider
import reader.gesture.ReaderGestureListener

/**
 * The reader's page engine. It holds the previous, current and next chapter, lays them out with
 * mLayout and shows the current page with the pages on either side as PageView children: the
 * next page at the bottom, the current page over it and the previous page on top, hidden until a
 * backward turn. ReaderGestureListener drags the pages; the render places them while a page turns.
 *
 * flags packs two fields: bits 0x70 hold the turn direction (16 backward, 32 forward, 64 none yet)
 * and bits 0x700 the phase (256 settling, 512 idle, 1024 dragging).
 */
class ReaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SettingsListener {

    lateinit var mLayout: TextPaginator

    @JvmField
    var mPreChapterItem: ChapterItem? = null

    @JvmField
    var mCurrentChapterItem: ChapterItem? = null

    @JvmField
    var mNextChapterItem: ChapterItem? = null

    var currentPageView: PageView? = null

    val prePages = ArrayList<PageView>()
    val nextPages = ArrayList<PageView>()

    var render: PageRender = CoverPageRender()

    var flags = 512 or 64

    var scrollStartX = 0
    var scrollStartY = 0
    var currentScrollX = 0
    var currentScrollY = 0

    var viewWidth = 0
    var viewHeight = 0

    /**
     * The middle of the view, where a tap opens the menu instead of turning the page.
     */
    var centerRect: Rect? = null

    @JvmField
    var centerTapListener: Any? = null

    @JvmField
    var readerEventListener: PageListener? = null

    @JvmField
    var callback: ReaderNavCallback? = null

    @JvmField
    var chapterEndActionListener: ReaderChapterEndCallback? = null

    @JvmField
    var onEndAdClickListener: (() -> Unit)? = null

    @JvmField
    var onStartReadClickListener: (() -> Unit)? = null

    /**
     * Builds the extra views of the non-content pages; every page view gets it.
     */
    private var extraViewFactory: ExtraViewFactory? = null

    private var battery = 100

    /**
     * The turn the running settle animation finishes: 1 forward, -1 backward, 0 a snap back.
     */
    private var turnDirection = 0

    private val scroller = Scroller(context)

    private val minFlingVelocity by lazy(SwitchProvider(this, 0))

    private val gestureDetector = GestureDetector(context, ReaderGestureListener(this, 1))

    /**
     * The character offset of the first line of the current page; 0 for pages without text.
     */
    val currentPosition: Int
        get() = (currentPageView?.currentPageItem?.page as? TextPage)?.charOffset ?: 0

    /**
     * Offsets of the bookmarks on the current page.
     */
    val currentBookmarkPosition: Set<Int>
        get() = currentPageView?.currentBookmarkPosition ?: emptySet()

    /** Whether the page on screen is shielded, its text hidden. */
    val currentPageShield: Boolean
        get() = currentPageView?.shield ?: false

    fun getScroller(): Scroller = scroller

    fun getMinFlingVelocityOf(): Int = minFlingVelocity as Int

    /**
     * Sets the bits of mask in flags to value.
     */
    fun setFlags(value: Int, mask: Int) {
        flags = (flags and mask.inv()) or (value and mask)
    }

    fun setReaderEventListener(listener: PageListener?) {
        readerEventListener = listener
    }

    fun setCallback(callback: ReaderNavCallback?) {
        this.callback = callback
    }

    fun setOnMenuAreaClick(listener: Any?) {
        centerTapListener = listener
    }

    fun getPrePageView(): PageView? = prePages.lastOrNull()

    fun setExtraViewFactory(factory: ExtraViewFactory?) {
        extraViewFactory?.onReaderDetached()
        extraViewFactory = factory
        factory?.onReaderAttached(this)
        for (i in 0 until childCount) {
            (getChildAt(i) as? PageView)?.extraViewFactory = factory
        }
    }

    /**
     * True while the current page is a payment page: the banner ad is hidden there and auto
     * reading stops.
     */
    fun hasNext(): Boolean = currentPageView?.currentPageItem?.pageStyle == PageItem.PageStyle.PAYMENT

    /**
     * True while the current page asks to unlock or pay for its chapter.
     */
    fun isLockedPageShown(): Boolean = hasNext() ||
        currentPageView?.currentPageItem?.pageStyle == PageItem.PageStyle.UNLOCK

    /**
     * The auto-reading line reached the bottom of the page: the next page is shown, or the
     * chapter end at the last page of the book.
     */
    fun onAutoReadLineHidden() {
        if (nextPages.isEmpty()) tryOpenChapterEnd() else scrollToNextPage()
    }

    /**
     * The book went in or out of the library: the cover pages shown hide or show their
     * add-to-library button.
     */
    fun setCoverHidden(hidden: Boolean) {
        for (i in 0 until childCount) {
            val page = getChildAt(i) as? PageView ?: continue
            val data = page.currentPageItem.tag as? ReaderHomePageData ?: continue
            // the cover's refresh takes the flag (it shows or hides the button when the flag differs); a cover not built yet reads it from its data
            page.extraView?.refreshExtraData?.invoke(hidden)
            data.addToLibrary = hidden
        }
    }

    fun hasPrePageInChapter(): Boolean = (currentPageView?.currentPageItem?.pageIndex ?: 0) > 0

    fun hasNextPageInChapter(): Boolean {
        val item = currentPageView?.currentPageItem ?: return false
        return item.pageIndex < item.pageSize - 1
    }

    /**
     * No page turns while the current chapter is still loading.
     */
    fun isNextChapterBlocked(): Boolean = mCurrentChapterItem is LoadingChapter

    /**
     * At the last page of the book a forward turn tells the page listener that the last page is
     * reached instead of turning; true when that happened.
     */
    fun tryOpenChapterEnd(): Boolean {
        val item = currentPageView?.currentPageItem ?: return false
        if (nextPages.isNotEmpty() || mCurrentChapterItem?.getNextChapterId() != null) return false
        readerEventListener?.onChapterSelected(item.chapterId, true)
        onReachEndListener?.invoke(Unit)
        return true
    }

    /**
     * Shows a chapter at a character offset (-1 for its end); the chapters on either side are
     * dropped unless they are this chapter's neighbours.
     */
    fun loadChapter(item: ChapterItem, position: Int) {
        layoutChapter(item)
        (item as? ContentChapter)?.seekTo(position.toLong())
        if (mPreChapterItem?.getChapterId() != item.getPrevChapterId()) mPreChapterItem = null
        if (mNextChapterItem?.getChapterId() != item.getNextChapterId()) mNextChapterItem = null
        mCurrentChapterItem = item
        rebuildPages()
        notifyPageShown()
    }

    /**
     * The previous chapter is shown from its last page when the reader turns back into it.
     */
    fun onPreChapterLoaded(item: ChapterItem, refresh: Boolean) {
        layoutChapter(item)
        (item as? ContentChapter)?.seekTo(-1L)
        mPreChapterItem = item
        if (refresh || prePages.isEmpty()) rebuildIfIdle()
    }

    fun onNextChapterLoaded(item: ChapterItem, refresh: Boolean) {
        layoutChapter(item)
        (item as? ContentChapter)?.seekTo(0L)
        mNextChapterItem = item
        if (refresh || nextPages.isEmpty()) rebuildIfIdle()
    }

    /**
     * Lays out the three chapters again (after a size or settings change) and rebuilds the pages;
     * each chapter keeps the page that holds its current offset.
     */
    fun refresh() {
        listOfNotNull(mPreChapterItem, mCurrentChapterItem, mNextChapterItem).forEach { layoutChapter(it) }
        rebuildPages()
    }

    /**
     * A font, padding or line change of the reader style lays the pages out again.
     */
    override fun onSettingsChanged(fontChanged: Boolean, paddingChanged: Boolean, lineMetricsChanged: Boolean) {
        refresh()
    }

    fun refreshCurrentPage() {
        currentPageView?.invalidate()
    }

    fun setBattery(level: Int) {
        battery = level
        for (i in 0 until childCount) {
            (getChildAt(i) as? PageView)?.apply {
                setBatteryLevel(level)
                invalidate()
            }
        }
    }

    /**
     * The "flip_animation" setting: 0 cover, 1 shift, 2 vertical, 3 fade; other values give the
     * cover.
     */
    fun setAnimatorRender(animation: Int) {
        render = when (animation) {
            1 -> SlideRender()
            2 -> ScrollRender()
            3 -> FadeRender()
            else -> CoverPageRender()
        }
        for (i in 0 until childCount) {
            (getChildAt(i) as? PageView)?.render = render
        }
        rebuildPages()
    }

    /**
     * Tells the offset listener how far the turn has gone; null computes it from the scroll.
     */
    fun notifyScrollProgress(progress: Float?) {
        val listener = readerEventListener as? PageOffsetListener ?: return
        val forward = (flags and 0x70) == 32
        val vertical = render is ScrollRender
        val offset = progress ?: run {
            val size = if (vertical) viewHeight else viewWidth
            val position = if (vertical) currentScrollY else currentScrollX
            if (size <= 0) 0f else if (forward) (size - position).toFloat() / size else position.toFloat() / size
        }
        listener.onPageOffsetChanged(offset, if (forward) 1 else -1, forward)
    }

    /**
     * Turns forward: the current page leaves from where a drag left it (or from its resting place
     * after a tap).
     */
    fun scrollToNextPage() {
        if (nextPages.isEmpty()) return
        val dragging = (flags and 0x700) == 1024 && (flags and 0x70) == 32
        val startX = if (dragging) currentScrollX else viewWidth
        val startY = if (dragging) currentScrollY else viewHeight
        setFlags(32, 112)
        setFlags(256, 1792)
        turnDirection = 1
        scroller.startScroll(startX, startY, -startX, -startY, TURN_DURATION)
        postInvalidateOnAnimation()
    }

    /**
     * Turns backward: the previous page comes in over the current one.
     */
    fun scrollToPrePage() {
        val pre = getPrePageView() ?: return
        pre.visibility = View.VISIBLE
        val dragging = (flags and 0x700) == 1024 && (flags and 0x70) == 16
        val startX = if (dragging) currentScrollX else 0
        val startY = if (dragging) currentScrollY else 0
        setFlags(16, 112)
        setFlags(256, 1792)
        turnDirection = -1
        scroller.startScroll(startX, startY, viewWidth - startX, viewHeight - startY, TURN_DURATION)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            currentScrollX = scroller.currX
            currentScrollY = scroller.currY
            layoutTurn()
            notifyScrollProgress(null)
            postInvalidateOnAnimation()
        } else if ((flags and 0x700) == 256) {
            setFlags(512, 1792)
            setFlags(64, 112)
            val direction = turnDirection
            turnDirection = 0
            val target = if (direction > 0) nextPages.lastOrNull() else if (direction < 0) getPrePageView() else null
            if (target != null) moveTo(target.currentPageItem) else resetPages()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        centerRect = Rect(w / 3, h / 3, w * 2 / 3, h * 2 / 3)
        if (::mLayout.isInitialized && w > 0 && h > 0) {
            mLayout.width = w.toFloat()
            mLayout.height = h.toFloat()
            // Posted, since adding views is not allowed during the layout pass.
            post { refresh() }
            // The auto-reading line's run is measured again on the new page height.
            post { (readerEventListener as? ReaderPageCallback)?.fragment?.updateBannerAd(0) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (currentPageView == null) return super.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        val action = event.actionMasked
        // A drag that ended without a fling turns the page when it went past half the page,
        // otherwise the page goes back.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && (flags and 0x700) == 1024) {
            val vertical = render is ScrollRender
            val size = if (vertical) viewHeight else viewWidth
            val position = if (vertical) currentScrollY else currentScrollX
            when (flags and 0x70) {
                32 -> if (position < size / 2) scrollToNextPage() else snapBack()
                16 -> if (position > size / 2) scrollToPrePage() else snapBack()
                else -> setFlags(512, 1792)
            }
        }
        return true
    }

    private fun snapBack() {
        setFlags(256, 1792)
        turnDirection = 0
        if ((flags and 0x70) == 32) {
            scroller.startScroll(currentScrollX, currentScrollY, viewWidth - currentScrollX, viewHeight - currentScrollY, SNAP_DURATION)
        } else {
            scroller.startScroll(currentScrollX, currentScrollY, -currentScrollX, -currentScrollY, SNAP_DURATION)
        }
        postInvalidateOnAnimation()
    }

    private fun layoutTurn() {
        if ((flags and 0x70) == 16) {
            render.layoutPages(getPrePageView(), currentPageView, currentScrollX, currentScrollY, viewWidth, viewHeight)
        } else {
            render.layoutPages(currentPageView, nextPages.lastOrNull(), currentScrollX, currentScrollY, viewWidth, viewHeight)
        }
    }

    private fun layoutChapter(item: ChapterItem) {
        if (!::mLayout.isInitialized || mLayout.width <= 0f) return
        item.splitContent(mLayout)
        item.paginate(mLayout)
    }

    /**
     * Makes the chapter of the shown page current; entering the next or previous chapter asks the
     * callback to load the chapter beyond it.
     */
    private fun moveTo(item: PageItem) {
        val current = mCurrentChapterItem
        var turned = 0
        when (item.chapterId) {
            current?.getChapterId() -> (current as? ContentChapter)?.setCurrentPage(item.pageIndex)
            mNextChapterItem?.getChapterId() -> {
                mPreChapterItem = current
                mCurrentChapterItem = mNextChapterItem
                mNextChapterItem = null
                (mCurrentChapterItem as? ContentChapter)?.setCurrentPage(item.pageIndex)
                turned = 1
            }
            mPreChapterItem?.getChapterId() -> {
                mNextChapterItem = current
                mCurrentChapterItem = mPreChapterItem
                mPreChapterItem = null
                (mCurrentChapterItem as? ContentChapter)?.setCurrentPage(item.pageIndex)
                turned = -1
            }
        }
        rebuildPages()
        notifyPageShown()
        // Asked after the page is shown, so that the reader already holds the chapter it entered.
        if (turned != 0) callback?.navigateChapter(turned)
    }

    private fun notifyPageShown() {
        val item = currentPageView?.currentPageItem ?: return
        readerEventListener?.onPageStyleChanged(item.pageIndex, item.pageSize, item.chapterId, item.pageStyle)
        readerEventListener?.onChapterSelected(item.chapterId, item.pageIndex == item.pageSize - 1)
    }

    private fun rebuildIfIdle() {
        if ((flags and 0x700) == 512) rebuildPages()
    }

    /**
     * Builds the page views around the current page of the current chapter: the page before it
     * (or the previous chapter's last page) and the page after it (or the next chapter's first).
     */
    private fun rebuildPages() {
        removeAllViews()
        prePages.clear()
        nextPages.clear()
        currentPageView = null
        if (!::mLayout.isInitialized || viewWidth == 0) return
        val chapter = mCurrentChapterItem ?: return
        val currentItem = chapter.getCurrentPage() ?: return
        val index = currentItem.pageIndex
        val nextItem = chapter.getNextPage(index) ?: mNextChapterItem?.getPage(0)
        val preItem = chapter.getPreviousPage(index) ?: mPreChapterItem?.getCurrentPage()
        nextItem?.let { nextPages.add(addPage(it)) }
        currentPageView = addPage(currentItem)
        // the page at rest is the shown one: its extra view (unlock, payment, cover) takes the user's taps
        currentPageView?.run { extraViewDispatch = true; currentPageActive = true }
        preItem?.let { prePages.add(addPage(it)) }
        resetPages()
    }

    private fun addPage(item: PageItem): PageView =
        PageView(mLayout, context, item).also {
            it.render = render
            it.extraViewFactory = extraViewFactory
            it.setBatteryLevel(battery)
            it.mChapterEndAdDrawable = pageEndAdDrawable
            it.mChapterEndGiftAndCommentDrawable = chapterEndGiftAndCommentDrawable
            it.mBookmarkDrawable = bookmarkDrawable
            it.mSelectedParagraphDrawable = selectedParagraphDrawable
            it.mNormalCommentBgDrawable = normalCommentBgDrawable
            it.mAuthorCommentBgDrawable = authorCommentBgDrawable
            it.mPostCommentBgDrawable = postCommentBgDrawable
            it.showParagraphComments = showParagraphComments
            // a page view measures itself by these sizes only
            it.mViewWidth = viewWidth
            it.mViewHeight = viewHeight
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

    /**
     * Puts every page back at rest: the current page shown, the next one under it and the previous
     * one hidden.
     */
    private fun resetPages() {
        currentScrollX = viewWidth
        currentScrollY = viewHeight
        render.layoutPages(currentPageView, nextPages.lastOrNull(), viewWidth, viewHeight, viewWidth, viewHeight)
        getPrePageView()?.let {
            render.layoutPages(it, null, 0, 0, viewWidth, viewHeight)
            it.visibility = View.INVISIBLE
        }
        invalidate()
    }

    companion object {
        private const val TURN_DURATION = 300
        private const val SNAP_DURATION = 400

        /**
         * Redraws the current page, whose chapter-end area changed.
         */
        @JvmStatic
        fun refreshChapterEnd(view: ReaderView) {
            view.refreshCurrentPage()
        }
    }

    /**
     * The chapter-end ad that every page view draws at its chapter's end; null while none is
     * attached.
     */
    var pageEndAdDrawable: TagDrawable? = null
        private set

    private var chapterEndGiftAndCommentDrawable: ChapterCommentDrawable? = null
    /** The drawable marking a bookmarked page; ReaderEventHandler2 hands it to the marked pages. */
    var bookmarkDrawable: DelegatingDrawable? = null
        private set
    private var selectedParagraphDrawable: HighlightDrawable? = null

    private fun forEachPageView(action: (PageView) -> Unit) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? PageView)?.let(action)
        }
    }

    fun setChapterEndDrawable(drawable: TagDrawable) {
        pageEndAdDrawable = drawable
        forEachPageView { it.mChapterEndAdDrawable = drawable }
    }

    fun clearChapterEndDrawable() {
        pageEndAdDrawable = null
        forEachPageView { it.mChapterEndAdDrawable = null }
    }

    fun setChapterEndGiftAndCommentDrawable(drawable: ChapterCommentDrawable) {
        chapterEndGiftAndCommentDrawable = drawable
        forEachPageView { it.mChapterEndGiftAndCommentDrawable = drawable }
    }

    fun setBookmarkDrawable(drawable: DelegatingDrawable) {
        bookmarkDrawable = drawable
        forEachPageView { it.mBookmarkDrawable = drawable }
    }

    fun setSelectedParagraphDrawable(drawable: HighlightDrawable) {
        selectedParagraphDrawable = drawable
        forEachPageView { it.mSelectedParagraphDrawable = drawable }
    }

    fun setOnEndAdClickListener(listener: () -> Any?) {
        onEndAdClickListener = { listener() }
    }

    /** Leaves [height] pixels under the pages for the banner ad; the pages are laid out again. */
    fun setBannerAdHeight(height: Int) {
        val params = layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
        if (params.bottomMargin == height) return
        params.bottomMargin = height
        layoutParams = params
    }

    /** The backgrounds of the paragraph comment counts: readers', the author's and the post entry. */
    var normalCommentBgDrawable: app.drawable.BasePaintDrawable? = null
        set(value) {
            field = value
            forEachPageView { it.mNormalCommentBgDrawable = value }
        }

    var authorCommentBgDrawable: app.drawable.BasePaintDrawable? = null
        set(value) {
            field = value
            forEachPageView { it.mAuthorCommentBgDrawable = value }
        }

    var postCommentBgDrawable: app.drawable.BasePaintDrawable? = null
        set(value) {
            field = value
            forEachPageView { it.mPostCommentBgDrawable = value }
        }

    /** Whether the pages show the paragraph comment counts. */
    var showParagraphComments = false

    fun setShowParagraphComments2(show: Boolean) {
        setParagraphCommentsVisible(show)
    }

    /** Shows or hides the paragraph comment counts on every page. */
    fun setParagraphCommentsVisible(visible: Boolean) {
        showParagraphComments = visible
        forEachPageView {
            it.showParagraphComments = visible
            it.invalidate()
        }
    }

    /**
     * Hands the payment state to the payment pages on screen: those of [item]'s chapter, or every
     * one when [item] is null.
     */
    fun updatePaymentState(info: reader.chapter.ReaderPaymentData, item: ChapterItem?) {
        forEachPageView { page ->
            if (page.currentPageItem.pageStyle == PageItem.PageStyle.PAYMENT &&
                (item == null || page.currentPageItem.chapterId == item.getChapterId())
            ) {
                page.refreshExtraData(info)
            }
        }
    }

    /** The text of the page on screen; empty for pages without text. */
    val chapterPageWords: String
        get() {
            val page = currentPageView ?: return ""
            val text = page.currentPageItem.page as? TextPage ?: return ""
            return text.lines.joinToString("") { line ->
                val length = line.words.sumOf { it.length }
                page.currentPageItem.pageContent.let { if (line.start + length <= it.length) it.substring(line.start, line.start + length) else "" }
            }
        }

    /**
     * Shows the pages in the named theme ("theme.1" to "theme.5" or "night_theme").
     */
    fun setTheme(themeName: String) {
        if (!::mLayout.isInitialized) return
        mLayout.settings.config = ThemeProvider.create(themeName)
        forEachPageView {
            it.redrawExtraView(it.mCommentBgDrawable)
        }
        invalidate()
    }

    /** Told when the user turns on past the book's last page; the reader opens the book's end page. */
    var onReachEndListener: ((Unit) -> Unit)? = null
}
