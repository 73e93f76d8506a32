/*
 * Binds the reader's payment, unlock and book-detail views. One function maps a payment load state
 * onto a status layout, and one formats counts as short strings. Several functions theme the
 * unlock and payment panels from the reader's current style config. The rest build a styled price
 * hint and render a book's details and tag chips. Most functions write straight onto the view
 * bindings passed in and keep no state. The one exception is selectIfChanged, which reads and
 * writes Ref holders owned by the caller. bindBulkPayment computes its prices and labels, then
 * hands them to setPriceHintText.
 */
package reader.payment.bind

import android.content.Context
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
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import app.framework.common.ui.reader_group.ItemClickListener
import app.framework.common.ui.reader_group.ReaderEventHandler
import app.layout.TextPaginator
import app.model.Book
import app.model.ChapterDownloadItem
import app.binding.BookDetailHomePageBinding
import app.binding.LoginBinding
import app.binding.PaymentUnlockBinding
import app.binding.PaymentBinding
import app.binding.UnlockListBinding
import app.ui.StatusLayoutObserver
import com.facebook.appevents.internal.AppGlobalHelpers
import app.reader.style.ReaderStyle
import app.resource.ErrorResource
import resource.EmptyState
import resource.LoadingState
import resource.SuccessState
import com.fentalix.app.R
import com.fentalix.app.ui.payment.SkuWrapper
import com.welvano.app.extra.ExtraView
import extensions.withAlpha
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import kotlin.text.RequestInfoHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import reader.chapter.ReaderBalance
import reader.chapter.ReaderPaymentData
import util.DensityUtils

object PaymentViewBinder : CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Compares the state against the Loading, Success and Empty singleton instances by equality,
     * and returns once one matches. If it matches none of them and is not an ErrorResource, the
     * view is left untouched. For an error, the message text is built from the error's message and
     * code and set before the error view is shown.
     */
    fun handleComponentState(
        data: ReaderPaymentData,
        viewGroup: StatusLayoutObserver,
        context: Context,
    ) {
        val state = data.paymentState
        if (state == LoadingState.instance) {
            viewGroup.showLoading()
            return
        }
        if (state == SuccessState.instance) {
            viewGroup.showContent()
            return
        }
        if (state == EmptyState.instance) {
            viewGroup.showEmpty()
            return
        }
        if (state is ErrorResource) {
            val error = state
            viewGroup.setErrorMessage(RequestInfoHelpers.requestErrorText(context, error.message, error.code))
            viewGroup.showError()
        }
    }

    /**
     * A negative count matches none of the ranges, so it falls into the billions branch. FLOOR
     * rounds toward negative infinity, so -5 formats as "-0.1B". Letters in the patterns are
     * literal suffixes, and "#.#" drops a zero fraction. So 1999 gives 1.999, floored to "1.9K".
     * 1000000 gives "1M", and 999999 gives "999.9K" rather than rounding up to "1000K".
     */
    fun Int.formatCount(): String {
        val num = this
        return when {
            num in 0..49 -> "< 50"
            num in 50..999 -> "$num"
            num in 1000..999999 -> {
                val value = num / 1000.0
                DecimalFormat("#.#K").apply {
                    roundingMode = RoundingMode.FLOOR
                }.format(value)
            }

            num in 1000000..999999999 -> {
                val value = num / 1000000.0
                DecimalFormat("#.#M").apply {
                    roundingMode = RoundingMode.FLOOR
                }.format(value)
            }

            else -> {
                val value = num / 1000000000.0
                DecimalFormat("#.#B").apply {
                    roundingMode = RoundingMode.FLOOR
                }.format(value)
            }
        }
    }

    /**
     * Applies the config's text colour and background to the login card. The mark's two-colour
     * fade is updated only when the background is a plain ColorDrawable. Any other drawable leaves
     * the mark's colours as they were. The two calls to backgroundDrawable return separate
     * objects, so the instance checked is not the one attached to the view.
     */
    fun applyButtonTheme(
        view: LoginBinding, binding: ReaderStyle, context: Context
    ) {
        view.title.setTextColor(binding.config.textColor())
        view.background.background = binding.config.backgroundDrawable(context, false)
        val backgroundDrawable = binding.config.backgroundDrawable(context, false)
        if (backgroundDrawable is ColorDrawable) {
            view.markBackground.setColors(
                backgroundDrawable.color.withAlpha(252), backgroundDrawable.color.withAlpha(5)
            )
        }
    }

    /**
     * Picks one of two string formats: the discount format takes both prices and the title, the
     * other only the current price and the title. Spans are then placed by searching the formatted
     * text with indexOf, which finds only the first occurrence of each price. The prices must
     * appear in the formatted result; otherwise indexOf returns -1 and setSpan is given a negative
     * start.
     */
    fun setPriceHintText(
        chapterTitle: String,
        currentPrice: String,
        context: Context,
        isDiscount: Boolean,
        originalPrice: String,
        viewBinding: PaymentUnlockBinding
    ) {
        val unlockPriceHint = if (isDiscount) context.getString(
            R.string.subscribe_chapter_price_hint1, currentPrice, originalPrice, chapterTitle
        ) else context.getString(
            R.string.subscribe_chapter_price_hint2, currentPrice, chapterTitle
        )
        val unlockTipsSpans = SpannableStringBuilder(unlockPriceHint)
        // The current price is bold and coloured with color_555555 from its first character up to,
        // but not including, the character at end.
        var start = unlockPriceHint.indexOf(currentPrice)
        var end = start + currentPrice.length
        unlockTipsSpans.setSpan(
            StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        unlockTipsSpans.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context, R.color.color_555555
                )
            ), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (isDiscount) {
            // The original price is shrunk to 10dp and greyed, while the strikethrough skips its
            // first and last characters. For a five-character original-price string, three middle
            // characters are struck. The string needs at least two characters, or the
            // strikethrough's end falls before its start.
            start = unlockPriceHint.indexOf(originalPrice)
            end = start + originalPrice.length
            unlockTipsSpans.setSpan(
                AbsoluteSizeSpan(DensityUtils.dpToPx(10f).toInt()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Strike through the digits only, leaving the surrounding characters untouched
            unlockTipsSpans.setSpan(
                StrikethroughSpan(),
                start + 1,
                end - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            unlockTipsSpans.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.color_999999
                    )
                ), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        viewBinding.paymentChapterPrice.setText(unlockTipsSpans)
    }

    fun bindBulkPayment(
        context: Context,
        balance: ReaderBalance,
        chapter: ChapterDownloadItem,
        viewBinding: UnlockListBinding
    ) {
        // The discount check compares the string forms of the two prices, so it is a discount
        // whenever they print differently.
        val currentPrice = "${chapter.realPrice}"
        val originalPrice = "${chapter.originPrice}"
        val isDiscount = currentPrice != originalPrice
        // price is the whole formatted original-price text, not the bare number. setPriceHintText
        // searches for it and trims one character from each end of it.
        val price = context.getString(
            R.string.subscribe_chapter_price_origin, originalPrice
        )
        // The exact status value 4 selects the all-chapters wording. Any other status chooses
        // between single and batch wording by whether chapterNum equals 1.
        val price1 = if (chapter.downloadStatus == 4) {
            context.getString(R.string.subscribe_chapter_price_all)
        } else {
            if (chapter.chapterNum == 1) {
                context.getString(R.string.subscribe_chapter_price_next_single, chapter.chapterNum)
            } else {
                context.getString(
                    R.string.subscribe_chapter_price_next_batch, chapter.chapterNum
                )
            }
        }
        // The chapter-count text fills the chapterTitle slot, and the formatted original-price
        // text fills the originalPrice slot.
        setPriceHintText(
            price1,
            currentPrice,
            context,
            isDiscount,
            price,
            viewBinding.balanceHeader
        )
        // The price is compared against the sum of three balances. For example, realPrice 30 with
        // coin 10, premium 15 and dedicatedPremium 5 totals 30, which is enough, so the
        // continue-reading label is shown.
        viewBinding.bulkUnlockButton.text = if (chapter.realPrice <= balance.coin + balance.premium + balance.dedicatedPremium) {
            context.getString(R.string.reader_unlock_bulk_continue_reading)
        } else {
            context.getString(R.string.reader_unlock_bulk_pay_now)
        }
    }

    /**
     * Themes the bulk-unlock panel. The auto-unlock text takes the config text colour, and its
     * selected flag mirrors night mode. Both gradient marks start at alpha 252 and fade to 5 and 1
     * respectively. They are set only when the background is a ColorDrawable.
     */
    fun applyBalanceTheme(
        context: Context, paginator: TextPaginator, payView: UnlockListBinding
    ) {
        payView.autoUnlock.setTextColor(paginator.settings.config.textColor())
        val bgDrawable = paginator.settings.config.backgroundDrawable(context, false)
        payView.paymentBg.background = bgDrawable
        payView.autoUnlock.setSelected(paginator.settings.config.isNightMode())
        if (bgDrawable is ColorDrawable) {
            payView.unlockBalanceMark.setColors(
                bgDrawable.color.withAlpha(252), bgDrawable.color.withAlpha(5)
            )
            payView.unlockBalanceMark1.setColors(
                bgDrawable.color.withAlpha(252), bgDrawable.color.withAlpha(1)
            )
        }
    }

    /**
     * In night mode the auto-unlock text uses a fixed translucent white instead of the config text
     * colour, and the lock icon switches to its night drawable. The three marks get fades only for
     * a ColorDrawable background; otherwise they keep their previous colours.
     */
    fun applyPaymentTheme(
        context: Context, paginator: TextPaginator, payView: PaymentBinding
    ) {
        payView.paymentAutoUnlock.setTextColor(
            if (paginator.settings.config.isNightMode()) "#33FFFFFF".toColorInt() else paginator.settings.config.textColor()
        )
        val bgDrawable = paginator.settings.config.backgroundDrawable(context, false)
        payView.paymentBg.background = bgDrawable
        payView.paymentBalanceHeader.paymentChapterLock.setImageResource(
            if (paginator.settings.config.isNightMode()) {
                R.drawable.ic_reader_payment_lock_night
            } else {
                R.drawable.ic_reader_payment_lock
            }
        )
        if (bgDrawable is ColorDrawable) {
            payView.paymentBalanceMark.setColors(
                bgDrawable.color.withAlpha(252), bgDrawable.color.withAlpha(5)
            )
            payView.paymentBalanceMark1.setColors(
                bgDrawable.color.withAlpha(252), bgDrawable.color.withAlpha(1)
            )
            payView.paymentBottomMark.setColors(
                bgDrawable.color.withAlpha(252), bgDrawable.color.withAlpha(5)
            )
        }
    }

    /**
     * The Ref holders belong to the caller and persist across calls: selectedSku holds the current
     * choice, and skuRef holds the last product id reported. The unchecked cast yields null for an
     * empty holder, which returns early. The early return also applies when chapterPage is not the
     * current page.
     */
    fun selectIfChanged(
        selectedSku: Ref.ObjectRef<Any?>,
        chapterPage: ExtraView,
        skuRef: Ref.ObjectRef<Any?>,
        onSkuSelect: ReaderEventHandler,
        close: Boolean
    ) {
        // Any non-null element that is not a SkuWrapper makes this cast throw a
        // ClassCastException.
        val skuWrapper = selectedSku.element as SkuWrapper? ?: return
        val skuDetails = skuWrapper.product
        if (!chapterPage.currentPage) {
            return
        }
        // Only notify when forced or when the selected product actually changed
        if (!close && skuRef.element == skuDetails.id) {
            return
        }
        // The id is recorded before the handler runs, so a nested call made from inside
        // onSkuSelect with close false sees the same id and returns.
        skuRef.element = skuDetails.id
        onSkuSelect(selectedSku.element as SkuWrapper)
    }

    /**
     * Renders the book header, colours and tag chips. A null book leaves every view unchanged.
     * Night mode and the "theme.4" theme share selector-based resources, with isSelected set from
     * isNightMode to choose between them. All other themes get fixed colours.
     */
    fun bindChapterInfo(
        context: Context,
        pagination: TextPaginator,
        binding: BookDetailHomePageBinding,
        book: Book?,
        onEvent: ReaderEventHandler
    ) {
        with(binding) {
            book?.let { book ->
                val tab = book.tags
                val userId = book.userId
                val isNightMode = pagination.settings.config.isNightMode()
                val isTheme4 = pagination.settings.config.themeName() == "theme.4"
                // The else branch does not reset the isSelected flags. A binding reused after
                // night mode therefore keeps its flags selected, although its resources are
                // replaced.
                if (isNightMode || isTheme4) {
                    homePageTopView.setBackgroundResource(R.drawable.bg_reader_page_top_view_selector)
                    homePageTopView.isSelected = isNightMode
                    bookDetailDescViewAll.setImageResource(R.drawable.ic_reader_des_arrow_selector)
                    bookDetailDescViewAll.isSelected = isNightMode
                    serialStatus.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.selector_reader_999_4dfff_color
                        )
                    )
                    homePageAuthor.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.selector_reader_666_66fff_color
                        )
                    )
                    homePageReviews.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.selector_reader_999_66fff_color
                        )
                    )
                    homePageViewed.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.selector_reader_999_66fff_color
                        )
                    )
                    homePageChapter.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.selector_reader_999_66fff_color
                        )
                    )
                    homePageReport.setBackgroundResource(R.drawable.bg_reader_page_report_selector)
                    homePageReport.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.selector_reader_999_4dfff_color
                        )
                    )
                    homePageReportTips.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.selector_reader_999_4dfff_color
                        )
                    )
                    serialStatus.isSelected = isNightMode
                    homePageAuthor.isSelected = isNightMode
                    homePageReviews.isSelected = isNightMode
                    homePageViewed.isSelected = isNightMode
                    homePageChapter.isSelected = isNightMode
                    homePageReport.isSelected = isNightMode
                    homePageReportTips.isSelected = isNightMode
                } else {
                    homePageTopView.setBackgroundResource(R.color.color_0d000)
                    bookDetailDescViewAll.setImageResource(R.drawable.home_page_arrow_normal_other)
                    serialStatus.setTextColor("#66333333".toColorInt())
                    homePageAuthor.setTextColor("#99333333".toColorInt())
                    homePageReviews.setTextColor("#66333333".toColorInt())
                    homePageViewed.setTextColor("#66333333".toColorInt())
                    homePageChapter.setTextColor("#66333333".toColorInt())
                    homePageReport.setTextColor("#66333333".toColorInt())
                    homePageReport.setBackgroundResource(R.drawable.bg_home_page_report_other)
                    homePageReportTips.setTextColor("#80333333".toColorInt())
                }
                // The cover mark is visible only in night mode, whatever the theme.
                homePageBookCoverMark.isVisible = isNightMode
                homePageAddLibrary.apply {
                    if (isNightMode) {
                        setBackgroundResource(R.drawable.bg_reader_add_library_black)
                    } else {
                        if (isTheme4) {
                            setBackgroundResource(R.drawable.bg_reader_add_library_white)
                        } else {
                            setBackgroundResource(R.drawable.bg_reader_add_library_other)
                        }
                    }
                }
                // The end arrow on the author line is drawn only when userId is positive; zero or
                // a negative id clears the end drawable. The arrow's variant depends on night mode
                // first, then on theme.4.
                homePageAuthor.apply {
                    if (isNightMode) {
                        setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (userId > 0) R.drawable.home_page_arrow_night else 0,
                            0
                        )
                    } else {
                        if (isTheme4) {
                            setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                if (userId > 0) R.drawable.home_page_arrow_gray else 0,
                                0
                            )
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                if (userId > 0) R.drawable.home_page_arrow_other else 0,
                                0
                            )
                        }
                    }
                }
                homePageReport.apply {
                    if (isNightMode) {
                        setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_home_page_report_night, 0, 0, 0
                        )
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_home_page_report_normal, 0, 0, 0
                        )
                    }
                }
                // The chapter count, score, read count and title share one night colour and one
                // day colour, with no separate theme.4 colour.
                homePageChapterNum.setTextColor(
                    if (isNightMode) {
                        "#ccFFFFFF".toColorInt()
                    } else {
                        "#FF1B1B1B".toColorInt()
                    }
                )
                homePageScore.setTextColor(
                    if (isNightMode) {
                        "#ccFFFFFF".toColorInt()
                    } else {
                        "#FF1B1B1B".toColorInt()
                    }
                )
                homePageReadNum.setTextColor(
                    if (isNightMode) {
                        "#ccFFFFFF".toColorInt()
                    } else {
                        "#FF1B1B1B".toColorInt()
                    }
                )
                homePageBookTitle.setTextColor(
                    if (isNightMode) {
                        "#ccFFFFFF".toColorInt()
                    } else {
                        "#FF1B1B1B".toColorInt()
                    }
                )
                bookDetailDesc.setTextColor(
                    if (isNightMode) {
                        "#66FFFFFF".toColorInt()
                    } else {
                        "#CC000000".toColorInt()
                    }
                )
                // The bottom tips text and the divider line use three-way colours: night, then
                // theme.4, then every other theme.
                homePageBottomTips.setTextColor(
                    if (isNightMode) {
                        "#33FFFFFF".toColorInt()
                    } else {
                        if (isTheme4) {
                            "#BBBBBB".toColorInt()
                        } else {
                            "#66333333".toColorInt()
                        }
                    }
                )
                viewLine1.setBackgroundColor(
                    if (isNightMode) {
                        "#33FFFFFF".toColorInt()
                    } else {
                        if (isTheme4) {
                            "#D8D8D8".toColorInt()
                        } else {
                            "#0D000000".toColorInt()
                        }
                    }
                )
                // The check is on emptiness, not blankness. A tag string of spaces passes, makes
                // the flow visible and adds no chips because each part is blank. Commas win when
                // they split into more than one part, so "a;b,c" becomes "a;b" and "c".
                if (tab.isNotEmpty()) {
                    // A tag string without commas is split on semicolons, and one with neither
                    // becomes one tag holding the whole string.
                    val tabList = tab.split(",").takeIf { it.size > 1 } ?: tab.split(";")
                    // The flow is cleared first, so binding the same view again replaces its chips
                    // instead of appending duplicates.
                    readerBookFlow.removeAllViews()
                    tabList.forEach {
                        // Blank parts are skipped, so "a,,b" yields chips for "a" and "b" only.
                        if (it.isNotBlank()) {
                            // The chip is inflated against readerBookFlow without attaching it, so
                            // it picks up layout params suited to that parent. It is added to the
                            // flow explicitly once it has been styled.
                            val tabText = LayoutInflater.from(context).inflate(
                                R.layout.reader_item_book_tab,
                                readerBookFlow,
                                false
                            ) as TextView
                            // The chip shows the tag's display text, while the click listener
                            // below receives the raw split text.
                            tabText.text = AppGlobalHelpers.tagDisplayText(it)
                            tabText.setBackgroundResource(
                                if (isNightMode) {
                                    R.drawable.bg_btn_solid_1affffff_14
                                } else {
                                    if (isTheme4) {
                                        R.drawable.bg_btn_solid_14000000_14
                                    } else {
                                        R.drawable.bg_btn_solid_1a333333_14
                                    }
                                }
                            )
                            tabText.setTextColor(
                                if (isNightMode) {
                                    "#66FFFFFF".toColorInt()
                                } else {
                                    if (isTheme4) {
                                        "#666666".toColorInt()
                                    } else {
                                        "#CC333333".toColorInt()
                                    }
                                }
                            )
                            // Each chip reports its click through the caller's onEvent handler,
                            // tagged with 19 and the raw tag string.
                            tabText.setOnClickListener(
                                ItemClickListener(19, onEvent, it)
                            )
                            readerBookFlow.addView(tabText)
                        }
                    }
                    // The flow is shown whenever the tag string is non-empty, even if every part
                    // was blank and no chip was added.
                    readerBookFlow.visibility = View.VISIBLE
                } else {
                    readerBookFlow.visibility = View.GONE
                }
            }
        }
    }

}
