/*
 * Clickable text span that paints a link colour, an optional highlight background and an optional
 * underline; subclasses supply onClick.
 */
package app.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorLinkSpan extends ClickableSpan implements OnViewClickListener {
    public final int linkColor;
    public final int bgColor;
    public final boolean useLinkColor;
    public final boolean underline;
    public boolean highlighted;

    /**
     * The background colour comes before the link colour in the argument order.
     */
    public ColorLinkSpan(int bgColor, int linkColor, boolean underline) {
        this.bgColor = bgColor;
        this.linkColor = linkColor;
        // Always true from this constructor, so updateDrawState paints linkColor.
        this.useLinkColor = true;
        this.underline = underline;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        if (useLinkColor) {
            paint.setColor(linkColor);
        } else {
            paint.setColor(paint.linkColor);
        }
        if (highlighted) {
            paint.bgColor = bgColor;
        } else {
            paint.bgColor = 0;
        }
        // Underline is only switched on; false leaves the paint's current setting.
        if (underline) {
            paint.setUnderlineText(true);
        }
    }
}
