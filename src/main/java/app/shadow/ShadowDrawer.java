/*
 * Prepares paints, a path and three colours graded down from one base colour, starting from opaque
 * black. Despite their names, the three int fields hold whole ARGB colours, not alpha values.
 * setBaseColor keeps fillPaint set to the strongest of the three.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import graphics.ColorAlpha;

public final class ShadowDrawer {
    /**
     * These colour buffers are static, so every instance shares them; their lengths match stops
     * and gradientStops.
     */
    public static final int[] colors = new int[3];
    public static final float[] stops = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] gradientColors = new int[4];
    public static final float[] gradientStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public int startAlpha;
    public int middleAlpha;
    public int endAlpha;
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint cornerPaint;
    public final Paint edgePaint;

    // Derives the shadow colours at alpha 68, 20 and 0 from the given colour.
    public final void setBaseColor(int color) {
        this.startAlpha = ColorAlpha.withAlpha(color, 68);
        this.middleAlpha = ColorAlpha.withAlpha(color, 20);
        this.endAlpha = ColorAlpha.withAlpha(color, 0);
        this.fillPaint.setColor(this.startAlpha);
    }

    public ShadowDrawer() {
        // -16777216 is opaque black. setBaseColor runs before cornerPaint and edgePaint are
        // assigned, so it must keep touching only fillPaint and the colour fields.
        this.setBaseColor(-16777216);
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG. The style is set before edgePaint copies this paint, so
        // both start as dithered fills but change independently afterwards.
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.cornerPaint);
    }
}
