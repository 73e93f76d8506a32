/*
 * Paints a chapter-comment card and a reply box below it, reading every size, text, icon and flag
 * from the ChapterCommentState the concrete instance must be. The card holds a header and a
 * comment count next to a top icon. Below those it shows either a centered empty message or one
 * comment's avatar, name and two-line description, and it ends in a rounded bottom strip with an
 * icon and a label. The reply box is sized to its icon and text and centered in the paginator
 * width, and its text may be ellipsized. One shared Paint is recolored and restyled step by step,
 * so each step sets the color it draws with.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.fentalix.app.R
import app.reader.drawables.ChapterCommentState
import util.DensityUtils

abstract class ChapterCommentDrawable : Drawable() {
    final override fun draw(canvas: Canvas) {
        // The setAlpha and setColorFilter methods cast the same way, so a subclass that is not a
        // ChapterCommentState throws ClassCastException on the first draw, alpha or color-filter
        // call.
        val chapterCommentState = this as ChapterCommentState
        // The card starts topOffset below the drawable's bounds and spans their full width, but
        // its height comes from cardHeight, not from the bounds.
        val top = chapterCommentState.bounds.top + chapterCommentState.topOffset
        val nightModeBgColor =
            ContextCompat.getColor(chapterCommentState.context, R.color.color_bg_reader_chapter_comment)
        // The card background comes from a color resource in both modes, unlike the literal text
        // colors used in night mode below.
        chapterCommentState.paint.color = nightModeBgColor
        chapterCommentState.cardRect.set(
            chapterCommentState.bounds.left.toFloat(),
            top.toFloat(),
            chapterCommentState.bounds.right.toFloat(),
            top.toFloat() + chapterCommentState.cardHeight,
        )
        canvas.drawRoundRect(
            chapterCommentState.cardRect,
            DensityUtils.dpToPx(8f),
            DensityUtils.dpToPx(8f),
            chapterCommentState.paint,
        )

        // Night mode picks literal colors and day mode reads color resources; the same check
        // repeats before each later text color.
        if (chapterCommentState.paginator.settings.config.isNightMode()) {
            chapterCommentState.paint.color = Color.parseColor("#66FFFFFF")
        } else {
            chapterCommentState.paint.color =
                ContextCompat.getColor(chapterCommentState.context, R.color.color_reader_chapter_comment)
        }
        // The style is set to FILL_AND_STROKE here and never set back to FILL, so later shapes and
        // text keep it, and only the stroke width moves between 0 and 0.8.
        chapterCommentState.paint.style = Paint.Style.FILL_AND_STROKE
        chapterCommentState.paint.strokeWidth = 0.8f
        // The baseline lies headerBounds.height() below a dpToPx(12f) inset. With top 100, an
        // inset of 36 and a 30-high header, the baseline is at 166, so the glyph tops fall near
        // 136.
        canvas.drawText(
            chapterCommentState.headerText.value,
            chapterCommentState.cardRect.left + DensityUtils.dpToPx(12f).toInt(),
            top + DensityUtils.dpToPx(12f).toInt() + chapterCommentState.headerBounds.height()
                .toFloat(),
            chapterCommentState.paint,
        )

        // The top icon is right-aligned, iconRightMargin in from the card's right edge, with its
        // top dpToPx(12f) below the card top. It gets its bounds before the count text is drawn
        // because the count's x position is read from these bounds.
        chapterCommentState.topIcon.value.setBounds(
            (chapterCommentState.cardRect.right - chapterCommentState.iconRightMargin - chapterCommentState.iconWidth).toInt(),
            (chapterCommentState.cardRect.top +
                DensityUtils.dpToPx(12f).toInt()).toInt(),
            (chapterCommentState.cardRect.right - chapterCommentState.iconRightMargin).toInt(),
            (chapterCommentState.cardRect.top +
                DensityUtils.dpToPx(12f).toInt() +
                chapterCommentState.iconHeight).toInt(),
        )
        chapterCommentState.topIcon.value.draw(canvas)
        // The count text is drawn without the 0.8 stroke width used for the header.
        chapterCommentState.paint.strokeWidth = 0f
        chapterCommentState.paint.color =
            ContextCompat.getColor(
                chapterCommentState.context,
                R.color.color_reader_chapter_comment_count,
            )
        // The count ends dpToPx(4f) before the icon. With icon left 900, a 60-wide count and a gap
        // of 12, x is 828. Its baseline follows the header's scheme, using the count's own height.
        canvas.drawText(
            chapterCommentState.countText,
            chapterCommentState.topIcon.value.bounds.left - chapterCommentState.countBounds.width() - DensityUtils.dpToPx(
                4f,
            ),
            top + DensityUtils.dpToPx(12f).toInt() + chapterCommentState.countBounds.height()
                .toFloat(),
            chapterCommentState.paint,
        )

        // Only a count of exactly zero shows the empty message, even when a comment is set; any
        // other count, negatives included, takes the comment branch.
        if (chapterCommentState.commentCount == 0) {
            // This centers the text in the card: a card 1000 wide and text 300 wide give an offset
            // of 350, so the text runs from 350 to 650 past the card's left edge.
            val emptyOffsetX =
                (chapterCommentState.cardRect.width() - chapterCommentState.emptyBounds.width()) / 2
            chapterCommentState.paint.color =
                if (chapterCommentState.paginator.settings.config.isNightMode()) {
                    Color.parseColor("#33FFFFFF")
                } else {
                    ContextCompat.getColor(
                        chapterCommentState.context,
                        R.color.color_reader_chapter_comment_empty,
                    )
                }
            // The baseline is placed from countBounds.height() plus dpToPx(64f) below the card
            // top, and headerBounds plays no part in it.
            canvas.drawText(
                chapterCommentState.emptyText.value,
                chapterCommentState.cardRect.left.toFloat() + emptyOffsetX,
                chapterCommentState.cardRect.top.toFloat() +
                    chapterCommentState.countBounds.height() +
                    DensityUtils.dpToPx(
                        64f,
                    ).toInt(),
                chapterCommentState.paint,
            )
        } else {
            // A null comment leaves the middle of the card blank, while the bottom strip and the
            // reply box still draw.
            chapterCommentState.comment?.let { comment ->

                comment.avatar.setBounds(
                    (chapterCommentState.cardRect.left + DensityUtils.dpToPx(12f).toInt()).toInt(),
                    (
                        chapterCommentState.cardRect.top +
                            chapterCommentState.headerBounds.height() +
                            DensityUtils.dpToPx(24f).toInt()
                    ).toInt(),
                    (
                        chapterCommentState.cardRect.left +
                            DensityUtils.dpToPx(12f).toInt() +
                            chapterCommentState.avatarSize
                    ).toInt(),
                    (
                        chapterCommentState.cardRect.top +
                            chapterCommentState.headerBounds.height() +
                            DensityUtils.dpToPx(
                                24f,
                            ).toInt() + chapterCommentState.avatarSize
                    ).toInt(),
                )
                // The avatar is an avatarSize square, dpToPx(12f) in from the card's left edge and
                // headerBounds.height() plus dpToPx(24f) below its top, with its bounds set again
                // on every draw just before this call.
                comment.avatar.draw(canvas)
                chapterCommentState.paint.color =
                    if (chapterCommentState.paginator.settings.config.isNightMode()) {
                        Color.parseColor("#80FFFFFF")
                    } else {
                        Color.parseColor("#B3333333")
                    }
                // The name starts dpToPx(3f) to the right of the avatar. Its baseline comes from
                // twice textOffset plus dpToPx(20f), not from the avatar's position, so moving the
                // avatar does not move the name.
                canvas.drawText(
                    comment.userName,
                    chapterCommentState.cardRect.left +
                        DensityUtils.dpToPx(12f).toInt() +
                        chapterCommentState.avatarSize +
                        DensityUtils.dpToPx(3f).toInt(),
                    chapterCommentState.cardRect.top + chapterCommentState.textOffset.value * 2 +
                        DensityUtils.dpToPx(20f),
                    chapterCommentState.paint,
                )
                chapterCommentState.paint.color =
                    if (chapterCommentState.paginator.settings.config.isNightMode()) {
                        Color.parseColor("#B3FFFFFF")
                    } else {
                        Color.parseColor("#333333")
                    }
                chapterCommentState.paint.style = Paint.Style.FILL_AND_STROKE
                chapterCommentState.paint.strokeWidth = 0.8f
                // The description is laid out to the card width minus dpToPx(24f), which leaves
                // dpToPx(12f) on each side. setLineSpacing(1f, 1.1f) multiplies each line's height
                // by 1.1 and then adds 1. The layout is rebuilt on every draw with the shared
                // paint as it stands, stroke included.
                val staticLayout =
                    StaticLayout.Builder.obtain(
                        comment.description,
                        0,
                        comment.description.length,
                        chapterCommentState.paint,
                        (chapterCommentState.cardRect.width() - DensityUtils.dpToPx(24f)).toInt(),
                    )
                        .setLineSpacing(1f, 1.1f) // 设置行间距
                        .setMaxLines(2) // 设置最大行数
                        .setEllipsize(TextUtils.TruncateAt.END) // 设置省略方式
                        .build()
                // A StaticLayout draws from the canvas origin, so the canvas is moved to the
                // description's top-left corner first; without the restore below, every later step
                // would be shifted.
                canvas.save()
                // The text's top is the card top plus avatarSize, textOffset and dpToPx(25f).
                canvas.translate(
                    chapterCommentState.cardRect.left + DensityUtils.dpToPx(12f).toInt(),
                    chapterCommentState.cardRect.top + chapterCommentState.avatarSize +
                        chapterCommentState.textOffset.value +
                        DensityUtils.dpToPx(25f),
                )
                // 绘制文本内容
                staticLayout.draw(canvas)
                canvas.restore()
            }
        }

        // The strip background is drawn with a stroke width of 0.
        chapterCommentState.paint.strokeWidth = 0f
        chapterCommentState.paint.color =
            Color.parseColor(
                if (chapterCommentState.paginator.settings.config.isNightMode()) "#4D000000" else "#1A808080",
            )
        // The strip is inset dpToPx(12f) on both sides and ends dpToPx(16f) above the card bottom.
        // With card bottom 1000, dpToPx(56f) at 168 and dpToPx(16f) at 48, it spans 832 to 952, so
        // it is 120 high.
        chapterCommentState.bottomRect.set(
            chapterCommentState.cardRect.left + DensityUtils.dpToPx(12f).toInt(),
            (chapterCommentState.cardRect.bottom - DensityUtils.dpToPx(56f).toInt()),
            (chapterCommentState.cardRect.right - DensityUtils.dpToPx(12f).toInt()),
            (chapterCommentState.cardRect.bottom - DensityUtils.dpToPx(16f).toInt()),
        )

        canvas.drawRoundRect(
            chapterCommentState.bottomRect,
            DensityUtils.dpToPx(6f),
            DensityUtils.dpToPx(6f),
            chapterCommentState.paint,
        )
        // The icon runs from dpToPx(12f) to dpToPx(22f) past the strip's left edge and is centered
        // vertically. With a 120-high strip and dpToPx(10f) at 30, (120 - 30) / 2 = 45 is trimmed
        // from the top and the bottom, which leaves the icon 30 high.
        chapterCommentState.bottomIcon.value.setBounds(
            (
                chapterCommentState.bottomRect.left +
                    DensityUtils.dpToPx(12f).toInt()
            ).toInt(),
            (
                chapterCommentState.bottomRect.top + (chapterCommentState.bottomRect.height() -
                    DensityUtils.dpToPx(
                        10f,
                    ).toInt()) / 2
            ).toInt(),
            (
                chapterCommentState.bottomRect.left + DensityUtils.dpToPx(
                    22f,
                ).toInt()
            ).toInt(),
            (
                chapterCommentState.bottomRect.bottom - (chapterCommentState.bottomRect.height() -
                    DensityUtils.dpToPx(
                        10f,
                    ).toInt()) / 2
            ).toInt(),
        )
        chapterCommentState.bottomIcon.value.draw(canvas)
        chapterCommentState.paint.color =
            if (chapterCommentState.paginator.settings.config.isNightMode()) {
                Color.parseColor("#4DFFFFFF")
            } else {
                Color.parseColor("#66333333")
            }
        // The label starts at dpToPx(26f), just past the icon's right edge at dpToPx(22f). Its
        // baseline centers the label in the strip and then lifts it by dpToPx(2f): top 832, height
        // 120, label 36 and lift 6 give 832 + 36 + (42 - 6) = 904.
        canvas.drawText(
            chapterCommentState.bottomText.value,
            chapterCommentState.bottomRect.left + DensityUtils.dpToPx(26f).toInt(),
            chapterCommentState.bottomRect.top +
                chapterCommentState.bottomBounds.height() +
                ((chapterCommentState.bottomRect.height() - chapterCommentState.bottomBounds.height()) /
                    2 -
                    DensityUtils.dpToPx(
                        2f,
                    ).toInt()),
            chapterCommentState.paint,
        )

        // Reply box is centered horizontally within the paginator width
        val availableWidth =
            (
                chapterCommentState.paginator.width -
                    2f * chapterCommentState.replyInset -
                    chapterCommentState.sideIconSize -
                    chapterCommentState.replyBounds.width() -
                    chapterCommentState.sideGap
            ).coerceAtLeast(0f) / 2

        // availableWidth is the margin on each side, so the box is exactly as wide as its content
        // when that fits; otherwise the margin is 0 and the box spans the full width.
        // For example, width 1080, inset 30, icon 40, text 400 and gap 10 give
        // (1080-60-40-400-10)/2 = 285. The box then runs from 285 to 795, which is 510 wide.
        val left = availableWidth
        // The right edge mirrors the left margin, so the box is centered. When the margin is
        // clamped to 0, the box spans from 0 to the full width and the text below gets ellipsized.
        val right = chapterCommentState.paginator.width - availableWidth
        // The reply box starts replyOffset below the card and uses the card's background color and
        // corner radius.
        val replyTop = chapterCommentState.cardRect.bottom + chapterCommentState.replyOffset
        chapterCommentState.paint.color =
            ContextCompat.getColor(chapterCommentState.context, R.color.color_bg_reader_chapter_comment)
        chapterCommentState.replyRect.set(left, replyTop, right, replyTop + chapterCommentState.replyHeight)
        canvas.drawRoundRect(
            chapterCommentState.replyRect,
            DensityUtils.dpToPx(8f),
            DensityUtils.dpToPx(8f),
            chapterCommentState.paint,
        )
        // The side icon is a sideIconSize square, replyInset in from the box's left edge and
        // centered vertically. A height of 120 and an icon of 40 trim 40 from the top and from the
        // bottom.
        chapterCommentState.sideIcon.value.setBounds(
            (chapterCommentState.replyRect.left + chapterCommentState.replyInset).toInt(),
            replyTop.toInt() +
                ((chapterCommentState.replyHeight - chapterCommentState.sideIconSize) / 2).toInt(),
            (
                chapterCommentState.replyRect.left +
                    chapterCommentState.replyInset +
                    chapterCommentState.sideIconSize
            ).toInt(),
            replyTop.toInt() +
                chapterCommentState.replyHeight.toInt() -
                ((chapterCommentState.replyHeight - chapterCommentState.sideIconSize) / 2).toInt(),
        )

        chapterCommentState.sideIcon.value.draw(canvas)
        // This is the room left for text once both insets, the icon and the gap are taken out.
        // When the box is sized to its content, it equals replyBounds.width(): in the example
        // above, 510 - 60 - 40 - 10 = 400, so no ellipsis is added.
        val textWidth =
            (
                chapterCommentState.replyRect.width() -
                    2f * chapterCommentState.replyInset -
                    chapterCommentState.sideIconSize -
                    chapterCommentState.sideGap
            )
        // The text starts after the inset, the icon and the gap, e.g. 285 + 30 + 40 + 10 = 365.
        val textOffsetX =
            chapterCommentState.replyRect.left + chapterCommentState.replyInset + chapterCommentState.sideIconSize +
                chapterCommentState.sideGap

        // This centers the text height in the box and raises the text by dpToPx(1f). With height
        // 120, text 40 and 3 for the raise, the offset is 37, so the baseline lies at top + 40 +
        // 37.
        val textOffsetY =
            (chapterCommentState.replyHeight - chapterCommentState.replyBounds.height()) / 2 -
                DensityUtils.dpToPx(
                    1f,
                ).toInt()
        chapterCommentState.paint.color =
            if (chapterCommentState.paginator.settings.config.isNightMode()) {
                Color.parseColor("#4DFFFFFF")
            } else {
                Color.parseColor("#80333333")
            }

        chapterCommentState.paint.style = Paint.Style.FILL_AND_STROKE
        chapterCommentState.paint.strokeWidth = 0.8f
        // Only text wider than the room is shortened. A paginator width of 400 clamps the margin
        // to 0, so textWidth = 400 - 60 - 40 - 10 = 290, and a 400-wide label gets ellipsized to
        // fit 290.
        if (chapterCommentState.replyBounds.width().toFloat() > textWidth) {
            // ellipsize measures with the paint as currently styled, stroke included, and cuts the
            // end of the text to fit textWidth.
            var ellipsizedText =
                TextUtils.ellipsize(
                    chapterCommentState.sideText.value,
                    chapterCommentState.paint,
                    textWidth,
                    TextUtils.TruncateAt.END,
                ).toString()
            val bounds = Rect()
            chapterCommentState.paint.getTextBounds(ellipsizedText, 0, ellipsizedText.length, bounds)
            // The baseline uses replyBounds' height, not that of the shortened text, so both
            // branches place the text at the same height.
            canvas.drawText(
                ellipsizedText,
                textOffsetX,
                chapterCommentState.replyRect.top + chapterCommentState.replyBounds.height() + textOffsetY,
                chapterCommentState.paint,
            )
        } else {
            canvas.drawText(
                chapterCommentState.sideText.value,
                textOffsetX,
                chapterCommentState.replyRect.top + chapterCommentState.replyBounds.height() + textOffsetY,
                chapterCommentState.paint,
            )
        }
    }

    final override fun setAlpha(alpha: Int) {
        (this as ChapterCommentState).paint.alpha = alpha
        invalidateSelf()
    }

    final override fun setColorFilter(colorFilter: ColorFilter?) {
        (this as ChapterCommentState).paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"),
    )
    /**
     * The drawable always reports TRANSLUCENT, whatever colors or alpha are set.
     */
    final override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
