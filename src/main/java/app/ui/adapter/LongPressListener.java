/*
 * Long-press handler that consumes the event for type 0 and declines it for other types.
 */
package app.ui.adapter;

import android.view.View;

import elritix.io.component.widget.CustomTouchView;

public final class LongPressListener implements View.OnLongClickListener {
    public final int type;

    public LongPressListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0:
                int id = CustomTouchView.viewId;
                // Returning true consumes the long press, so no click follows it.
                return true;
            default:
                return false;
        }
    }
}
