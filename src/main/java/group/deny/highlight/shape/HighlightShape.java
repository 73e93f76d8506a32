/*
 * Holds a highlight target's size and bounds rect, a Path created on first use, and the paint used
 * to draw the shape.
 */
package group.deny.highlight.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HighlightShape {
    public final float height;
    public RectF rect;
    public final float width;
    public final Lazy path$delegate = LazyKt.lazy(Path::new);
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. The color set below, -1, is opaque white (0xFFFFFFFF).
     */
    public final Paint paint = new Paint(1);

    public HighlightShape(float width, float height, float blurRadius) {
        this.paint.setDither(true);
        this.paint.setColor(-1);
        // Only a positive radius adds a SOLID blur mask, so a radius of zero or less leaves a hard
        // edge.
        if (blurRadius > 0.0f) {
            this.paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
        this.width = width;
        this.height = height;
    }
}
