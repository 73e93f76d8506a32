/*
 * Draws a span of text as a badge: the bg_comment_author drawable behind it and the text at 10sp
 * in white (color -1) on top, with 4dp of padding on left and right. getSize measures the text and
 * stores width, and draw reads that width for the background's right edge, so draw relies on
 * getSize having run for the same text first. One Paint is reused, reset and copied from the
 * line's paint on each call.
 */
package com.fentalix.app.ui.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import com.fentalix.app.R;

import util.DensityUtils;

public final class AuthorBadgeSpan extends ReplacementSpan {
    public int width;
    public final int textColor;
    public final float[] padding;
    public final Paint paint;
    public final Drawable drawable;

    public AuthorBadgeSpan(Context context) {
        this.textColor = -1;
        // Order is left, top, right, bottom; the vertical entries are zero.
        this.padding = new float[]{DensityUtils.dp(4.0f), 0.0f, DensityUtils.dp(4.0f), 0.0f};
        this.paint = new Paint(1);
        this.drawable = ContextCompat.getDrawable(context, R.drawable.bg_comment_author);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint textPaint) {
        Paint badgePaint = this.paint;
        badgePaint.reset();
        badgePaint.set(textPaint);
        // Replaces the copied flags with anti-aliasing alone.
        badgePaint.setFlags(1);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int left = (int) x;
        // The background spans the line paint's ascent to descent around the baseline y, not the
        // smaller badge text height.
        int badgeTop = fontMetricsInt.ascent + y;
        int right = this.width + left;
        int badgeBottom = fontMetricsInt.descent + y;
        Drawable drawable = this.drawable;
        drawable.setBounds(left, badgeTop, right, badgeBottom);
        drawable.draw(canvas);
        badgePaint.setTextSize(DensityUtils.sp(10.0f));
        badgePaint.setColor(this.textColor);
        badgePaint.setStyle(Paint.Style.FILL);
        int descent = fontMetricsInt.descent;
        // Centres the 10sp text between badgeTop and badgeBottom using the 10sp metrics. With y 100,
        // ascent -30, descent 8 and 10sp ascent -20, descent 6 this gives (70 + 108 + 20 - 6) / 2 = 96.
        Paint.FontMetricsInt badgeMetrics = badgePaint.getFontMetricsInt();
        int baseline = (badgeTop + badgeBottom - badgeMetrics.ascent - badgeMetrics.descent) / 2;
        canvas.drawText(text, start, end, x + this.padding[0], baseline, badgePaint);
    }

    @Override
    public final int getSize(Paint textPaint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint badgePaint = this.paint;
        badgePaint.reset();
        badgePaint.set(textPaint);
        badgePaint.setTextSize(DensityUtils.sp(10.0f));
        float measureText = badgePaint.measureText(text, start, end);
        float[] padding = this.padding;
        // Width is the measured text plus both side paddings; with text 40px and 4dp at 12px each,
        // it is 64.
        this.width = (int) (measureText + padding[0] + padding[2]);
        Paint.FontMetricsInt badgeMetrics = badgePaint.getFontMetricsInt();
        // When metrics are requested, they become the 10sp badge metrics widened by the vertical
        // padding, which is zero here.
        if (fontMetricsInt != null) {
            float ascent = badgeMetrics.ascent;
            float paddingTop = padding[1];
            fontMetricsInt.ascent = (int) (ascent - paddingTop);
            float descent = badgeMetrics.descent;
            float paddingBottom = padding[3];
            fontMetricsInt.descent = (int) (descent + paddingBottom);
            fontMetricsInt.top = (int) (badgeMetrics.top - paddingTop);
            fontMetricsInt.bottom = (int) (badgeMetrics.bottom + paddingBottom);
        }
        return this.width;
    }
}
