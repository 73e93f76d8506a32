package app.ui.adapter;

import android.text.Layout;
import android.widget.TextView;

/**
 * Touch state of a TextView whose ColorLinkSpans are pressed and clicked by TouchDispatcher
 * (kind 1): the text layout, the view-to-layout offsets and the span pressed on ACTION_DOWN.
 */
public final class LinkTouchSelector {
    public final TextView view;
    public Layout layout;
    public int offsetX;
    public int offsetY;
    public ColorLinkSpan pressedSpan;

    public LinkTouchSelector(TextView view) {
        this.view = view;
    }

    /** Drops the pressed span's highlight and forgets it. */
    public void reset() {
        if (pressedSpan != null) {
            pressedSpan.highlighted = false;
            pressedSpan = null;
            view.invalidate();
        }
    }
}
