/*
 * Draws a count centred over an optional background that is inset from the bounds, and caps the
 * shown text at 99+. The count is set through applyAlpha, which stores its argument and
 * invalidates so the next draw shows it. Text is measured with a new 9sp paint in the badge
 * colour, and a lazily created Rect is reused to hold the measured text box.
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

public final class UnreadBadgeDrawable extends BasePaintDrawable {
  public final Drawable drawable;
  public final int color;
  public int count;
  public final int verticalInset;
  public final int startInset;
  public final int endInset;
  public final Lazy textBounds$delegate;

  public UnreadBadgeDrawable(Drawable unreadDrawable, int color) {
    this.drawable = unreadDrawable;
    this.color = color;
    this.verticalInset = DensityUtils.dpToPx(4);
    this.startInset = DensityUtils.dpToPx(1);
    this.endInset = DensityUtils.dpToPx(2);
    this.textBounds$delegate = LazyKt.lazy(new ProviderFactory(14));
  }

  @Override
  public final Paint getPaint() {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(this.color);
    paint.setTextSize(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            9.0F,
            Resources.getSystem().getDisplayMetrics()));
    return paint;
  }

  @Override
  public final void drawContent(Canvas canvas) {
    Drawable background = this.drawable;
    if (background != null) {
      // The background is inset 1dp on the left, 2dp on the right and 4dp top and bottom, whatever
      // the width of the text.
      background.setBounds(this.getBounds().left + this.startInset, this.getBounds().top + this.verticalInset,
          this.getBounds().right - this.endInset,
          this.getBounds().bottom - this.verticalInset);
    }

    if (background != null) {
      background.draw(canvas);
    }
    // Counts above 99 show as 99+; any other value, including zero or a negative number, is
    // printed as it is.
    String mark = this.count > 99 ? "99+" : String.valueOf(this.count);
    this.getPaint().getTextBounds(mark, 0, mark.length(), (Rect) this.textBounds$delegate.getValue());
    // The measured advance width replaces the Rect's width while its glyph height is kept, so
    // centring uses the width the text actually takes.
    float markWidth = this.getPaint().measureText(mark);
    ((Rect) this.textBounds$delegate.getValue())
        .set(0, 0, (int) markWidth, ((Rect) this.textBounds$delegate.getValue()).height());
    // Horizontal offset from the left edge: bounds 30 wide and a mark 6 wide give 12.
    markWidth = (float) (this.getBounds().width() - ((Rect) this.textBounds$delegate.getValue()).width()) / 2.0F;
    float markHeight =
        (float) (this.getBounds().height() - ((Rect) this.textBounds$delegate.getValue()).height()) / 2.0F
            + DensityUtils.dpToPxFloat(0.5F);
    canvas.drawText(mark, markWidth + this.getBounds().left,
        (float) this.getBounds().bottom - markHeight,
        this.getPaint());
  }

  @Override
  public final void applyAlpha(int alpha) {
    this.count = alpha;
    invalidateSelf();
  }
}
