/*
 * Draws a run of text in a monospace face over a rounded rectangle. getSize and draw both copy the
 * supplied paint into a reused private Paint and measure the text alike, adding left and right
 * padding plus an inset on each side. getSize also widens the line's font metrics by the vertical
 * padding.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import util.DensityUtils;

/**
 * A span class to render text background with round rect.
 */

public final class RoundedTextSpan extends ReplacementSpan {
    public final int backgroundColor;
    public final int fillColor, textColor;
    public final float[] padding;
    public final Paint paint;
    public final RectF bounds;

    public final float inset;
    public final float radius;

    /**
     * Span to render rounded background behind text.
     *
     * @param backgroundColor The background color
     */
    public RoundedTextSpan(final int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // -1 as an Android color int is opaque white, so text is always drawn in white.
        this.fillColor = -1;
        this.textColor = -1;
        this.padding = new float[] {2f,2f,2f,2f};
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = new RectF();
        // inset equals the left padding, 2 px, and is both how far the rectangle sits inside the
        // span and the stroke width.
        this.inset = padding[0];
        this.radius = DensityUtils.dpToPx(2);
    }


    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x, final int top, final int y,
                     final int bottom, final Paint paint) {

        this.paint.reset();
        this.paint.set(paint);
        this.paint.setTypeface(Typeface.MONOSPACE);
        // The width is measured the same way as in getSize, so draw does not depend on getSize
        // having run before it.
        final int size = (int) (this.paint.measureText(text, start, end) + padding[0] + padding[2]
                + inset * 2);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(inset);
        // For text measuring 30 px, size is 30 + 2 + 2 + 4 = 38, so the rectangle spans x + 2 to x
        // + 36.
        this.bounds.set(x + inset,
                top + inset,
                x + size - inset,
                bottom - inset);

        if (fillColor != -1) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(fillColor);
        }

        // A backgroundColor of -1 skips this, leaving the rectangle in the color and style copied
        // from the supplied paint.
        if (backgroundColor != -1) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(backgroundColor);
        }

        canvas.drawRoundRect(bounds, radius, radius, this.paint);

        this.paint.setColor(textColor);
        this.paint.setStyle(Paint.Style.FILL);

        canvas.drawText(text, start, end, x + padding[0] + inset, y, this.paint);
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fontMetricInt) {
        this.paint.reset();
        this.paint.set(paint);
        this.paint.setTypeface(Typeface.MONOSPACE);

        final float width = this.paint.measureText(text, start, end) + padding[0] + padding[2];
        final int size = (int) (width + inset * 2);

        final Paint.FontMetricsInt fm = this.paint.getFontMetricsInt();
        final float height = fm.descent - fm.ascent;
        this.bounds.set(0, 0, size, height);

        if (fontMetricInt != null) {
            // Ascent and top move up, and descent and bottom move down, by 2 px each, so an ascent
            // of -20 becomes -22 and the line grows 4 px.
            fontMetricInt.ascent = (int) (fm.ascent - padding[1]);
            fontMetricInt.descent = (int) (fm.descent + padding[3]);
            fontMetricInt.top = (int) (fm.top - padding[1]);
            fontMetricInt.bottom = (int) (fm.bottom + padding[3]);
        }

        return size;
    }
}
