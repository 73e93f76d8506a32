/*
 * Draws a BadgeTextLayout as a badge: a pill-shaped background in a day or night colour across the
 * page width, then an icon followed by the badge text in the accent colour. Icon and text are
 * centred as a group when the text fits; otherwise the text is cut with an ellipsis and the pair
 * starts from the left margin. Drawing, alpha and colour filter all go through the layout's single
 * textPaint, so draw switches that paint's colour between the background pass and the text pass.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.reader.BadgeTextLayout
import util.DensityUtils
import com.fentalix.app.R

abstract class TagDrawable : Drawable() {

    /**
     * Works only when the concrete class is a BadgeTextLayout; the cast throws otherwise.
     */
    final override fun draw(canvas: Canvas) {
        val badge = this as BadgeTextLayout
        // Draw background text drawable;
        val backgroundColorResId = if (badge.layout.settings.config.isNightMode()) {
            R.color.color_reader_ad_night
        } else {
            R.color.color_reader_ad_day
        }
        val backgroundColor = ContextCompat.getColor(badge.context, backgroundColorResId)
        badge.textPaint.color = backgroundColor

        // The background spans the page width less badge.startMargin on each side. Its height is
        // cornerRadius, the same value getIntrinsicHeight returns.
        badge.measuredBounds.set(badge.startMargin.toFloat(), this.bounds.top.toFloat(), badge.layout.width - badge.startMargin.toFloat(), this.bounds.top.toFloat() + badge.cornerRadius)
        // Corner radii of half the height round both ends into semicircles.
        canvas.drawRoundRect(badge.measuredBounds, badge.cornerRadius / 2, badge.cornerRadius / 2, badge.textPaint)
        // Draw text;
        val textColor = ContextCompat.getColor(badge.context, R.color.colorAccent)
        badge.textPaint.color = textColor

        // Example: cornerRadius 40, text 20 px high and 1 dp = 2 px give verticalMargin 8, so the
        // baseline sits at top + 28; horizontalMargin serves as the icon's top and bottom inset,
        // 10 for a 20 px icon.
        val verticalMargin = (badge.cornerRadius - badge.textBounds.height()) / 2 - DensityUtils.dpToPx(1).toInt()
        val horizontalMargin = (badge.cornerRadius - badge.iconSize) / 2
        val originalWidth = badge.layout.width - (badge.startMargin * 2)
        val textMaxWidth = originalWidth - (badge.textMargin * 2) - badge.iconSize - badge.strokeWidth
        // Text wider than the room left beside the margins, icon and gap is cut with an ellipsis,
        // and icon and text then start at the left margin instead of being centred.
        if (badge.textBounds.width() > textMaxWidth) {
            val content = TextUtils.ellipsize(badge.text, badge.textPaint, textMaxWidth, TextUtils.TruncateAt.END).toString()
            val contentBounds = Rect()
            badge.textPaint.getTextBounds(content, 0, content.length, contentBounds)

            val imageStart = (bounds.left + badge.startMargin + badge.textMargin).toInt()
            val imageEnd = imageStart + badge.iconSize.toInt()
            (badge.endIcon.value as Drawable).setBounds(imageStart, this.bounds.top + horizontalMargin.toInt(), imageEnd, this.bounds.top + badge.cornerRadius.toInt() - horizontalMargin.toInt())
            (badge.endIcon.value as Drawable).draw(canvas)

            val textStart = imageStart + badge.iconSize + badge.strokeWidth
            val textHeight = bounds.top.toFloat() + badge.textBounds.height().toFloat() + verticalMargin
            canvas.drawText(content, textStart.toFloat(), textHeight, badge.textPaint)
            return
        }

        // Centres icon, gap and text as one group: width 300, text 100, gap 4 and icon 20 put the
        // icon at 88 to 108 and the text from 112.
        val imageStart = bounds.left + (bounds.width() - badge.textBounds.width() - badge.strokeWidth - badge.iconSize.toInt()) / 2
        val imageEnd = imageStart + badge.iconSize.toInt()
        (badge.endIcon.value as Drawable).setBounds(imageStart, this.bounds.top + horizontalMargin.toInt(), imageEnd, this.bounds.top + badge.cornerRadius.toInt() - horizontalMargin.toInt())
        (badge.endIcon.value as Drawable).draw(canvas)

        val textStart = imageStart + badge.iconSize + badge.strokeWidth
        val textHeight = this.bounds.top.toFloat() + badge.textBounds.height().toFloat() + verticalMargin
        canvas.drawText(badge.text, textStart.toFloat(), textHeight, badge.textPaint)
    }

    final override fun setAlpha(alpha: Int) {
        (this as BadgeTextLayout).textPaint.alpha = alpha
        invalidateSelf()
    }

    final override fun setColorFilter(colorFilter: ColorFilter?) {
        (this as BadgeTextLayout).textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    final override fun getIntrinsicHeight(): Int {
        return (this as BadgeTextLayout).cornerRadius.toInt()
    }

    final override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
