/*
 * Keeps a wrapped drawable and an anti-aliased fill paint whose colour starts fully transparent.
 * Alpha and colour-filter changes go to that paint and then request a redraw, and getOpacity
 * always reports translucent.
 */
package app.reader.drawables;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import app.drawable.DelegatingDrawable;

public final class ScrimDrawable extends DelegatingDrawable {
  public final Drawable drawable;
  public final Paint paint;

  public ScrimDrawable(Drawable d) {
    this.drawable = d;
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.paint.setColor(Color.parseColor("#00000000"));
    this.paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public final void setAlpha(int alpha) {
    // Paint.setAlpha replaces only the alpha of the paint colour, so 128 gives a roughly
    // half-opaque fill.
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }
}
