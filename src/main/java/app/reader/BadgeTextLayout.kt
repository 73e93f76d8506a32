/*
 * Holds a text badge's paint, its measured text bounds and its dp- and sp-scaled sizes, all fixed
 * at construction from the given text. Only the end icon is resolved later, through
 * ProviderFactory type 0.
 */
package app.reader

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import app.drawable.TagDrawable
import app.layout.TextPaginator
import util.DensityUtils

class BadgeTextLayout(
    @JvmField val context: Context,
    @JvmField val layout: TextPaginator,
    @JvmField val text: String,
) : TagDrawable() {

    @JvmField
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DensityUtils.sp(14f)
    }

    @JvmField
    val textBounds = Rect().apply { textPaint.getTextBounds(text, 0, text.length, this) }

    // Chapter end ad icon, loaded on first use
    @JvmField
    val endIcon: Lazy<Any?> = lazy(ProviderFactory(this, 0))

    @JvmField
    val measuredBounds = RectF()

    @JvmField
    val iconSize = DensityUtils.dp(42).toInt()

    @JvmField
    val cornerRadius = DensityUtils.dp(40f)

    @JvmField
    val startMargin = DensityUtils.dp(20f)

    @JvmField
    val endMargin = DensityUtils.dp(20f)

    @JvmField
    val strokeWidth = DensityUtils.dp(4).toInt()

    @JvmField
    val textMargin = DensityUtils.dp(12).toInt()
}
