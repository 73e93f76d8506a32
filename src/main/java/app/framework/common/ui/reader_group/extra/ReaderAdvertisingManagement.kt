/*
 * Builds the extra pages a reader view can show: error, loading, login prompt, book home page,
 * payment and bulk unlock. Each show method inflates a layout, fills it, adds it to the given
 * ExtraView and then sets hooks on that view. onRecycle removes the inflated root and onReDraw
 * reapplies colors from the ReaderLayout's config. For the home and payment pages,
 * refreshExtraData updates the page in place. The apply*Theme helpers run once at build time and
 * again on every redraw, so each must fully overwrite what it sets. The payment and unlock price
 * lines both go through bindPriceHeader, which styles parts of a formatted string with spans.
 */
package app.framework.common.ui.reader_group.extra

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager

import a3.MessageMapper

import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.R
import com.fentalix.app.ui.payment.PayProduct
import com.fentalix.app.widgets.DefaultStateHelper
import com.welvano.app.extra.ExtraView

import group.deny.app.analytics.Analytics
import group.deny.reader.config.OptionConfig

import ia.ComponentState

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import app.model.Book
import mc.DownloadChapter
import app.model.PaymentChannel

import mh.GlideApp

import util.DensityUtils

import q1.DiscountCalculator
import q1.HomePageData
import q1.PaymentInfo
import q1.UnlockInfo

import rd.ReaderErrorLayoutBinding
import rd.ReaderHomePageLayoutBinding
import rd.ReaderLoadingPageLayoutBinding
import rd.ReaderLoginLayoutBinding
import rd.ReaderPaymentBalanceHeaderBinding
import rd.ReaderPaymentLayoutBinding
import rd.ReaderUnlockLayoutBinding

import td.ReaderLayout

/**
 * Callback shape for banner visibility events, taking bannerType, bannerId, bannerPosition,
 * visible, eventId and groupId in that order, the same order as the lambda set on the payment
 * controller in showPaymentView.
 */
typealias BannerVisibleChangeListener = (
    String,
    String,
    String,
    Boolean,
    String,
    String
) -> Unit

/**
 * ExtraView 管理类
 */
object ReaderAdvertisingManagement : CoroutineScope {
    /**
     * One scope on the main dispatcher, shared by the whole object rather than created per page.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Delegates to the private scope so the object itself can serve as a CoroutineScope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Shows the error page; the retry button passes the caller's own value back to click
     * unchanged, so the caller can tell what to reload.
     */
    fun showErrorView(
        context: Context,
        any: Any?,
        parentView: ExtraView,
        click: ((Any?) -> Unit)
    ) {
        // Inflated with attachToRoot false and added explicitly further down, so the root is added
        // once and the recycle hook can remove exactly that view; every show method follows this
        // pattern.
        val mBinding = ReaderErrorLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.reader_error_layout, parentView, false)
        )
        // The lambda captures any, so a later retry gets the value from build time, not a newer
        // one.
        mBinding.errorRetry.setOnClickListener { click(any) }
        parentView.addView(mBinding.root)
        // Removes only this page's root and leaves any other children of parentView in place.
        parentView.onRecycle = {
            parentView.removeView(mBinding.root)
        }
        // Empty redraw hook: nothing on the error page follows the reader theme.
        parentView.onReDraw = {
        }
    }

    /**
     * Shows the loading page with the same inflate, add and recycle steps as the error page, but
     * with no buttons and no theming.
     */
    fun showLoadingView(
        context: Context,
        parentView: ExtraView
    ) {
        val mBinding = ReaderLoadingPageLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.reader_loading_page_layout, parentView, false)
        )
        parentView.addView(mBinding.root)
        parentView.onRecycle = {
            parentView.removeView(mBinding.root)
        }
        parentView.onReDraw = {
        }
    }

    /**
     * Shows the login prompt with two callbacks; its colors come from layout.config at build time
     * and are reapplied on redraw.
     */
    fun showLoginView(
        context: Context,
        parentView: ExtraView,
        onLoginClicked: () -> Unit,
        lastRead: () -> Unit,
        layout: ReaderLayout
    ) {
        val mBinding = ReaderLoginLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.reader_login_layout, parentView, false)
        )
        // Both buttons only forward to the callbacks; the page itself does no login or navigation.
        mBinding.loginButton.setOnClickListener { onLoginClicked() }
        mBinding.lastReadButton.setOnClickListener { lastRead() }
        // Assigning paintFlags replaces every flag the paint had, anti-aliasing included, which is
        // why the next line switches anti-aliasing back on.
        mBinding.loginButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.loginButton.paint.isAntiAlias = true
        // Themed before the view is added, so it never shows with the layout's default colors.
        applyLoginTheme(mBinding, layout.config, context)
        parentView.addView(mBinding.root)
        parentView.onRecycle = {
            parentView.removeView(mBinding.root)
        }
        // layout.config is read when the hook runs, so a theme change made on the same
        // ReaderLayout is picked up here.
        parentView.onReDraw = {
            applyLoginTheme(binding = mBinding, config = layout.config, context = context)
        }
    }

    /**
     * 构建章节首页
     * @param context Context
     * @param data Any? Book
     * @param parentView ExtraView
     * @param layout ReaderLayout
     * @param flItemClick 点击标签的回调
     * @param authorClick 点击作者的回调
     * @param reviewClick 点击评论数的回调
     * @param descClick 点击简介更多按钮的回调
     * @param addLibraryClick 加入书架的回调
     * @param reportIssueClick 问题反馈的回调
     */
    fun showHomePage(
        context: Context,
        data: Any?,
        parentView: ExtraView,
        layout: ReaderLayout,
        flItemClick: ((String) -> Unit),
        authorClick: (() -> Unit),
        reviewClick: (() -> Unit),
        descClick: ((View) -> Unit),
        addLibraryClick: (() -> Unit),
        reportIssueClick: (() -> Unit)
    ) {
        // If data is not HomePageData, this layout is still added below but none of its fields are
        // filled or wired.
        val mBinding = ReaderHomePageLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.reader_home_page_layout, parentView, false)
        )
        // Declared outside the type check so the redraw hook can capture it; it stays null for
        // other data, and applyHomePageTheme then does nothing.
        var mBook: Book? = null
        if (data is HomePageData) {
            mBook = data.book
            // A HomePageData without a book returns before addView, so no page is shown and no
            // hooks are set.
            if (mBook == null) return
            // Themed before the text is filled; this call also builds the tag chips from the
            // book's label.
            applyHomePageTheme(context, layout, mBinding, mBook, flItemClick)

            // 设置书籍封面
            GlideApp.with(mBinding.homePageBookCover).j()
                .load(mBook.cover?.url ?: "")
                .m(R.drawable.reader_default_cover)
                .v(R.drawable.place_holder_cover)
                .into(mBinding.homePageBookCover)
            // 设置标题
            mBinding.homePageBookName.text = mBook.name
            // 设置作者
            mBinding.homePageAuthor.text = mBook.authorName
            // A blank author name hides both the author text and its divider, so no divider is
            // left standing alone.
            mBinding.homePageAuthor.isVisible = mBook.authorName.isNotBlank()
            mBinding.viewLine1.isVisible = mBook.authorName.isNotBlank() // 和作者统一展示

            // 设置评分
            mBinding.homePageScore.text =
                if (mBook.score > 0) "${mBook.score}" else context.getString(R.string.reader_page_home_no_score)
            // 设置阅读量
            mBinding.homePageReadCount.text =
                if (mBook.readNum != "0") mBook.readNum else context.getString(R.string.reader_page_home_no_read)
            // 设置章节总数
            mBinding.homePageChapterCount.text = "${mBook.chapterCount}"
            // 连载状态 2-完结
            mBinding.homePageStatus.text = context.getString(
                if (mBook.status == 2) R.string.book_finished_briefness else R.string.book_publishing_briefness
            )
            // 设置评论数
            mBinding.homePageReviews.text =
                context.getString(R.string.reader_page_home_reviews, formatCount(data.commentCount ?: 0))
            // 设置简介
            val briefNess = mBook.intro.ifEmpty {
                // Falls back only when the intro is empty; an intro made only of spaces is shown
                // as it is.
                context.getString(R.string.detail_no_intro)
            }
            mBinding.bookDetailDesc.text = briefNess
            // The line count is known only after layout, so the check waits for the next pre-draw.
            // With 7 lines the view-all arrow is shown and the text is cut to 5; with 5 or fewer
            // the arrow stays hidden and maxLines is left alone.
            mBinding.bookDetailDesc.doOnPreDraw {
                val lineCount = mBinding.bookDetailDesc.lineCount
                mBinding.bookDetailDescViewAll.isVisible = lineCount > 5
                if (lineCount > 5) {
                    mBinding.bookDetailDesc.maxLines = 5
                }
            }
            // 是否添加书架
            mBinding.homePageAddLibrary.isVisible = !(data.inLibrary)

            // 设置问题反馈
            val email = context.getString(R.string.report_email_code)
            mBinding.homePageReportEmail.text = context.getString(R.string.reader_page_report_email_code, email)

            // 点击作者
            mBinding.homePageAuthor.setOnClickListener { authorClick() }
            // 点击评论数
            mBinding.homePageReviews.setOnClickListener { reviewClick() }
            // 点击更多按钮
            mBinding.bookDetailDescViewAll.setOnClickListener { descClick(it) }
            // 加入书架
            mBinding.homePageAddLibrary.setOnClickListener { addLibraryClick() }
            // 问题反馈
            mBinding.homePageReport.setOnClickListener { reportIssueClick() }
        }
        // Also reached when data is not HomePageData, in which case the blank inflated layout is
        // added.
        parentView.addView(mBinding.root)
        parentView.onRecycle = {
            parentView.removeView(mBinding.root)
        }
        // Redraw reuses the captured book and tag callback; because applyHomePageTheme rebuilds
        // the tag chips, they are recreated on every redraw.
        parentView.onReDraw = {
            applyHomePageTheme(
                context = context,
                layout = layout,
                binding = mBinding,
                bookInfo = mBook,
                tabClick = flItemClick
            )
        }
        // Updates the open page without rebuilding it and writes the new value back into data, so
        // later refreshes compare against it. An Int is read as the comment count and a Boolean as
        // the in-library flag. Other values, and all values when data is not HomePageData, are
        // ignored.
        parentView.refreshExtraData = {
            if (data is HomePageData) {
                when (it) {
                    is Int -> {
                        // The text is rewritten only when the count really changes, e.g. 12 to 40
                        // both still show "< 50" but the text is still redone because the numbers
                        // differ.
                        if (data.commentCount != it) {
                            data.commentCount = it
                            mBinding.homePageReviews.text =
                                context.getString(R.string.reader_page_home_reviews, formatCount(it))
                        }
                        // Each branch ends in Unit so the when expression, and the lambda, yield
                        // Unit.
                        Unit
                    }

                    is Boolean -> {
                        if (data.inLibrary != it) {
                            data.inLibrary = it
                            // The add-to-library button shows only while the book is not in the
                            // library, the same rule as at build time.
                            mBinding.homePageAddLibrary.isVisible = !it
                        }
                        Unit
                    }

                    else -> {
                        Unit
                    }
                }
            }
        }
    }

    /**
     * Colors the login title and container from config. The shadow is recolored only when the
     * background is a plain ColorDrawable, from two values derived from that color; for any other
     * drawable the shadow keeps its earlier colors.
     */
    private fun applyLoginTheme(binding: ReaderLoginLayoutBinding, config: OptionConfig, context: Context) {
        binding.loginTitle.setTextColor(config.textColor())
        val drawable = config.backgroundDrawable(context)
        binding.loginContainer.background = drawable
        val drawable1 = config.backgroundDrawable(context)
        if (drawable1 is ColorDrawable) {
            binding.loginShadow.setShadowColor(
                kotlin.reflect.o_2.q(drawable1.color, 252),
                kotlin.reflect.o_2.q(drawable1.color, 5)
            )
        }
    }

    /**
     * Colors every home-page element for one of three modes: night when config says so, yellow
     * when the theme id equals "theme.4" (and not night), normal otherwise. It then rebuilds the
     * tag chips, so it must run after the binding exists and may run many times.
     */
    private fun applyHomePageTheme(
        context: Context,
        layout: ReaderLayout,
        binding: ReaderHomePageLayoutBinding,
        bookInfo: Book?,
        tabClick: ((String) -> Unit)
    ) {
        // A null book stops everything here, including the tag chips.
        bookInfo ?: return
        val isNightMode = layout.config.isNightMode()
        val isYellowMode = layout.config.themeId() == "theme.4"
        val isNormalMode = !isNightMode && !isYellowMode
        when {
            // Normal mode sets fixed colors and resources; night and yellow share selector
            // resources that pick their look from each view's selected state.
            isNormalMode -> {
                // 正常模式
                binding.homePageTopView.setBackgroundResource(R.color.color_0d000)
                binding.bookDetailDescViewAll.setImageResource(R.drawable.home_page_arrow_normal_other)
                // 说明文字颜色 40% 黑色
                // 书籍阅读量 时间
                binding.homePageStatus.setTextColor(Color.parseColor("#66333333"))
                // 作者颜色 60%黑色
                binding.homePageAuthor.setTextColor(Color.parseColor("#99333333"))
                // 评论数颜色 40% 黑色
                binding.homePageReviews.setTextColor(Color.parseColor("#66333333"))
                // 问题反馈颜色
                binding.homePageReportLabel.setTextColor(Color.parseColor("#66333333"))
                // email 颜色
                binding.homePageEmailLabel.setTextColor(Color.parseColor("#66333333"))
                // 个人邮箱按钮 40% 黑色
                binding.homePageReport.setTextColor(Color.parseColor("#66333333"))
                binding.homePageReport.setBackgroundResource(R.drawable.bg_home_page_report_other)
                // 代领工作号颜色 50% 黑色
                binding.homePageReportHint.setTextColor(Color.parseColor("#80333333"))
            }

            else -> {
                // Selector resources follow isSelected, so each themed view gets isSelected =
                // isNightMode; in yellow mode that is false and the unselected variant shows.
                binding.homePageTopView.setBackgroundResource(R.drawable.bg_reader_page_top_view_selector)
                binding.homePageTopView.isSelected = isNightMode
                binding.bookDetailDescViewAll.setImageResource(R.drawable.ic_reader_des_arrow_selector)
                binding.bookDetailDescViewAll.isSelected = isNightMode
                // 说明文字颜色
                // 书籍阅读量 时间
                binding.homePageStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selector_reader_999_4dfff_color
                    )
                )
                // 作者颜色
                binding.homePageAuthor.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selector_reader_666_66fff_color
                    )
                )
                // 评论数颜色
                binding.homePageReviews.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selector_reader_999_66fff_color
                    )
                )
                // 问题反馈颜色
                binding.homePageReportLabel.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selector_reader_999_66fff_color
                    )
                )
                // email 颜色
                binding.homePageEmailLabel.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selector_reader_999_66fff_color
                    )
                )
                // 个人邮箱按钮
                binding.homePageReport.setBackgroundResource(R.drawable.bg_reader_page_report_selector)
                binding.homePageReport.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selector_reader_999_4dfff_color
                    )
                )
                // 代领工作号颜色
                binding.homePageReportHint.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selector_reader_999_4dfff_color
                    )
                )
                // Without these flags the selector colors set above would show their unselected
                // variant even at night.
                binding.homePageStatus.isSelected = isNightMode
                binding.homePageAuthor.isSelected = isNightMode
                binding.homePageReviews.isSelected = isNightMode
                binding.homePageReportLabel.isSelected = isNightMode
                binding.homePageEmailLabel.isSelected = isNightMode
                binding.homePageReport.isSelected = isNightMode
                binding.homePageReportHint.isSelected = isNightMode
            }
        }
        // The cover mark shows only at night, whichever mode branch ran above.
        binding.homePageBookCoverMark.isVisible = isNightMode
        if (isNightMode) {
            // NightMode
            val isShowArrow = bookInfo.authorId > 0
            binding.homePageAddLibrary.setBackgroundResource(R.drawable.bg_reader_add_library_black)
            binding.homePageAuthor.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (isShowArrow) R.drawable.home_page_arrow_night else 0,
                0
            )
            binding.homePageReport.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_home_page_report_night,
                0,
                0,
                0
            )
            // 设置标题
            binding.homePageBookName.setTextColor(Color.parseColor("#ccFFFFFF"))
            // 设置评分
            binding.homePageScore.setTextColor(Color.parseColor("#ccFFFFFF"))
            // 设置阅读量
            binding.homePageReadCount.setTextColor(Color.parseColor("#ccFFFFFF"))
            // 设置章节总数
            binding.homePageChapterCount.setTextColor(Color.parseColor("#ccFFFFFF"))
            // 设置简介
            binding.bookDetailDesc.setTextColor(Color.parseColor("#66FFFFFF"))
            // 设置邮箱
            binding.homePageReportEmail.setTextColor(Color.parseColor("#33FFFFFF"))
            // 分割线颜色
            binding.viewLine1.setBackgroundColor(Color.parseColor("#33FFFFFF"))
        } else {
            // 是否展示箭头
            val isShowArrow = bookInfo.authorId > 0
            // This branch covers both normal and yellow mode; yellow differs only in the
            // add-button background, the author arrow, the email color and the divider color.
            binding.homePageAddLibrary.setBackgroundResource(if (isYellowMode) R.drawable.bg_reader_add_library_white else R.drawable.bg_reader_add_library_other)
            binding.homePageAuthor.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (isShowArrow)
                    when {
                        isYellowMode -> R.drawable.home_page_arrow_gray
                        else -> R.drawable.home_page_arrow_other
                    }
                else 0,
                0
            )
            binding.homePageReport.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_home_page_report_normal,
                0,
                0,
                0
            )
            // 设置标题
            binding.homePageBookName.setTextColor(Color.parseColor("#FF1B1B1B"))
            // 设置评分
            binding.homePageScore.setTextColor(Color.parseColor("#FF1B1B1B"))
            // 设置阅读量
            binding.homePageReadCount.setTextColor(Color.parseColor("#FF1B1B1B"))
            // 设置章节总数
            binding.homePageChapterCount.setTextColor(Color.parseColor("#FF1B1B1B"))
            // 设置简介
            binding.bookDetailDesc.setTextColor(Color.parseColor("#CC000000"))
            // 设置邮箱
            binding.homePageReportEmail.setTextColor(Color.parseColor(if (isYellowMode) "#BBBBBB" else "#66333333"))
            // 分割线颜色
            binding.viewLine1.setBackgroundColor(Color.parseColor(if (isYellowMode) "#D8D8D8" else "#0D000000"))
        }

        // All tags come from one label string.
        val tab = bookInfo.label
        // 标签数据
        if (tab.isNotEmpty()) {
            // Commas are tried first; if that gives one piece or fewer, the label is split on
            // semicolons instead. E.g. "a;b" by comma gives ["a;b"], size 1, so it becomes
            // ["a","b"]; "a,b;c" stays ["a","b;c"].
            var tabs = tab.split(",")
            // 没有逗号分隔时改用分号分隔
            if (tabs.size <= 1) {
                tabs = tab.split(";")
            }
            // 清除所有子布局, 防止多次添加
            binding.readerBookFl.removeAllViews()
            // 增加标签
            tabs.forEach {
                // Blank pieces, such as the gap in "a,,b", are skipped so no empty chip is made.
                if (it.isNotBlank()) {
                    val textView =
                        LayoutInflater.from(context)
                            .inflate(
                                R.layout.reader_item_book_tab, binding.readerBookFl, false
                            ) as TextView
                    // The shown text goes through a separate conversion call, while the click
                    // below reports the raw tag piece from the label.
                    textView.text = com.google.android.play.core.assetpacks.a1_2.d(it)
                    when {
                        isNightMode -> {
                            textView.setBackgroundResource(R.drawable.bg_btn_solid_1affffff_14)
                        }

                        isYellowMode -> {
                            textView.setBackgroundResource(R.drawable.bg_btn_solid_14000000_14)
                        }

                        else -> {
                            textView.setBackgroundResource(R.drawable.bg_btn_solid_1a333333_14)
                        }
                    }
                    // Night mode is read from config again here; within one call it gives the same
                    // answer as isNightMode.
                    textView.setTextColor(
                        Color.parseColor(
                            if (layout.config.isNightMode())
                                "#66FFFFFF" else if (isYellowMode) "#666666" else "#CC333333"
                        )
                    )
                    // The click reports the tag string, not the view, to the caller.
                    textView.setOnClickListener { view ->
                        tabClick(it)
                    }
                    binding.readerBookFl.addView(textView)
                }
            }
            // The container is shown whenever the label is non-empty, even if every piece was
            // blank and no chip was added.
            binding.readerBookFl.isVisible = true
        } else {
            binding.readerBookFl.isVisible = false
        }
    }

    /**
     * Short form of a count, always rounded down. 0–49 give "< 50" and 50–999 the number itself.
     * Larger counts use K, M or B with at most one decimal: 1000 gives "1K", 1550 gives "1.5K",
     * 2,500,000 gives "2.5M" and 1,999,999,999 gives "1.9B". Negative counts fall through to the B
     * branch.
     */
    private fun formatCount(count: Int) =
        when (count) {
            in 0..49 -> "< 50"
            in 50..999 -> "${count}"
            in 1000..999999 -> DecimalFormat("#.#K").apply {
                // FLOOR keeps a value from rounding up past its unit: 999,950 becomes 999.95 and
                // shows "999.9K", not "1000K".
                roundingMode = RoundingMode.FLOOR
            }.format(count / 1000.0)

            in 1000000..999999999 -> DecimalFormat("#.#M").apply {
                roundingMode = RoundingMode.FLOOR
            }.format(count / 1_000_000.0)

            else -> DecimalFormat("#.#B").apply {
                roundingMode = RoundingMode.FLOOR
            }.format(count / 1_000_000_000.0)
        }


    /**
     * Colors the auto-unlock text and the container from config. The top and bottom shadows are
     * recolored only for a ColorDrawable background, sharing the first derived value but each
     * using its own second one.
     */
    private fun applyUnlockTheme(context: Context, layout: ReaderLayout, binding: ReaderUnlockLayoutBinding) {
        binding.autoUnlock.setTextColor(layout.config.textColor())
        val drawable = layout.config.backgroundDrawable(context)
        binding.unlockContainer.background = drawable
        if (drawable is ColorDrawable) {
            binding.unlockShadowTop.setShadowColor(
                kotlin.reflect.o_2.q(drawable.color, 252),
                kotlin.reflect.o_2.q(drawable.color, 5)
            )
            binding.unlockShadowBottom.setShadowColor(
                kotlin.reflect.o_2.q(drawable.color, 252),
                kotlin.reflect.o_2.q(drawable.color, 1)
            )
        }
    }

    /**
     * In night mode the auto-unlock text gets a fixed faint white instead of config's text color.
     * The three shadows are recolored only when the background is a plain color.
     */
    private fun applyPaymentTheme(
        context: Context,
        layout: ReaderLayout,
        binding: ReaderPaymentLayoutBinding
    ) {
        binding.paymentAutoUnlock.setTextColor(
            if (layout.config.isNightMode()) Color.parseColor("#33FFFFFF") else layout.config.textColor()
        )
        val drawable = layout.config.backgroundDrawable(context)
        binding.paymentContainer.background = drawable
        if (drawable is ColorDrawable) {
            binding.paymentShadowTop.setShadowColor(
                kotlin.reflect.o_2.q(drawable.color, 252),
                kotlin.reflect.o_2.q(drawable.color, 5)
            )
            binding.paymentShadowMiddle.setShadowColor(
                kotlin.reflect.o_2.q(drawable.color, 252),
                kotlin.reflect.o_2.q(drawable.color, 1)
            )
            binding.paymentShadowBottom.setShadowColor(
                kotlin.reflect.o_2.q(drawable.color, 252),
                kotlin.reflect.o_2.q(drawable.color, 5)
            )
        }
    }

    /**
     * 构建充值页章节信息
     * @param context Context
     * @param paymentData Any?
     * @param parentView ExtraView
     * @param payClick 支付回调
     * @param onRetry 重试
     * @param layout 当前主题色
     */
    fun showPaymentView(
        context: Context,
        paymentData: Any?,
        parentView: ExtraView,
        payClick: (PayProduct, PaymentChannel?, String, Boolean, String, String) -> Unit,
        onRetry: () -> Unit,
        layout: ReaderLayout
    ) {
        // Builds the payment page. A status helper switches between loading, content and error,
        // and a payment controller feeds the product list and reports product picks, banner events
        // and item clicks. Local variables hold the current product and channel for the click
        // handlers and refreshExtraData.
        val mBinding = ReaderPaymentLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.reader_payment_layout, parentView, false)
        )
        // The helper switches the status layout between content, empty and error. Empty content is
        // set up front because the Loading state is shown with the empty view.
        val mStateHelper = DefaultStateHelper(mBinding.paymentStatusLayout)
        mStateHelper.setEmptyContent(
            R.drawable.img_list_empty_state,
            context.getString(R.string.there_is_nothing)
        )
        // On retry the helper goes back to content before onRetry runs; the next state arrives
        // later through refreshExtraData.
        mStateHelper.showErrorRetry(context.getString(R.string.something_went_wrong)) {
            mStateHelper.showContent()
            onRetry()
        }
        // The helper follows a lifecycle only if parentView already has a view-tree owner at this
        // point.
        val owner = parentView.findViewTreeLifecycleOwner()
        if (owner != null) {
            mStateHelper.attachLifecycle(owner)
        }
        // Every layout pass of the payment list sets the confirm button enabled again.
        val layoutChangeListener =
            View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                mBinding.paymentConfirm.isEnabled = true
            }
        mBinding.paymentList.addOnLayoutChangeListener(layoutChangeListener)
        // 应用主题色设置
        applyPaymentTheme(context = context, layout = layout, binding = mBinding)

        // One controller per page, holding the layout for theming and providing the list adapter.
        val controller = ReaderPaymentDialogController(layout)
        // These locals are shared by the confirm handler, the controller callbacks and
        // refreshExtraData, and stay alive as long as those closures do.
        var mPayProduct: PayProduct? = null
        var curPaymentChannel: PaymentChannel? = null
        var currPlatform: String = ""
        var selectChannel: String = ""

        // Maps state to the helper: Loading shows the empty view, Success and Loading2 show
        // content, Error shows a message built from its desc and code, and any other state changes
        // nothing.
        fun applyPaymentState(info: PaymentInfo) {
            when (val state = info.state) {
                ComponentState.Loading -> {
                    mStateHelper.showEmpty()
                }

                ComponentState.Success -> {
                    mStateHelper.showContent()
                }

                ComponentState.Loading2 -> {
                    mStateHelper.showContent()
                }

                is ComponentState.Error -> {
                    mStateHelper.setErrorMessage(
                        MessageMapper.map(context, state.desc, state.code)
                    )
                    mStateHelper.showError()
                }

                else -> {
                }
            }
        }

        // Everything after this needs PaymentInfo; with other data the page is still added themed,
        // with no list and no handlers.
        if (paymentData is PaymentInfo) {
            if (paymentData.channels.isNotEmpty()) {
                // The first channel becomes the starting channel and platform, whatever
                // paymentData.channel says. With no channels they stay null and empty.
                curPaymentChannel = paymentData.channels[0]
                currPlatform = paymentData.channels[0].platform
            }

            // State is applied before prices and list binding, so a Loading or Error state shows
            // at once.
            applyPaymentState(paymentData)

            // 设置折扣活动
            paymentData.balance?.run {
                // 当前价格
                val payPrice = price.toString()
                // 判断取消折扣前价格是否与当前价格不同
                val isShowDiscount = price != originalPrice
                // 取消折扣前价格
                val originAmount = context.getString(
                    R.string.subscribe_chapter_price_origin,
                    originalPrice.toString()
                )
                // 档位次数
                val purchaseNumTxt = if (type == 4) {
                    // Type 4 uses the "all" price label; every other type uses the "this" label.
                    context.getString(R.string.subscribe_chapter_price_all)
                } else {
                    context.getString(R.string.subscribe_chapter_price_this)
                }
                // 设置价格
                bindPriceHeader(
                    binding = mBinding.paymentBalanceHeaderView,
                    context = context,
                    isShowDiscount = isShowDiscount,
                    originCost = originAmount,
                    purchaseNumTxt = purchaseNumTxt,
                    payCost = payPrice
                )

                mBinding.paymentBalanceHeaderView.tvUseCoin.text = "$coin"
                mBinding.paymentBalanceHeaderView.tvUseBonusCoin.text = "$bonusCoin"
                mBinding.paymentBalanceHeaderView.tvUseVoucher.text = "$voucher"
                // Auto-unlock is hidden for type 4, the same rule the unlock page uses.
                mBinding.paymentAutoUnlock.isVisible = type != 4
            }

            // 点击充值
            mBinding.paymentConfirm.setOnClickListener {
                // Taps before the controller has reported a product do nothing.
                val product = mPayProduct ?: return@setOnClickListener
                // 调用外部方法充值
                payClick(
                    product,
                    curPaymentChannel,
                    currPlatform,
                    product.installment != null,
                    product.product.currency,
                    paymentData.channel
                )
            }

            // 设置支付信息回调
            controller.updatePayProduct = {
                mPayProduct = it
                val showPriceText =
                    it.installment?.priceText
                        ?: it.product.run { com.google.android.play.core.appupdate.ConversionHelpers.formatPrice(price / 100f, currency) }
                mBinding.paymentConfirm.text = context.getString(R.string.pay_dia_confirm_and_pay, showPriceText)
            }
            // The banner callback below logs one event for each visibility change, whether the
            // banner is shown or hidden. The event carries the event id and a fixed position
            // value.
            val bannerVisible: BannerVisibleChangeListener? = null
            // 设置 banner 打点
            controller.bannerVisibleChangeListener = { bannerType: String,
                                                       bannerId: String,
                                                       bannerPosition: String,
                                                       visible: Boolean,
                                                       eventId: String,
                                                       groupId: String ->
                // 打点统计
                Analytics.mFbLogger.a(
                    bundleOf(
                        "position" to "29",
                        "event_id" to eventId
                    ), "event_banner_show"
                )
                bannerVisible?.invoke(
                    bannerType,
                    bannerId,
                    bannerPosition,
                    visible,
                    eventId,
                    groupId
                )
            }
            // 充值档位点击
            controller.onEpoxyItemClickedListener = { product ->
                payClick(
                    product,
                    curPaymentChannel,
                    currPlatform,
                    product.installment != null,
                    product.product.currency,
                    paymentData.channel
                )
            }

            // Data is given to the controller before the channel is chosen and the adapter
            // attached.
            controller.readerPaymentData = paymentData

            // selectChannel starts as the data's own channel; refreshExtraData compares against it
            // to detect a change.
            selectChannel = paymentData.channel
            // 初始化正确页面元素
            controller.updateCurrentChannel(selectChannel)
            // The list adapter comes from the controller, so the list shows whatever the
            // controller builds from readerPaymentData and the current channel.
            mBinding.paymentList.adapter = controller.adapter
            mBinding.paymentList.itemAnimator = null
            mBinding.paymentList.addItemDecoration(PaymentItemDecoration())
        }

        parentView.addView(mBinding.root)
        // Redraw reapplies colors and passes the same layout on to the controller.
        parentView.onReDraw = {
            applyPaymentTheme(context = context, layout = layout, binding = mBinding)
            controller.layout = layout
        }
        // Before the root is removed, the helper stops observing the current owner's lifecycle and
        // drops its status layout. If no owner can be found at that point, only the view is
        // removed.
        parentView.onRecycle = {
            parentView.findViewTreeLifecycleOwner()?.run {
                lifecycle.removeObserver(mStateHelper)
                mStateHelper.statusLayout = null
            }
            parentView.removeView(mBinding.root)
        }

        // A PaymentInfo updates the state and the controller data. Only if its channel differs
        // from the selected one does it reselect and look the channel up in that new info. A
        // String selects that channel directly. If no channel matches, the channel becomes null
        // and the platform empty.
        parentView.refreshExtraData = {
            when (it) {
                is PaymentInfo -> {
                    applyPaymentState(it)
                    controller.readerPaymentData = it
                    // Same channel means curPaymentChannel and currPlatform are left as they were,
                    // even if the channel list changed.
                    if (it.channel != selectChannel) {
                        selectChannel = it.channel
                        controller.updateCurrentChannel(it.channel)
                        curPaymentChannel = it.channels.find { node -> node.channel == selectChannel }
                        currPlatform = curPaymentChannel?.platform ?: ""
                    }
                }

                is String -> {
                    // A String looks the channel up in the paymentData given at build time, not in
                    // any later refreshed PaymentInfo.
                    selectChannel = it
                    controller.updateCurrentChannel(it)
                    if (paymentData is PaymentInfo) {
                        curPaymentChannel = paymentData.channels.find { node -> node.channel == selectChannel }
                        currPlatform = curPaymentChannel?.platform ?: ""
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * 构建章节解锁信息
     * @param context Context
     * @param data Any?
     * @param parentView ExtraView
     */
    fun showUnlockView(
        context: Context,
        data: Any?,
        parentView: ExtraView,
        layout: ReaderLayout,
        unlockClick: (DownloadChapter, DiscountCalculator) -> Unit
    ) {
        // Builds the bulk-unlock page. A three-column grid of chapter batches drives the price
        // header and the confirm button. The selected batch and the balance are handed to
        // unlockClick.
        val mBinding = ReaderUnlockLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.reader_unlock_layout, parentView, false)
        )
        // Unlike the other pages, the root is added before theming and before the data check.
        parentView.addView(mBinding.root)
        applyUnlockTheme(context, layout, binding = mBinding)
        // The adapter is created on every call so the redraw hook can always theme it, even when
        // no list was bound.
        val unlockAdapter = ReaderUnlockBulkAdapter(layout)
        if (data is UnlockInfo) {
            mBinding.unlockStatusLayout.showContent()
            // The balance also serves as the DiscountCalculator passed to the header and to
            // unlockClick, through this@run; a null balance leaves the page without prices, list
            // or handlers.
            data.balance?.run {
                mBinding.paymentBalanceHeaderView.tvUseCoin.text = "$coin"
                mBinding.paymentBalanceHeaderView.tvUseBonusCoin.text = "$bonusCoin"
                mBinding.paymentBalanceHeaderView.tvUseVoucher.text = "$voucher"
                // Type 4 hides auto-unlock.
                mBinding.autoUnlock.isVisible = type != 4

                val queueBean = data.batchInfo
                // With no batch items, no list, header or confirm handler is set.
                if (queueBean.items.isNotEmpty()) {
                    // The result is clamped to at least 0, so a negative value selects the first
                    // item.
                    val pos = maxOf(
                        kotlin.reflect.o_2.i(queueBean.items) {
                            queueBean.selectedNum == it.chapterNum
                        },
                        0
                    )

                    unlockAdapter.setNewData(queueBean.items)
                    if (pos != unlockAdapter.selectedPosition) {
                        unlockAdapter.selectedPosition = pos
                        unlockAdapter.notifyDataSetChanged()
                    }
                    // chapterInfo is captured by both the item listener and the confirm button, so
                    // confirm always sends the last tapped chapter, or the starting one if none
                    // was tapped.
                    var chapterInfo: DownloadChapter = queueBean.items[pos]

                    // 绑定数据
                    bindUnlockHeader(context, this, chapterInfo, mBinding)

                    mBinding.unlockList.layoutManager = GridLayoutManager(context, 3)
                    mBinding.unlockList.adapter = unlockAdapter

                    // A tap that resolves to a DownloadChapter updates chapterInfo, moves the
                    // highlight and rebinds the header with the same balance.
                    mBinding.unlockList.addOnItemTouchListener(object : OnItemClickListener() {
                        override fun onSimpleItemClick(
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                        ) {
                            (adapter?.data?.get(position) as? DownloadChapter)?.let {
                                chapterInfo = it
                                val clickedAdapter =
                                    (adapter as ReaderUnlockBulkAdapter)
                                if (position != clickedAdapter.selectedPosition) {
                                    clickedAdapter.selectedPosition = position
                                    clickedAdapter.notifyDataSetChanged()
                                }
                                bindUnlockHeader(context, this@run, it, mBinding)
                            }
                        }
                    })
                    mBinding.unlockConfirm.setOnClickListener {
                        unlockClick(chapterInfo, this@run)
                    }
                }
            }
        }
        // Only the root is removed; the touch listener and adapter go with the list inside it.
        parentView.onRecycle = {
            parentView.removeView(mBinding.root)
        }
        // The new layout is set on the adapter before notify so rebound items use it, then the
        // page colors are reapplied.
        parentView.onReDraw = {
            unlockAdapter.layout = layout
            unlockAdapter.notifyDataSetChanged()
            applyUnlockTheme(context, layout, mBinding)
        }
    }

    /**
     * Styles the price line from a formatted resource string. The current price is bold and
     * colored; with a discount, the original-price text is set to a 10dp size, struck through and
     * grayed. Both texts must be found in the formatted string, since their spans start at the
     * index indexOf returns.
     */
    private fun bindPriceHeader(
        binding: ReaderPaymentBalanceHeaderBinding,
        context: Context,
        isShowDiscount: Boolean,
        originCost: String,
        purchaseNumTxt: String,
        payCost: String
    ) {
        val priceTxt = "$payCost"
        val str = if (isShowDiscount) {
            context.getString(
                R.string.subscribe_chapter_price_hint1, priceTxt, originCost, purchaseNumTxt
            )
        } else {
            context.getString(R.string.subscribe_chapter_price_hint2, priceTxt, purchaseNumTxt)
        }
        val sb = SpannableStringBuilder(str)
        // Spans go on the first place the price text appears in the string.
        val startIndex = str.indexOf(priceTxt)
        val endIndex = startIndex + priceTxt.length
        sb.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context, R.color.color_555555
                )
            ), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // The original-price spans are added only when a discount is shown, since only hint1
        // includes that text.
        if (isShowDiscount) {
            val startDisIndex = str.indexOf(originCost)
            val endDisIndex = startDisIndex + originCost.length
            sb.setSpan(
                AbsoluteSizeSpan(DensityUtils.dp2px(10f).toInt()),
                startDisIndex,
                endDisIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The strike skips the first and last character of the original-price text: at index
            // 10 with length 6, size and color cover 10–16 while the strike covers 11–15.
            sb.setSpan(
                StrikethroughSpan(),
                startDisIndex + 1,
                endDisIndex - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.color_999999
                    )
                ), startDisIndex, endDisIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.priceHint.text = sb
    }

    /**
     * Fills the unlock header for one batch and sets the confirm label by comparing the batch
     * price with the whole balance.
     */
    private fun bindUnlockHeader(
        context: Context,
        queue: DiscountCalculator,
        item: DownloadChapter,
        binding: ReaderUnlockLayoutBinding
    ) {
        // 当前价格
        val payPrice = item.price.toString()
        // 判断取消折扣前价格是否与当前价格不同
        val isShowDiscount = item.price != item.originalPrice
        // 取消折扣前价格
        val originAmount = context.getString(
            R.string.subscribe_chapter_price_origin,
            item.originalPrice.toString()
        )
        // 档位次数
        val purchaseNumTxt = if (item.type == 4) {
            context.getString(R.string.subscribe_chapter_price_all)
        } else {
            // A single chapter and a batch use different strings, both formatted with chapterNum.
            if (item.chapterNum == 1) {
                context.getString(
                    R.string.subscribe_chapter_price_next_single,
                    item.chapterNum
                )
            } else {
                context.getString(
                    R.string.subscribe_chapter_price_next_batch,
                    item.chapterNum
                )
            }
        }
        // 设置价格
        bindPriceHeader(
            binding = binding.paymentBalanceHeaderView,
            context = context,
            isShowDiscount = isShowDiscount,
            originCost = originAmount,
            purchaseNumTxt = purchaseNumTxt,
            payCost = payPrice
        )
        // Coin, bonus coin and voucher are added together, and the price is compared against that
        // total: coin 30 + bonus 10 + voucher 5 = 45, so a price of 50 shows pay-now, while 45 or
        // less shows continue-reading.
        val sum = queue.coin + queue.bonusCoin + queue.voucher
        binding.unlockConfirm.text = context.getString(
            if (item.price > sum) {
                R.string.reader_unlock_bulk_pay_now
            } else {
                R.string.reader_unlock_bulk_continue_reading
            }
        )
    }

}
