/*
 * Drives the auto-reading line with a ValueAnimator and tracks a playback state: -1 before first
 * use, 1 playing, 2 paused and 0 after reset. createAnimator builds a linear run from a start
 * progress up to 1.0 and routes update and lifecycle callbacks back to this object. The caller
 * stores the result in animator. pause and resume act on that stored animator only from the
 * matching state. reset hides the view, then cancels and detaches the animator.
 */
package app.reader;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.framework.common.ui.reader_group.ReaderPageCallback;

import com.fentalix.app.ui.reader.AutoReadingLineView;

import java.lang.ref.WeakReference;

public final class AutoReadingAnimator {
    public int state;
    public ValueAnimator animator;
    public final AutoReadingLineView view;
    public boolean reversed;
    public float progress;
    public boolean paused;
    public float startProgress;
    public ReaderPageCallback listener;
    public long durationMillis;
    public float contentHeight;
    public boolean pendingMeasure;

    /**
     * Weak reference, so this object does not keep the view alive once it is gone.
     */
    public final WeakReference<View> viewRef;


    public AutoReadingAnimator(AutoReadingLineView view) {
        super();
        this.view = view;
        this.state = -1;
        this.viewRef = new WeakReference(this.view);
        // Default length of a full run: 40000 ms, or 40 seconds.
        this.durationMillis = 40000L;
    }

    /**
     * Sets state to playing but does not store the animator; pause, resume and reset only see it
     * once the caller assigns animator.
     */
    public final ValueAnimator createAnimator(long duration, float startProgress) {
        this.state = 1;
        // Starting at startProgress lets a run continue part way, e.g. 0.5 covers the second half.
        ValueAnimator animator = ValueAnimator.ofFloat(startProgress, 1.0F);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 0));
        animator.addListener(new AnimatorListenerDispatcher(this, 0));
        return animator;
    }

    public final boolean isPlaying() {
        return this.state == 1;
    }

    public final void pause() {
        if (this.isPlaying()) {
            this.state = 2;
            ValueAnimator current = this.animator;
            if (current != null) {
                current.pause();
            }
        }

    }

    public final void resume() {
        if (this.state == 2) {
            this.state = 1;
            ValueAnimator current = this.animator;
            if (current != null) {
                current.resume();
            }
        }

    }

    public final void reset() {
        this.state = 0;
        View lineView = (AutoReadingLineView) this.viewRef.get();
        if (lineView != null) {
            lineView.setVisibility(View.GONE);
        }

        ValueAnimator current = this.animator;
        if (current != null) {
            current.cancel();
        }

        // Listeners are removed after cancel, so the cancel callbacks still reach this object but
        // nothing later does.
        Animator previous = this.animator;
        if (previous != null) {
            previous.removeAllListeners();
        }

        this.animator = null;
    }
}
