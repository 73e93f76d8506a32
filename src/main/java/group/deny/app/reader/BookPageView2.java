/*
 * Custom page-turning view for the reader. It draws the current and next page bitmaps through a
 * swappable page renderer and turns touch input into gestures. A packed int, pageState, holds the
 * scroll phase in bits 0x700 and the direction in bits 0x70. computeScroll advances an
 * OverScroller while the phase is 256, onDraw uses both fields to pick which bitmaps to draw, and
 * settling returns the state to phase 512 with direction 64. onTouchEvent runs gesture detection
 * inline on the GestureHelper held by its SplashDispatcher, calling ReaderGestureListener
 * callbacks and posting timed handler messages. onSizeChanged allocates both page bitmaps, and
 * font or background changes evict the bitmap cache.
 */
package group.deny.app.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import androidx.collection.LruCache;

import app.dispatch4.MessageBanner;
import app.reader.drawables.ScrimDrawable;
import app.model.Book;
import app.reader.style.ReaderStyle;
import app.reader.style.SettingsListener;
import app.layout.TextPaginator;
import app.watermark.WatermarkDrawable;

import com.fentalix.app.R;
import com.fentalix.app.ui.splash.SplashDispatcher;

import callbacks.ReaderChapterEndCallback;
import com.elritix.domain.model.ChapterDetail;
import reader.GestureHelper;
import reader.PageListener;
import listeners.ReaderCallback;
import reader.gesture.ReaderGestureListener;

import render.ConfigurablePageRenderer;
import render.DefaultPageRenderer;

import util.DensityUtils;

public class BookPageView2 extends View implements SettingsListener {

    /**
     * Bit field in which bits 8 to 10 (mask 0x700; values 256, 512 and 1024 are used here) select
     * the scroll phase, and bits 4 to 6 (mask 0x70; values 16, 32 and 64) select the direction.
     * applyStateMask leaves all other bits unchanged.
     */
    public int pageState;
    /**
     * Set in onMeasure to the middle half of the view on each axis.
     */
    public final Rect pageRect;

    /**
     * Its target is the GestureHelper whose state onTouchEvent reads and updates across events.
     */
    public final SplashDispatcher gestureHelper;
    /**
     * onDraw delegates all drawing to this renderer, and setAnimatorRender replaces it.
     */
    public DefaultPageRenderer renderer;

    public boolean showAd;
    /**
     * Offsets handed to the renderer. They follow the scroller during phase 256 and are zeroed
     * when the motion settles.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Both page bitmaps are allocated at view size in onSizeChanged and stay null until the view
     * has a positive size.
     */
    public Bitmap currentBitmap;
    public Bitmap nextBitmap;

    public final ScrimDrawable bookmarkDrawable;
    public MessageBanner coverDrawer;

    /**
     * The last level passed to setBattery, reapplied when the font or background changes.
     */
    public float battery;

    /**
     * A DecelerateInterpolator factor above 1 makes the motion slow down more sharply than a plain
     * ease-out.
     */
    public final OverScroller scroller;

    public int measuredWidth;

    /**
     * Sized for 5 entries and emptied by onSettingsChanged on a font or background change.
     */
    public final LruCache bitmapCache;

    public BookPageView2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.pageState = 0;
        this.bitmapCache = new LruCache(5);
        this.showAd = true;
        // Gestures detected for this view are reported to a ReaderGestureListener bound to it.
        gestureHelper = new SplashDispatcher(getContext(), new ReaderGestureListener(this, 0));
        scroller = new OverScroller(getContext(), new DecelerateInterpolator(1.25f));
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        viewConfiguration.getScaledMinimumFlingVelocity();
        // Starts in phase 512, which onDraw draws as the current page alone, with direction 64.
        applyStateMask(512, 1792);
        applyStateMask(64, 112);
        pageRect = new Rect();
        ((GestureHelper) this.gestureHelper.target).longpressEnabled = true;
        // Default renderer, used until setAnimatorRender picks another.
        this.renderer = new DefaultPageRenderer();
        Drawable commentIcon = getResources().getDrawable(R.drawable.ic_reader_comment_bg, null);
        new WatermarkDrawable(commentIcon, Color.WHITE);
        Drawable nightCommentIcon = getResources().getDrawable(R.drawable.ic_reader_comment_bg_night, null);
        new WatermarkDrawable(nightCommentIcon, Color.parseColor("#FF94938F"));
        Drawable bookmarkIcon = getResources().getDrawable(R.drawable.ic_icon_bookmark, null);
        this.bookmarkDrawable = new ScrimDrawable(bookmarkIcon);
    }

    // Replaces the bits of pageState selected by mask with those of mode.
    public final void applyStateMask(int mode, int mask) {
        // For example, state 0x114 with mode 512 and mask 0x700 gives 0x014 | 0x200 = 0x214, so
        // the direction bits 0x10 and the low bit 0x4 survive.
        this.pageState = (mode & mask) | (this.pageState & ~mask);
    }

    @Override
    public final void computeScroll() {
        // Only phase 256 does any work here; other phases leave the offsets alone.
        int scrollMask = this.pageState & 0x700;
        if (scrollMask == 256) {
            // While the scroller is still moving, its position is copied into the offsets and the
            // view is redrawn, and that redraw makes the framework call computeScroll again.
            if (this.scroller.computeScrollOffset()) {
                this.offsetX = this.scroller.getCurrX();
                this.offsetY = this.scroller.getCurrY();
                invalidate();
                return;
            }
            int direction = this.pageState & 0x70;
            if (direction == 32) {
                throw null;
            } else if (direction == 16) {
                throw null;
            } else {
                // In any direction other than 16 or 32, the motion settles at once: back to phase
                // 512 and direction 64, with zero offsets.
                applyStateMask(512, 1792);
                applyStateMask(64, 112);
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                invalidate();
                return;
            }
        }
    }

    @Override
    public final void onSettingsChanged(boolean sizeChanged, boolean fontChanged, boolean backgroundChanged) {
        if (sizeChanged) {
            throw null;
        }
        // A font or background change makes the cached page bitmaps stale, so the cache is cleared
        // and the battery level reapplied.
        if (fontChanged || backgroundChanged) {
            this.bitmapCache.evictAll();
            setBattery(this.battery);
        }
        // postInvalidate allows this method to be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu) {
        super.onCreateContextMenu(contextMenu);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.gc();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Phases 1024 and 256 draw two bitmaps with the flag true, in an order set by direction:
        // 16 puts the current page first, and 32 and 64 put the next page first. In phase 1024,
        // only directions 16 and 32 draw anything. Phase 512 draws the current page alone.
        int scrollMask = this.pageState & 0x700;
        if (scrollMask == 1024) {
            if ((this.pageState & 0x70) == 16) {
                this.renderer.drawPage(canvas, this.currentBitmap, this.nextBitmap, this.offsetX, this.offsetY, true);
            } else if ((this.pageState & 0x70) == 32) {
                this.renderer.drawPage(canvas, this.nextBitmap, this.currentBitmap, this.offsetX, this.offsetY, true);
            }
        }
        if (scrollMask == 512) {
            this.renderer.drawPage(canvas, this.currentBitmap, null, this.offsetX, this.offsetY, false);
        }
        if (scrollMask == 256 && (this.pageState & 0x70) == 16) {
            this.renderer.drawPage(canvas, this.currentBitmap, this.nextBitmap, this.offsetX, this.offsetY, true);
        }
        if (scrollMask == 256 && (this.pageState & 0x70) == 32) {
            this.renderer.drawPage(canvas, this.nextBitmap, this.currentBitmap, this.offsetX, this.offsetY, true);
        }
        if (scrollMask == 256 && (this.pageState & 0x70) == 64) {
            this.renderer.drawPage(canvas, this.nextBitmap, this.currentBitmap, this.offsetX, this.offsetY, true);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // For example, a 1080x1920 view gives the rectangle from (270, 480) to (810, 1440).
        this.pageRect.set(this.measuredWidth / 4, measuredHeight / 4, (this.measuredWidth * 3) / 4, (measuredHeight * 3) / 4);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Non-positive sizes are skipped because Bitmap.createBitmap rejects them.
        if (width > 0 && height > 0) {
            // RGB_565 uses 2 bytes per pixel, half as much as ARGB_8888, and has no alpha channel.
            Bitmap.Config config = Bitmap.Config.RGB_565;
            this.currentBitmap = Bitmap.createBitmap(width, height, config);
            this.nextBitmap = Bitmap.createBitmap(width, height, config);
            // The pages are drawn again on the bitmaps of the new size.
            invalidate();
        }
    }

    public ChapterDetail getCurrentChapter() {
        return null;
    }

    public long getCurrentPosition() {
        return 0L;
    }

    public ChapterDetail getNextChapter() {
        return null;
    }

    public ChapterDetail getPreviousChapter() {
        return null;
    }

    public boolean getStateLackBalance() {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // All gesture state lives on the GestureHelper, so successive events share focus points,
        // down and up copies, flags and the velocity tracker.
        GestureHelper gestureController = (GestureHelper) this.gestureHelper.target;
        int tapTimeout = GestureHelper.tapTimeout;
        int longPressTimeout = GestureHelper.longPressTimeout;
        ReaderGestureListener listener = gestureController.listener;
        Handler handler = gestureController.handler;
        int action = event.getAction();
        // The tracker is obtained lazily and recycled on up or cancel, so each gesture starts with
        // a fresh one.
        if (gestureController.velocityTracker == null) {
            gestureController.velocityTracker = VelocityTracker.obtain();
        }
        gestureController.velocityTracker.addMovement(event);
        // The masked action codes are 0 down, 1 up, 2 move, 3 cancel, 5 pointer down and 6 pointer
        // up.
        int actionMasked = action & 0xff;
        float sumX = 0.0f;
        float sumY = 0.0f;
        boolean isPointerUp = actionMasked == 6;
        // An index of -1 matches no pointer, so every pointer is counted unless one is leaving.
        int actionIndex = isPointerUp ? event.getActionIndex() : -1;

        // Focus point: average of all pointers except the one going up
        int pointerCount = event.getPointerCount();
        for (int index = 0; index < pointerCount; index++) {
            if (actionIndex != index) {
                sumX += event.getX(index);
                sumY += event.getY(index);
            }
        }
        // For example, two pointers with one going up divides by 1, so the focus point is the
        // remaining pointer's position.
        float divisor = (float) (isPointerUp ? pointerCount - 1 : pointerCount);
        float focusX = sumX / divisor;
        float focusY = sumY / divisor;
        boolean handled = false;

        if (actionMasked == 0) {
            gestureController.lastFocusX = focusX;
            gestureController.downFocusX = focusX;
            gestureController.lastFocusY = focusY;
            gestureController.downFocusY = focusY;
            // The previous down copy came from MotionEvent.obtain, so it is recycled before being
            // replaced.
            MotionEvent previousDownEvent = gestureController.currentDownEvent;
            if (previousDownEvent != null) {
                previousDownEvent.recycle();
            }
            gestureController.currentDownEvent = MotionEvent.obtain(event);
            gestureController.alwaysInTapRegion = true;
            gestureController.inLongPress = false;

            // Holds the longpressEnabled flag that the constructor sets to true.
            boolean hasDoubleTapListener = gestureController.longpressEnabled;
            if (hasDoubleTapListener) {
                handler.removeMessages(2);
                // Message 2 is due tapTimeout plus longPressTimeout after the down time, and
                // message 1 is due tapTimeout after it. Moving, lifting or cancelling removes them
                // before they fire.
                handler.sendEmptyMessageAtTime(2, gestureController.currentDownEvent.getDownTime() + ((long) tapTimeout) + ((long) longPressTimeout));
            }
            handler.sendEmptyMessageAtTime(1, gestureController.currentDownEvent.getDownTime() + ((long) tapTimeout));
            listener.onDown(event);
            // Returning true for the down event keeps the rest of the gesture's events coming to
            // this view.
            handled = true;
        } else if (actionMasked == 1) {
            // A copy is taken because the framework reuses the incoming event; the copy becomes
            // previousUpEvent below.
            MotionEvent upEventCopy = MotionEvent.obtain(event);
            if (gestureController.stillDown) {
                throw null;
            }
            boolean upHandled;
            // An up that ends a long press reports nothing and returns false. Otherwise it reports
            // a tap or a fling and returns true.
            if (gestureController.inLongPress) {
                handler.removeMessages(3);
                gestureController.inLongPress = false;
                upHandled = false;
            } else {
                // If the pointer never left the touch slop, the release is a tap. Otherwise the
                // release velocity is measured for a fling.
                if (gestureController.alwaysInTapRegion) {
                    listener.onSingleTapUp(event);
                } else {
                    VelocityTracker velocityTracker = gestureController.velocityTracker;
                    int pointerId = event.getPointerId(0);
                    // Velocity is computed in pixels per second (units of 1000 ms) and capped at
                    // maximumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, gestureController.maximumFlingVelocity);
                    float yVelocity = velocityTracker.getYVelocity(pointerId);
                    float xVelocity = velocityTracker.getXVelocity(pointerId);
                    listener.onFling(gestureController.currentDownEvent, event, xVelocity, yVelocity);
                }
                upHandled = true;
            }

            MotionEvent previousEvent = gestureController.previousUpEvent;
            if (previousEvent != null) {
                previousEvent.recycle();
            }
            gestureController.previousUpEvent = upEventCopy;

            // The tracker and the pending messages are cleared so the next down starts fresh.
            if (gestureController.velocityTracker != null) {
                gestureController.velocityTracker.recycle();
                gestureController.velocityTracker = null;
            }
            gestureController.stillDown = false;

            handler.removeMessages(1);
            handler.removeMessages(2);
            handled = upHandled;
        } else if (actionMasked == 2) {
            if (!gestureController.inLongPress) {
                // The distance is last focus minus current focus, so moving the finger to the
                // right gives a negative distanceX.
                float distanceX = gestureController.lastFocusX - focusX;
                float distanceY = gestureController.lastFocusY - focusY;
                if (gestureController.stillDown) {
                    throw null;
                }
                if (gestureController.alwaysInTapRegion) {
                    int dx = (int) (focusX - gestureController.downFocusX);
                    int dy = (int) (focusY - gestureController.downFocusY);
                    // The first scroll fires only once the squared distance from the down point
                    // passes touchSlopSquare. For example, dx 3 and dy 4 give 25, compared without
                    // taking a square root.
                    if ((dy * dy) + (dx * dx) > gestureController.touchSlopSquare) {
                        listener.onScroll(gestureController.currentDownEvent, event, distanceX, distanceY);
                        gestureController.lastFocusX = focusX;
                        gestureController.lastFocusY = focusY;
                        gestureController.alwaysInTapRegion = false;
                        handler.removeMessages(3);
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                        handled = true;
                    }
                } else if (Math.abs(distanceX) >= 1.0f || Math.abs(distanceY) >= 1.0f) {
                    // After the pointer has left the tap region, a move under one pixel on both
                    // axes does not update lastFocus. Small moves therefore add up until they
                    // reach a pixel.
                    listener.onScroll(gestureController.currentDownEvent, event, distanceX, distanceY);
                    gestureController.lastFocusX = focusX;
                    gestureController.lastFocusY = focusY;
                    handled = true;
                }
            }
        } else if (actionMasked == 3) {
            // Cancel drops all pending messages and the tracker, and reports nothing to the
            // listener.
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            gestureController.velocityTracker.recycle();
            gestureController.velocityTracker = null;
            gestureController.stillDown = false;
            gestureController.alwaysInTapRegion = false;
            if (gestureController.inLongPress) {
                gestureController.inLongPress = false;
            }
        } else if (actionMasked == 5) {
            // When a new pointer goes down, the focus baseline is reset so the jump in the average
            // position is not reported as a scroll, and the gesture leaves the tap region.
            gestureController.lastFocusX = focusX;
            gestureController.downFocusX = focusX;
            gestureController.lastFocusY = focusY;
            gestureController.downFocusY = focusY;
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            gestureController.stillDown = false;
            gestureController.alwaysInTapRegion = false;
            if (gestureController.inLongPress) {
                gestureController.inLongPress = false;
            }
        } else if (actionMasked == 6) {
            // The baseline is reset for the same reason when a pointer leaves.
            gestureController.lastFocusX = focusX;
            gestureController.downFocusX = focusX;
            gestureController.lastFocusY = focusY;
            gestureController.downFocusY = focusY;
            VelocityTracker velocityTracker = gestureController.velocityTracker;
            velocityTracker.computeCurrentVelocity(1000, gestureController.maximumFlingVelocity);
            int actionIndex2 = event.getActionIndex();
            int pointerId = event.getPointerId(actionIndex2);
            float upXVelocity = velocityTracker.getXVelocity(pointerId);
            float upYVelocity = velocityTracker.getYVelocity(pointerId);
            // Drop the velocity if a remaining pointer moves against the one going up
            for (int index = 0; index < pointerCount; index++) {
                if (index != actionIndex2) {
                    int pointerId2 = event.getPointerId(index);
                    // A negative dot product of the two velocity vectors means they point in
                    // opposite directions; for example, (100, 0) against (-50, 0) gives -5000.
                    float xDot = velocityTracker.getXVelocity(pointerId2) * upXVelocity;
                    if ((velocityTracker.getYVelocity(pointerId2) * upYVelocity) + xDot < 0.0f) {
                        velocityTracker.clear();
                        break;
                    }
                }
            }
        }

        // Move events return true only when a scroll was delivered; cancel and the pointer events
        // return false.
        return handled;
    }

    public void setAnimatorRender(int mode) {
        // Modes 1 and 2 build a ConfigurablePageRenderer of kind 0 or 1 with a Matrix target. Mode
        // 3 builds kind 2 with an anti-aliased Paint target. Any other mode falls back to a
        // DefaultPageRenderer.
        if (mode == 1) {
            ConfigurablePageRenderer pageRenderer = new ConfigurablePageRenderer(0);
            pageRenderer.drawTarget = new Matrix();
            this.renderer = pageRenderer;
            return;
        }
        if (mode == 2) {
            ConfigurablePageRenderer pageRenderer = new ConfigurablePageRenderer(1);
            pageRenderer.drawTarget = new Matrix();
            this.renderer = pageRenderer;
            return;
        }
        if (mode != 3) {
            this.renderer = new DefaultPageRenderer();
            return;
        }
        ConfigurablePageRenderer pageRenderer = new ConfigurablePageRenderer(2);
        pageRenderer.drawTarget = new Paint(1);
        this.renderer = pageRenderer;
    }

    public void setBattery(float level) {
        this.battery = level;
    }

    public void setCallback(ReaderCallback callback) {
    }

    public void setCoverBitmap(Bitmap bitmap) {
    }

    public void setCoverItem(Book book) {
        // Builds a MessageBanner for the book, then queues PostedStep with code 21 on this view's
        // message queue with no delay.
        this.coverDrawer = new MessageBanner(0, book, getContext());
        postDelayed(new androidx.swiperefreshlayout.widget.PostedStep(this, 21), 0L);
    }

    public void setOnChapterEndDrawableClickListener(ReaderChapterEndCallback listener) {
    }

    public void setOnMenuAreaClick(Object listener) {
    }

    public void setOnUnlockChapterClickListener(Object listener) {
    }

    public void setReaderEventListener(PageListener listener) {
    }

    public void setShowAd(boolean show) {
        // Only a real change does any work. It is passed on as a font change, which clears the
        // bitmap cache and triggers a redraw.
        if (this.showAd != show) {
            this.showAd = show;
            onSettingsChanged(false, true, false);
        }
    }

    public void setupBookmarkDrawable(TextPaginator textPaginator) {
        // The icon is 21x26 dp and sits flush against the end margin. For example, at density 2
        // with width 1080 and marginEnd 40, left = 1080 - 40 - 42 = 998 and right = 1040.
        int iconWidth = (int) DensityUtils.dpToPx(21.0f);
        int iconHeight = (int) DensityUtils.dpToPx(26.0f);
        float width = textPaginator.getWidth();
        ReaderStyle style = textPaginator.getSettings();
        int left = (int) ((width - style.getMarginEnd()) - iconWidth);
        int marginTop = style.getMarginTop();
        // Top is the two top margins minus 4 dp. For example, 60 + 20 - 8 = 72, and the bottom is
        // 72 + 52 = 124.
        int top = (int) ((style.getMarginTopExtra() + marginTop) - DensityUtils.dpToPx(4.0f));
        this.bookmarkDrawable.setBounds(left, top, iconWidth + left, iconHeight + top);
    }
}
