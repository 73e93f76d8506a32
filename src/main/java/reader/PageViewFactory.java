/*
 * Supplies one value derived from a PageView, picked by the index fixed at construction: a themed
 * progress drawable, a horizontal gradient, the paints from createEndBookNamePaint and
 * createEndLinePaint, the text area width, or the text line height.
 */
package reader;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;

import app.drawable.ProgressBarDrawable;
import app.layout.TextPaginator;

import com.welvano.app.view.PageView;

import kotlin.jvm.functions.Function0;

public final class PageViewFactory implements Function0 {
    public final int index;
    public final PageView view;

    public PageViewFactory(PageView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        PageView view = this.view;
        switch(index) {
            case 0:
                ProgressBarDrawable progressDrawable = new ProgressBarDrawable();
                int color = view.layout.settings.theme.color();
                Paint paint = progressDrawable.paint;
                paint.setColor(color);
                // invalidateSelf makes the drawable redraw with the new paint color.
                progressDrawable.invalidateSelf();
                return progressDrawable;
            case 1:
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, view.gradientColors);
                // Type 0 is GradientDrawable.LINEAR_GRADIENT, running left to right across
                // view.gradientColors.
                gradientDrawable.setGradientType(0);
                gradientDrawable.setGradientCenter(0.0F, 5.0F);
                return gradientDrawable;
            case 2:
                return PageView.createEndBookNamePaint(view);
            case 3:
                return PageView.createEndLinePaint(view);
            case 4:
                TextPaginator layout = view.layout;
                // Width left for text is layout width minus left and right padding, e.g. 1080 - 48
                // - 48 = 984, autoboxed because invoke returns Object.
                return layout.width - layout.settings.leftPadding() - view.layout.settings.rightPadding();
            default:
                Paint.FontMetrics fontMetrics = ((TextPaint) view.layout.paints.textPaint).getFontMetrics();
                // Ascent is negative and descent positive, so the absolute difference is the full
                // glyph height, e.g. -30 and 8 give 38; any index other than 0 to 4 lands here.
                return Math.abs(fontMetrics.ascent - fontMetrics.descent);
        }
    }
}
