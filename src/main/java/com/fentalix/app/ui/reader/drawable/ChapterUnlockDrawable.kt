/*
 * Paints an unlock panel onto a canvas. When isLogin is false it draws only a sign-in button.
 * Otherwise it draws, from the bottom up, a strip with three balances and their icons, then a
 * price row, then a button group picked by unlockType. The price row shows either the plain price
 * or a struck-through price beside the discounted one and a badge. One shared TextPaint does all
 * measuring and drawing, so each step sets size, colour, alignment and strike-through first, and
 * centerTextBaseline reads whatever text size is set at that moment. Button positions are written
 * into public RectF fields during draw, inside an alpha layer that is restored before every
 * return.
 */
package com.fentalix.app.ui.reader.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.google.android.play.core.appupdate.ConversionHelpers
import com.fentalix.app.R
import util.DensityUtils
import group.deny.fentalix.injection.RepositoryProvider
import java.math.BigDecimal
import java.util.Locale
import numeric.MathUtils
import readerlayout.ReaderLayout

/**
 * Every value is fixed at construction, so a new price, balance or login state needs a new
 * instance. Vertical placement mixes two references: the balance strip and price row sit against
 * the bottom of bounds, while the buttons are placed from unlockInfo.height.
 */
class ChapterUnlockDrawable(
    val context: Context,
    val unlockInfo: ReaderLayout,
    val discount: Float,
    discountText: String,
    val price: Int,
    val gemBalance: Int,
    val discountPrice: Int,
    val unlockScope: Int,
    val coinBalance: Int,
    val voucherBalance: Int,
    val isLogin: Boolean,
    val unlockType: Int
) : Drawable() {

    /**
     * Read only inside draw, in the branch for unlockType values other than 1 and 2, to pick the
     * checked or unchecked icon. A changed value therefore appears on the next draw.
     */
    var autoUnlock = true

    /**
     * The icon drawables load on first use inside draw, so the two radio icons load only if the
     * auto-unlock row is ever drawn. The `!!` throws a NullPointerException if a resource resolves
     * to null.
     */
    private val checkedDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_radio_btn_checked
        )!!
    }

    private val uncheckedDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_radio_btn_unchecked
        )!!
    }

    private val coinDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_mine_coins)!!
    }

    private val voucherDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_subscribe_vouchers)!!
    }

    private val gemsDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_mine_gems)!!
    }

    private val offDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.icon_off_discount)!!
    }

    /**
     * Dimensions are converted once at construction. The dp helpers yield whole pixels, while the
     * sp helpers yield floats that are used directly as text sizes.
     */
    val offIconSize = ConversionHelpers.dpToPx(13)
    val checkboxSize = ConversionHelpers.dpToPx(16)
    val leftRightMargin = ConversionHelpers.dpToPx(44)
    val bottomBtnMargin = ConversionHelpers.dpToPx(14)
    val buyButtonHeight = ConversionHelpers.dpToPx(48)
    val unlockTv = DensityUtils.spToPx(16f)

    private val coinSize = ConversionHelpers.dpToPx(20)

    /**
     * Height of the balance strip at the bottom of bounds. The price row is placed above the strip
     * using this height.
     */
    private val balanceHeight = ConversionHelpers.dpToPx(45)

    private val balanceTextSize1 = DensityUtils.spToPx(9.6f)
    private val balanceTextSize2 = DensityUtils.spToPx(14f)
    private val autoUnlockTextSize = DensityUtils.spToPx(14f)
    private val priceSize1 = DensityUtils.spToPx(12f)
    private val priceSize2 = DensityUtils.spToPx(10f)
    private val offPaddingHorizontal = ConversionHelpers.dpToPx(6)
    private val refLPaddingHorizontal = ConversionHelpers.dpToPx(7)
    private val coinPaddingHorizontal = ConversionHelpers.dpToPx(30)

    /**
     * Height of the price row. Icons and text in that row are centred vertically within this
     * height.
     */
    private val priceHeightSize = ConversionHelpers.dpToPx(28)


    private val automaticRightMargin = ConversionHelpers.dpToPx(5)

    /**
     * Each rect is filled in only by the draw branch that uses it, so the rects of branches not
     * taken keep their last values. Every rect is empty until the first draw.
     */
    val autoUnlockRect = RectF()
    val automaticUnlockRect = RectF()
    val singleUnlockRect = RectF()
    val bulkUnlockRect = RectF()
    val unlockButtonRect = RectF()
    val unlockBookRect = RectF()
    val signInRect = RectF()
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Set through setAlpha and applied to the whole frame through saveLayerAlpha in draw.
     */
    private var drawAlpha = 255

    private fun getColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * The buttons are positioned from unlockInfo.height and the horizontal layout from
     * unlockInfo.width, not from bounds. The panel only lines up when the bounds match that
     * layout.
     */
    override fun draw(canvas: Canvas) {
        val width = unlockInfo.width

        val paint = textPaint
        // Everything drawn below goes into this alpha layer, icons included. Both exit paths must
        // call restoreToCount with this count, or the canvas is left with an unbalanced save.
        val saveCount = canvas.saveLayerAlpha(null, drawAlpha)
        paint.style = Paint.Style.FILL
        // This top offset is used only by the sign-in button. The logged-in layout is positioned
        // from the bottom.
        val topMargin = bounds.top + DensityUtils.dpToPx(20f)

        // Not logged in: only the sign-in pill is drawn and the method returns early. No balance,
        // price or unlock rect is updated on this path.
        if (!isLogin) {
            paint.color = getColor(R.color.colorAccent)
            signInRect.set(
                leftRightMargin.toFloat(), topMargin.toFloat(),
                width - leftRightMargin, topMargin + buyButtonHeight.toFloat()
            )
            canvas.drawRoundRect(
                signInRect, (buyButtonHeight / 2).toFloat(), (buyButtonHeight / 2).toFloat(),
                paint
            )
            paint.color = getColor(R.color.white)
            paint.textSize = unlockTv
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(
                context.getString(R.string.text_sign_in),
                width / 2,
                centerTextBaseline(topMargin, buyButtonHeight),
                paint
            )
            // Restores the layer before the early return, matching the restore at the end of the
            // method.
            canvas.restoreToCount(saveCount)
            return
        }
        // Strip background colour. The theme() string is tested before night mode, so a matching
        // theme string wins even when night mode is on. A colour is chosen by night mode only when
        // no listed theme string matches.
        val color = unlockInfo.config.let { config ->
            if (config.theme() == "theme.1") {
                Color.parseColor("#FFEBE1CA")
            } else if (config.theme() == "theme.2") {
                Color.parseColor("#FFEBCD8B")
            } else if (config.theme() == "theme.3") {
                Color.parseColor("#FFECC6D6")
            } else if (config.theme() == "theme.4") {
                Color.parseColor("#FFF7F8FC")
            } else if (config.theme() == "theme.5") {
                Color.parseColor("#FFA5CFA6")
            } else if (config.isNightMode()) {
                Color.parseColor("#FF292623")
            } else {
                Color.parseColor("#FFF7F8FC")
            }
        }

        paint.color = color
        // Fills the bottom balanceHeight of bounds. `top` marks the upper edge of that strip,
        // which the price rows below are measured from.
        val boundsRect = RectF(bounds)
        val balanceHeightF = balanceHeight.toFloat()
        val top = boundsRect.bottom - balanceHeightF
        canvas.drawRect(
            boundsRect.left, boundsRect.bottom - balanceHeightF,
            boundsRect.right,
            boundsRect.bottom,
            paint
        )
        paint.isStrikeThruText = false

        paint.textAlign = Paint.Align.LEFT
        paint.textSize = balanceTextSize2
        // The label is measured at the larger balance size and the three numbers at the smaller
        // one, matching the sizes they are later drawn with. If the sizes here drift from the
        // drawing sizes, the row will no longer centre.
        val step1 = paint.measureText(context.getString(R.string.subscribe_balance_label))

        paint.textSize = balanceTextSize1
        val step2 = paint.measureText(coinBalance.toString())
        val step3 = paint.measureText(voucherBalance.toString())
        val step4 = paint.measureText(gemBalance.toString())
        // Total row width is the text widths plus the label padding plus three icons, three 3dp
        // icon-to-text gaps and two gaps between balance groups. This is exactly the sum of the
        // advances used while drawing below.
        val allFourDrawablesWidth = step1 + step2 + step3 + step4 + refLPaddingHorizontal
        val allTreeDrawablesWidth = coinSize * 3 + ConversionHelpers.dpToPx(3) * 3 + coinPaddingHorizontal * 2
        val allWidth = allFourDrawablesWidth + allTreeDrawablesWidth
        // Centres the row horizontally. For example, width 1080 and allWidth 600 give a start x of
        // 240. If the row is wider than width, the start becomes negative and the row is clipped
        // on both sides.
        val width1 = (width - allWidth) / 2
        val labelTextX = width1
        paint.color = if (unlockInfo.config.isNightMode()) {
            unlockInfo.config.textColor()
        } else {
            getColor(R.color.color_A3A1A6)
        }

        paint.textSize = balanceTextSize2
        paint.isStrikeThruText = false
        // Computed while the paint holds the label size. The smaller balance numbers reuse this
        // baseline, so all text in the strip shares one baseline.
        val baseline2 = centerTextBaseline(top, balanceHeight)
        canvas.drawText(
            context.getString(R.string.subscribe_balance_label),
            labelTextX,
            baseline2,
            paint
        )
        val coinIconX0 = labelTextX + step1 + refLPaddingHorizontal
        // Centres the coin icon vertically in the strip using integer halves. With a strip of 135
        // and an icon of 60, top = bottom − 97 and bottom = bottom − 37, giving a height of 60.
        coinDrawable.setBounds(
            coinIconX0.toInt(),
            (boundsRect.bottom - (balanceHeight + coinSize) / 2).toInt(),
            (coinIconX0 + coinSize).toInt(),
            (boundsRect.bottom - (balanceHeight - coinSize) / 2).toInt()
        )
        coinDrawable.draw(canvas)
        val coinsTextX0 = coinIconX0 + (ConversionHelpers.dpToPx(3) + coinSize)
        paint.color = if (unlockInfo.config.isNightMode()) {
            unlockInfo.config.textColor()
        } else {
            getColor(R.color.color_22162E)
        }
        paint.textSize = balanceTextSize1
        canvas.drawText(coinBalance.toString(), coinsTextX0, baseline2, paint)
        // Each group advances by icon, 3dp, the number's measured width and the group gap. This
        // mirrors the terms summed in allTreeDrawablesWidth and allFourDrawablesWidth.
        val voucherIconX0 = coinsTextX0 + step2 + coinPaddingHorizontal
        // The voucher and gem icons copy their vertical bounds from coinDrawable. This must happen
        // before the price row calls setBounds on coinDrawable again.
        voucherDrawable.setBounds(
            voucherIconX0.toInt(),
            coinDrawable.bounds.top,
            (voucherIconX0 + coinSize).toInt(),
            coinDrawable.bounds.bottom
        )
        voucherDrawable.draw(canvas)

        val voucherTextX = voucherIconX0 + (ConversionHelpers.dpToPx(3) + coinSize)
        canvas.drawText(voucherBalance.toString(), voucherTextX, baseline2, paint)

        val gemIconX0 = voucherTextX + step3 + coinPaddingHorizontal
        gemsDrawable.setBounds(
            gemIconX0.toInt(),
            coinDrawable.bounds.top,
            (gemIconX0 + coinSize).toInt(),
            coinDrawable.bounds.bottom
        )
        gemsDrawable.draw(canvas)

        val gemsTextX0 = gemIconX0 + (ConversionHelpers.dpToPx(3) + coinSize)
        canvas.drawText(gemBalance.toString(), gemsTextX0, baseline2, paint)


        paint.isStrikeThruText = false

        paint.textSize = balanceTextSize2
        // Measured at balanceTextSize2, the same size the price label is drawn at in both price
        // branches.
        val unlockPriceTextWidth = paint.measureText(
            context.getString(R.string.unlock_dia_price)
        )

        // Width of the price label plus the coin icon
        val priceTextX = ConversionHelpers.dpToPx(2) + unlockPriceTextWidth + coinSize
        // Discounted mode is chosen whenever discountPrice differs from price, even when
        // discountPrice is the larger value. Equal prices draw a single figure.
        if (discountPrice == price) {

            paint.textSize = priceSize1
            val priceW = paint.measureText(price.toString())

            // Row width is label, 2dp, icon, 3dp and the price text. Half of the remaining width
            // becomes the left x, so the whole group is centred.
            val allWidth = ConversionHelpers.dpToPx(3) + priceW + priceTextX
            // The plain price row ends 3dp above the strip and spans priceHeightSize upward from
            // top3.
            val top3 = boundsRect.bottom - balanceHeightF - ConversionHelpers.dpToPx(3)
            paint.textSize = balanceTextSize2
            paint.color = if (unlockInfo.config.isNightMode()) {
                unlockInfo.config.textColor()
            } else {
                getColor(R.color.color_A3A1A6)
            }
            val right = (width - allWidth) / 2

            // Computed while the label size is set. The price figure is drawn with its own
            // baseline after the size changes to priceSize1.
            val baseline3 = centerTextBaseline(top3 - priceHeightSize, priceHeightSize)
            canvas.drawText(
                context.getString(R.string.unlock_dia_price),
                right,
                baseline3,
                paint
            )
            val downIcon = right + unlockPriceTextWidth + ConversionHelpers.dpToPx(2)

            coinDrawable.setBounds(
                downIcon.toInt(),
                (top3 - (priceHeightSize + coinSize) / 2).toInt(),
                (downIcon + coinSize).toInt(),
                (top3 - (priceHeightSize - coinSize) / 2).toInt()
            )

            coinDrawable.draw(canvas)

            paint.textSize = priceSize1

            paint.color = if (unlockInfo.config.isNightMode()) {
                unlockInfo.config.textColor()
            } else {
                getColor(R.color.color_22162E)
            }
            val right2 = downIcon + (ConversionHelpers.dpToPx(3) + coinSize)

            canvas.drawText(
                price.toString(),
                right2,
                centerTextBaseline(top3 - priceHeightSize, priceHeightSize),
                paint
            )
        } else {
            // The badge text depends on the user locale. In both Chinese locales, discount 0.85
            // gives round(85) / 10.0 = 8.5, shown as "8.5", and 0.8 gives 8.0, which
            // stripTrailingZeros turns into "8". In every other locale, (1 − 0.85) × 100 is
            // rounded to 15 and shown as "15%". The rounding absorbs float results such as
            // 14.999998.
            val offStr = if (Locale.SIMPLIFIED_CHINESE == RepositoryProvider.userLocale ||
                Locale.TRADITIONAL_CHINESE == RepositoryProvider.userLocale
            ) {
                context.getString(
                    R.string.reader_subscribe_off,
                    BigDecimal((MathUtils.round(discount * 100) / 10.0).toString()).stripTrailingZeros()
                        .toPlainString()
                )
            } else {
                context.getString(
                    R.string.reader_subscribe_off,
                    MathUtils.round((1f - discount) * 100).toString() + "%"
                )
            }
            // The discounted row ends 12dp above the strip, higher than the plain row because it
            // stacks two price figures.
            val top2 = boundsRect.bottom - balanceHeightF - ConversionHelpers.dpToPx(12)
            paint.textSize = priceSize1
            paint.isStrikeThruText = true
            val originalPriceW = paint.measureText(price.toString())
            // The width estimate is label, 2dp, icon, 12dp, original price, 12dp, plus the badge
            // added below. It matches the x advances used when drawing the label, icon, price and
            // badge.
            val originalTextX =
                ConversionHelpers.dpToPx(12) + originalPriceW + ConversionHelpers.dpToPx(12) + priceTextX
            val priceSpacing = ConversionHelpers.dpToPx(12)
            paint.textSize = priceSize2
            paint.isStrikeThruText = false
            val offTextWidth = paint.measureText(offStr)

            // The badge width is its text plus offPaddingHorizontal on each side. The same width
            // is used for offDrawable's bounds.
            val allWidth =
                offPaddingHorizontal * 2 + offTextWidth + originalTextX
            val right = (width - allWidth) / 2
            paint.textSize = balanceTextSize2
            paint.color = if (unlockInfo.config.isNightMode()) {
                unlockInfo.config.textColor()
            } else {
                getColor(R.color.color_A3A1A6)
            }
            canvas.drawText(
                context.getString(R.string.unlock_dia_price),
                right,
                centerTextBaseline(top2 - priceHeightSize, priceHeightSize),
                paint
            )

            val downIcon = right + unlockPriceTextWidth + ConversionHelpers.dpToPx(2)
            coinDrawable.setBounds(
                downIcon.toInt(),
                (top2 - ((priceHeightSize + coinSize) / 2)).toInt(),
                (downIcon + coinSize).toInt(),
                (top2 - ((priceHeightSize - coinSize) / 2)).toInt()
            )
            coinDrawable.draw(canvas)
            paint.textSize = priceSize1

            paint.color = if (unlockInfo.config.isNightMode()) {
                unlockInfo.config.textColor()
            } else {
                getColor(R.color.color_A3A1A6)
            }

            paint.isStrikeThruText = true
            // The original price sits 12dp after the coin icon. smallTextX is the horizontal
            // centre of that price.
            val downX =
                downIcon + (priceSpacing + coinSize)
            val smallTextX = downX + originalPriceW / 2

            // The struck-through original price is centred in the lower half of the row, the band
            // from top2 − priceHeightSize/2 to top2.
            canvas.drawText(
                price.toString(),
                downX,
                centerTextBaseline(top2 - priceHeightSize / 2, priceHeightSize / 2),
                paint
            )

            paint.color = getColor(R.color.colorAccent)

            paint.isStrikeThruText = false
            // The discounted price is drawn in the accent colour in the upper half of the row. It
            // is shifted left by half its own width so it centres over the original price below.
            canvas.drawText(
                discountPrice.toString(),
                smallTextX - paint.measureText(discountPrice.toString()) / 2,
                centerTextBaseline(top2 - priceHeightSize, priceHeightSize / 2),
                paint
            )


            // The badge starts 12dp after the end of the original price.
            val rightX = originalPriceW + priceSpacing + downX

            paint.color = getColor(R.color.white)
            paint.textSize = priceSize2
            paint.textAlign = Paint.Align.LEFT
            // The badge background stretches across the text plus both paddings, with a height of
            // offIconSize centred in the row. The white text is then drawn at its left padding on
            // top of it.
            offDrawable.setBounds(
                rightX.toInt(),
                (top2 - ((priceHeightSize + offIconSize) / 2)).toInt(),
                (rightX + offTextWidth + offPaddingHorizontal * 2).toInt(),
                (top2 - ((priceHeightSize - offIconSize) / 2)).toInt()
            )
            offDrawable.draw(canvas)
            canvas.drawText(
                offStr,
                rightX + offPaddingHorizontal,
                centerTextBaseline(top2 - priceHeightSize, priceHeightSize),
                paint
            )
        }

        //按钮
        when (unlockType) {
            1 -> {
                // The single button's bottom sits 190dp above unlockInfo.height. Only
                // unlockButtonRect is updated in this branch.
                val btnBottom = (unlockInfo.height - ConversionHelpers.dpToPx(190)).toFloat()
                paint.color = getColor(R.color.colorAccent)
                val btnTop = btnBottom - buyButtonHeight
                unlockButtonRect.set(
                    leftRightMargin.toFloat(),
                    btnTop,
                    width - leftRightMargin,
                    btnBottom
                )

                canvas.drawRoundRect(
                    unlockButtonRect,
                    (buyButtonHeight / 2).toFloat(),
                    (buyButtonHeight / 2).toFloat(),
                    paint
                )
                paint.color = getColor(R.color.white)
                paint.textSize = unlockTv
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(
                    context.getString(R.string.subscribe_button_get_coins).uppercase(),
                    width / 2, centerTextBaseline(btnTop, buyButtonHeight),
                    paint
                )
                // With unlockScope equal to 4, the chapters line is also drawn. It is centred
                // horizontally, with its baseline 20dp above the button.
                if (unlockScope == 4) {
                    paint.color = if (unlockInfo.config.isNightMode()) {
                        unlockInfo.config.textColor()
                    } else {
                        getColor(R.color.color_1B1B1B)
                    }
                    paint.textSize = balanceTextSize2
                    paint.isStrikeThruText = false
                    canvas.drawText(
                        context.getString(R.string.will_unlock_all_chapters_of_the_book),
                        width / 2,
                        btnTop - ConversionHelpers.dpToPx(20),
                        paint
                    )
                }
            }

            2 -> {
                // Same position and size as branch 1, but the result goes into unlockBookRect with
                // a different label. The chapters line below is drawn whatever the unlockScope
                // value.
                val btnBottom = (unlockInfo.height - ConversionHelpers.dpToPx(190)).toFloat()
                paint.color = getColor(R.color.colorAccent)
                val btnTop = btnBottom - buyButtonHeight
                unlockBookRect.set(
                    leftRightMargin.toFloat(),
                    btnTop,
                    width - leftRightMargin,
                    btnBottom
                )
                canvas.drawRoundRect(
                    unlockBookRect,
                    (buyButtonHeight / 2).toFloat(),
                    (buyButtonHeight / 2).toFloat(),
                    paint
                )
                paint.color = getColor(R.color.white)
                paint.textSize = unlockTv
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(
                    context.getString(R.string.subscribe_button_unlock_book).uppercase(),
                    width / 2, centerTextBaseline(btnTop, buyButtonHeight),
                    paint
                )
                paint.color = if (unlockInfo.config.isNightMode()) {
                    unlockInfo.config.textColor()
                } else {
                    getColor(R.color.color_1B1B1B)
                }
                paint.textSize = balanceTextSize2
                paint.isStrikeThruText = false
                canvas.drawText(
                    context.getString(R.string.will_unlock_all_chapters_of_the_book),
                    width / 2,
                    btnTop - ConversionHelpers.dpToPx(20),
                    paint
                )
            }

            else -> {
                // Default branch: this outlined button sits lower, 130dp above unlockInfo.height.
                // The filled button and the auto-unlock row stack above it.
                val btnBottom = (unlockInfo.height - ConversionHelpers.dpToPx(130)).toFloat()
                // The outline uses STROKE with the paint's current stroke width. Style goes back
                // to FILL before the text, and the label is drawn in the accent colour still on
                // the paint.
                paint.style = Paint.Style.STROKE
                paint.color = getColor(R.color.colorAccent)
                val btnTop = btnBottom - buyButtonHeight
                bulkUnlockRect.set(
                    leftRightMargin.toFloat(),
                    btnTop,
                    width - leftRightMargin,
                    btnBottom
                )
                canvas.drawRoundRect(
                    bulkUnlockRect,
                    (buyButtonHeight / 2).toFloat(),
                    (buyButtonHeight / 2).toFloat(),
                    paint
                )
                paint.style = Paint.Style.FILL
                paint.textAlign = Paint.Align.CENTER
                paint.textSize = unlockTv
                canvas.drawText(
                    context.getString(R.string.subscribe_button_unlock_bulk),
                    width / 2,
                    centerTextBaseline(btnTop, buyButtonHeight),
                    paint
                )
                // The filled button sits bottomBtnMargin above the outlined one. Its pill is drawn
                // with the accent colour left over from the outlined button.
                val top2 = btnTop - bottomBtnMargin
                singleUnlockRect.set(
                    leftRightMargin.toFloat(),
                    top2 - buyButtonHeight,
                    width - leftRightMargin,
                    top2
                )
                canvas.drawRoundRect(
                    singleUnlockRect,
                    (buyButtonHeight / 2).toFloat(),
                    (buyButtonHeight / 2).toFloat(),
                    paint
                )
                paint.color = getColor(R.color.white)
                canvas.drawText(
                    context.getString(R.string.subscribe_button_unlock_chapter),
                    width / 2f,
                    centerTextBaseline(top2 - buyButtonHeight, buyButtonHeight),
                    paint
                )

                // The auto-unlock row's top is set 24dp plus one text size above the filled
                // button, and the row is checkboxSize tall.
                val top3 = top2 - buyButtonHeight - ConversionHelpers.dpToPx(24) - autoUnlockTextSize
                paint.color = if (unlockInfo.config.isNightMode()) {
                    unlockInfo.config.textColor()
                } else {
                    getColor(R.color.color_A3A1A6)
                }
                paint.textSize = autoUnlockTextSize
                paint.textAlign = Paint.Align.LEFT

                val text = context.getString(R.string.reader_setting_auto_unlock)

                val textWidth = paint.measureText(text)
                val contentWidth = checkboxSize + automaticRightMargin + textWidth
                // Centres the checkbox, gap and label as one unit. autoUnlockRect covers only the
                // checkbox square.
                val left = (width - contentWidth) / 2
                val autoUnlockRight = left + checkboxSize

                autoUnlockRect.set(
                    left,
                    top3,
                    autoUnlockRight,
                    top3 + checkboxSize
                )
                // The icon is chosen by autoUnlock at draw time. Both icons get the same bounds,
                // the checkbox square.
                if (autoUnlock) {
                    checkedDrawable.setBounds(
                        autoUnlockRect.left.toInt(),
                        autoUnlockRect.top.toInt(),
                        autoUnlockRect.right.toInt(),
                        autoUnlockRect.bottom.toInt()
                    )
                    checkedDrawable.draw(canvas)
                } else {
                    uncheckedDrawable.setBounds(
                        autoUnlockRect.left.toInt(),
                        autoUnlockRect.top.toInt(),
                        autoUnlockRect.right.toInt(),
                        autoUnlockRect.bottom.toInt()
                    )
                    uncheckedDrawable.draw(canvas)
                }
                canvas.drawText(
                    text,
                    autoUnlockRect.right + automaticRightMargin,
                    centerTextBaseline(top3, checkboxSize),
                    paint
                )
                // This rect spans the checkbox and label together, grown by automaticRightMargin
                // on each of the four sides.
                automaticUnlockRect.set(
                    left - automaticRightMargin,
                    top3 - automaticRightMargin,
                    autoUnlockRect.right + automaticRightMargin + textWidth + automaticRightMargin,
                    top3 + checkboxSize + automaticRightMargin
                )
            }
        }
        // Closes the alpha layer opened at the start of draw.
        canvas.restoreToCount(saveCount)
    }

    /**
     * Gives the baseline that vertically centres one line of text in a band of the given height,
     * using the size currently on textPaint. With ascent −12, descent 4 and height 48, textHeight
     * is 16, so the baseline is centerTop + 16 + 12 = centerTop + 28.
     */
    private fun centerTextBaseline(centerTop: Float, height: Int): Float {
        val fontMetrics = textPaint.fontMetrics
        val textHeight: Float =
            fontMetrics.descent + Math.abs(fontMetrics.ascent)
        return centerTop +
                (height.toFloat() - textHeight) / 2 + Math.abs(fontMetrics.ascent)
    }

    /**
     * Alpha applies to everything drawn. The colour filter only reaches what textPaint draws; the
     * icon drawables keep their own.
     */
    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        invalidateSelf()
    }

    /**
     * Replaces the filter on the shared paint only, so it applies to text and shapes on every
     * later draw.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reported as translucent because the frame is drawn through an alpha layer and does not cover
     * all of bounds.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Follows the current bounds, so this is 0 until bounds are set.
     */
    override fun getIntrinsicWidth(): Int = bounds.width()
}
