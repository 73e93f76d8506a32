/*
 * Turns touches on the dialog's decor view that land outside the visible content into outside
 * touches. The content bounds are shifted by the builder's left and top insets. A touch inside is
 * left to normal handling, while one outside is copied, has its action rewritten and is handed to
 * the dialog's own onTouchEvent.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog2, Rect rect) {
        this.dialog = dialog2;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog2.getContext()).getScaledWindowTouchSlop();
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(16908290);
        int left = this.left + content.getLeft();
        int right = content.getWidth() + left;
        int top = this.top + content.getTop();
        // Example: insets of left 24 and top 80 with a 300 by 200 content view at 0,0 give the box
        // 24,80 to 324,280.
        RectF rectF = new RectF(left, top, right, content.getHeight() + top);
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // The copy is the one changed, so the original event delivered to the view stays as it
        // was.
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == 1) {
            outsideEvent.setAction(4);
        }
        // Before API 28 the event is moved just outside the window so it counts as an outside touch.
        if (Build.VERSION.SDK_INT < 28) {
            outsideEvent.setAction(0);
            int slop = this.touchSlop;
            outsideEvent.setLocation((float) ((-slop) - 1), (float) ((-slop) - 1));
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
