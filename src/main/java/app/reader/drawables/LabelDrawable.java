/*
 * Draws a text label centred horizontally in its bounds over an optional background, and sizes
 * that background to the text plus fixed padding. getPaint builds a new 9sp paint in the label
 * colour on each call, and drawing and intrinsic width both measure with it. The text-bounds Rect
 * comes from a Kotlin lazy, so it is created on first use and refilled on every draw.
 */
package app.reader.drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import util.DensityUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.drawable.BasePaintDrawable;
import app.search.ProviderFactory;

public final class LabelDrawable extends BasePaintDrawable {
  public final Drawable drawable;
  public final int color;
  public final String label;
  public final int verticalInset;
  public final int startPadding;
  public final int endPadding;
  public final Lazy textBounds$delegate;

  public LabelDrawable(Drawable drawable, int color, String label) {
    this.drawable = drawable;
    this.color = color;
    this.label = label;
    this.verticalInset = DensityUtils.dpToPx(4);
    this.startPadding = DensityUtils.dpToPx(2);
    this.endPadding = DensityUtils.dpToPx(2);
    this.textBounds$delegate = LazyKt.lazy(new ProviderFactory(15));
  }

  @Override
  public final Paint getPaint() {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(this.color);
    paint.setTextSize(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            9.0F, Resources.getSystem()
                .getDisplayMetrics()));
    return paint;
  }

  @Override
  public final void drawContent(Canvas canvas) {
    Paint paint = this.getPaint();
    float labelWidth = paint.measureText(this.label);
    // Background width is the padding on both sides, the measured text and another 6dp; at 1px per
    // dp, a 40px label gives 2+40+2+6 = 50.
    float textWidth = this.startPadding
        + labelWidth
        + this.endPadding
        + DensityUtils.dpToPx(6);
    // Centres that width in the bounds: left 0 and width 100 give a startX of 25 and an endX of
    // 75.
    float startX = (float) this.getBounds().left + (float) (this.getBounds().width() - textWidth) / 2.0F;
    float endX = startX + textWidth;
    int top = this.getBounds().top + this.verticalInset;
    int bottom = this.getBounds().bottom - this.verticalInset;
    Drawable background = this.drawable;
    if (background != null) {
      background.setBounds((int) startX, top, (int) endX, bottom);
    }

    if (background != null) {
      background.draw(canvas);
    }
    // Centres the text inside the background and then shifts it 2dp right; in the example,
    // (50-40)/2 + 25 + 2 = 32.
    float textStart = (textWidth - labelWidth) / 2.0F + startX + DensityUtils.dpToPx(2);
    paint.getTextBounds(this.label, 0, this.label.length(), (Rect) this.textBounds$delegate.getValue());
    // Distance from the bottom edge to the baseline: bounds 20 high and text 8 high give 6 + 0.5dp
    // = 6.5.
    float textY =
        (float) (this.getBounds().height() - ((Rect) this.textBounds$delegate.getValue()).height()) / 2.0F
            + DensityUtils.dpToPxFloat(0.5F);
    canvas.drawText(this.label, textStart,
        (float) this.getBounds().bottom - textY,
        paint);
  }

  @Override
  public final void applyAlpha(int alpha) {}

  @Override
  public final int getIntrinsicHeight() {
    Drawable background = this.drawable;
    return background != null ? background.getIntrinsicHeight() : super.getIntrinsicHeight();
  }

  @Override
  public final int getIntrinsicWidth() {
    // Uses the same formula as drawContent, except that the text-plus-padding part is truncated to
    // int before the 6dp is added.
    return (int) (this.getPaint().measureText(this.label)
        + this.startPadding
        + this.endPadding)
        + DensityUtils.dpToPx(6);
  }
}
