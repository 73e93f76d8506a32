/*
 * Holds the thresholds and tracking fields for a reader's touch-gesture handling: system timeouts
 * read once at class load, per-context slop and fling limits read in the constructor, and mutable
 * fields for the down and up events, focus points, velocity tracker and long-press state, bound to
 * a ReaderGestureListener and a press handler.
 */
package reader;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import reader.gesture.ReaderGestureListener;

public final class GestureHelper {
    /**
     * Both timeouts come from system defaults and stay fixed for the life of the process.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final ReaderGestureListener listener;
    public MotionEvent currentDownEvent;
    /**
     * Stored squared so a movement can be tested against the slop as dx*dx + dy*dy without a
     * square root; a slop of 8 px gives 64.
     */
    public final int touchSlopSquare;
    public boolean inLongPress;
    public boolean longpressEnabled;
    public final androidx.appcompat.app.GesturePressHandler handler = new androidx.appcompat.app.GesturePressHandler(this, 3);
    public float downFocusY;
    public VelocityTracker velocityTracker;
    public float lastFocusY;
    public final int maximumFlingVelocity;
    public float downFocusX;
    public boolean alwaysInTapRegion;
    public boolean stillDown;
    public MotionEvent previousUpEvent;
    public float lastFocusX;

    static {
        ViewConfiguration.getDoubleTapTimeout();
    }

    public GestureHelper(Context context, ReaderGestureListener listener) {
        super();
        this.listener = listener;
        if ((Object) listener instanceof GestureDetector.OnDoubleTapListener) {
            GestureDetector.OnDoubleTapListener doubleTapListener = (GestureDetector.OnDoubleTapListener) (Object) listener;
        }

        // The context is needed to read scaled, density-dependent thresholds, so null is rejected
        // with IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }

        this.longpressEnabled = true;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        int touchSlop = configuration.getScaledTouchSlop();
        configuration.getScaledDoubleTapSlop();
        configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.touchSlopSquare = touchSlop * touchSlop;
    }
}
