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
import app.drawable2.PaddedDrawable;
import app.model.Book;
import app.reader.style.ReaderStyle;
import app.reader.style.SettingsListener;
import app.layout.TextPaginator;
import app.watermark.WatermarkDrawable;

import com.fentalix.app.R;
import com.fentalix.app.ui.splash.SplashDispatcher;

import gesture.ChapterEndDrawableClickListener;
import gesture.ChapterInfo;
import gesture.GestureController;
import gesture.MenuAreaClickListener;
import listeners.ReaderCallback;
import gesture.ReaderEventListener;
import reader.gesture.ReaderGestureListener;
import gesture.UnlockChapterClickListener;

import render.ConfigurablePageRenderer;
import render.DefaultPageRenderer;

import util.DensityUtils;

public class BookPageView2 extends View implements SettingsListener {

    /**
     * Packs two fields. Bits 0x700 hold the phase: 256 advances the scroller, 512 draws one page
     * and 1024 draws two. Bits 0x70 hold the direction: 16, 32 or 64. Change it only through
     * applyStateMask.
     */
    public int pageState;
    public final Rect pageRect;

    public final SplashDispatcher gestureHelper;
    public DensityUtils renderer;

    public boolean showAd;
    public float offsetX;
    public float offsetY;
    public Bitmap currentBitmap;
    public Bitmap nextBitmap;

    public final PaddedDrawable bookmarkDrawable;
    public MessageBanner coverDrawer;

    public float battery;

    public final OverScroller scroller;

    public int measuredWidth;

    public final LruCache bitmapCache;

    public BookPageView2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.pageState = 0;
        // LruCache counts entries unless sizeOf is overridden, so at most 5 are kept.
        this.bitmapCache = new LruCache(5);
        this.showAd = true;
        gestureHelper = new SplashDispatcher(getContext(), new ReaderGestureListener(this, 0));
        // A factor of 1.25 slows the settle a little more sharply than the default 1.0.
        scroller = new OverScroller(getContext(), new DecelerateInterpolator(1.25f));
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        viewConfiguration.getScaledMinimumFlingVelocity();
        // Starts in phase 512 with direction 64, the same state computeScroll restores when a
        // scroll ends.
        applyStateMask(512, 1792);
        applyStateMask(64, 112);
        pageRect = new Rect();
        ((GestureController) this.gestureHelper.target).doubleTapEnabled = true;
        this.renderer = new DefaultPageRenderer();
        Drawable commentIcon = getResources().getDrawable(R.drawable.ic_reader_comment_bg, null);
        new WatermarkDrawable(commentIcon, Color.WHITE);
        Drawable nightCommentIcon = getResources().getDrawable(R.drawable.ic_reader_comment_bg_night, null);
        new WatermarkDrawable(nightCommentIcon, Color.parseColor("#FF94938F"));
        Drawable bookmarkIcon = getResources().getDrawable(R.drawable.ic_icon_bookmark, null);
        this.bookmarkDrawable = new PaddedDrawable(bookmarkIcon);
    }

    // Replaces the bits of pageState selected by mask with those of mode.
    public final void applyStateMask(int mode, int mask) {
        // Example: pageState 0x174 with applyStateMask(512, 1792) keeps 0x74 and sets 0x200,
        // giving 0x274.
        this.pageState = (mode & mask) | (this.pageState & ~mask);
    }

    @Override
    public final void computeScroll() {
        // Only phase 256 moves anything; other phases leave the offsets untouched.
        int scrollMask = this.pageState & 0x700;
        if (scrollMask == 256) {
            // invalidate brings another computeScroll on the next frame, which keeps the animation
            // running until the scroller finishes.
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
                // Any other direction ends the scroll. The view returns to its initial state with
                // zero offsets, so the next frame draws only the current page.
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
        if (fontChanged || backgroundChanged) {
            // Cached pages were drawn with the old font or background, so all of them are dropped.
            this.bitmapCache.evictAll();
            setBattery(this.battery);
        }
        // postInvalidate lets this run off the UI thread.
        postInvalidate();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu) {
        super.onCreateContextMenu(contextMenu);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a hint; the VM may ignore it.
        System.gc();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Direction 16 puts currentBitmap first, and 32 and 64 put nextBitmap first. Phase 1024
        // draws only for 16 and 32, and phase 512 draws the current page alone.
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
        // Centre rectangle at half the view size, truncated by integer division. For example,
        // 1080x1920 gives (270, 480, 810, 1440).
        this.pageRect.set(this.measuredWidth / 4, measuredHeight / 4, (this.measuredWidth * 3) / 4, (measuredHeight * 3) / 4);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // createBitmap rejects zero or negative sizes, so those are skipped.
        if (width > 0 && height > 0) {
            // RGB_565 has no alpha and uses 2 bytes per pixel. At 1080x1920 that is about 4.1 MB
            // per bitmap, 8.3 MB for both.
            Bitmap.Config config = Bitmap.Config.RGB_565;
            this.currentBitmap = Bitmap.createBitmap(width, height, config);
            this.nextBitmap = Bitmap.createBitmap(width, height, config);
            throw null;
        }
    }

    public ChapterInfo getCurrentChapter() {
        return null;
    }

    public long getCurrentPosition() {
        return 0L;
    }

    public ChapterInfo getNextChapter() {
        return null;
    }

    public ChapterInfo getPreviousChapter() {
        return null;
    }

    public boolean getStateLackBalance() {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Handler messages act as timers. Message 1 fires after the tap timeout, message 2 after
        // the tap plus long-press timeouts, and message 3 is cancelled on up, move, cancel and
        // pointer changes.
        GestureController gestureController = (GestureController) this.gestureHelper.target;
        int tapTimeout = GestureController.tapTimeout;
        int longPressTimeout = GestureController.longPressTimeout;
        ReaderGestureListener listener = gestureController.listener;
        Handler handler = gestureController.handler;
        int action = event.getAction();
        // Up and cancel recycle the tracker, so each gesture obtains a fresh one here.
        if (gestureController.velocityTracker == null) {
            gestureController.velocityTracker = VelocityTracker.obtain();
        }
        gestureController.velocityTracker.addMovement(event);
        // The low byte is the action: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6 pointer
        // up. Higher bits hold the pointer index.
        int actionMasked = action & 0xff;
        float sumX = 0.0f;
        float sumY = 0.0f;
        boolean isPointerUp = actionMasked == 6;
        int actionIndex = isPointerUp ? event.getActionIndex() : -1;

        // Focus point: average of all pointers except the one going up
        int pointerCount = event.getPointerCount();
        for (int index = 0; index < pointerCount; index++) {
            if (actionIndex != index) {
                sumX += event.getX(index);
                sumY += event.getY(index);
            }
        }
        // On pointer up at least two pointers exist, so the divisor is never zero. For example,
        // pointers at x 100 and 300, with the second lifting, give a focus of 100.
        float divisor = (float) (isPointerUp ? pointerCount - 1 : pointerCount);
        float focusX = sumX / divisor;
        float focusY = sumY / divisor;
        boolean handled = false;

        if (actionMasked == 0) {
            gestureController.startX = focusX;
            gestureController.lastX = focusX;
            gestureController.startY = focusY;
            gestureController.lastY = focusY;
            // Copies from obtain() are pooled, so the old down copy is returned before it is
            // replaced.
            MotionEvent previousDownEvent = gestureController.downEvent;
            if (previousDownEvent != null) {
                previousDownEvent.recycle();
            }
            // The framework reuses the event after dispatch, and onScroll and onFling need the
            // original down, so a copy is kept.
            gestureController.downEvent = MotionEvent.obtain(event);
            gestureController.isTap = true;
            gestureController.isLongPress = false;

            boolean hasDoubleTapListener = gestureController.doubleTapEnabled;
            if (hasDoubleTapListener) {
                handler.removeMessages(2);
                // Both timers count from the down time, not from now. removeMessages first leaves
                // only one pending.
                handler.sendEmptyMessageAtTime(2, gestureController.downEvent.getDownTime() + ((long) tapTimeout) + ((long) longPressTimeout));
            }
            handler.sendEmptyMessageAtTime(1, gestureController.downEvent.getDownTime() + ((long) tapTimeout));
            listener.onDown(event);
            // Returning true on down keeps the rest of the gesture coming to this view.
            handled = true;
        } else if (actionMasked == 1) {
            MotionEvent upEventCopy = MotionEvent.obtain(event);
            if (gestureController.scaling) {
                throw null;
            }
            boolean upHandled;
            // A long press already fired, so this up yields neither a tap nor a fling and returns
            // false.
            if (gestureController.isLongPress) {
                handler.removeMessages(3);
                gestureController.isLongPress = false;
                upHandled = false;
            } else {
                if (gestureController.isTap) {
                    listener.onSingleTapUp(event);
                } else {
                    VelocityTracker velocityTracker = gestureController.velocityTracker;
                    // Only the first pointer's velocity feeds the fling.
                    int pointerId = event.getPointerId(0);
                    // 1000 gives pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, gestureController.maxFlingVelocity);
                    float yVelocity = velocityTracker.getYVelocity(pointerId);
                    float xVelocity = velocityTracker.getXVelocity(pointerId);
                    listener.onFling(gestureController.downEvent, event, xVelocity, yVelocity);
                }
                upHandled = true;
            }

            MotionEvent previousEvent = gestureController.previousEvent;
            if (previousEvent != null) {
                previousEvent.recycle();
            }
            gestureController.previousEvent = upEventCopy;

            if (gestureController.velocityTracker != null) {
                gestureController.velocityTracker.recycle();
                gestureController.velocityTracker = null;
            }
            gestureController.scaling = false;

            // Pending tap timers must not fire after the finger has lifted.
            handler.removeMessages(1);
            handler.removeMessages(2);
            handled = upHandled;
        } else if (actionMasked == 2) {
            if (!gestureController.isLongPress) {
                // Start minus current, the same sign GestureDetector uses, so dragging left gives
                // a positive distanceX.
                float distanceX = gestureController.startX - focusX;
                float distanceY = gestureController.startY - focusY;
                if (gestureController.scaling) {
                    throw null;
                }
                if (gestureController.isTap) {
                    int dx = (int) (focusX - gestureController.lastX);
                    int dy = (int) (focusY - gestureController.lastY);
                    // Squared movement since the down point, truncated to int. For example, dx 3
                    // and dy 4 give 25, and a scroll starts only above touchSlop.
                    if ((dy * dy) + (dx * dx) > gestureController.touchSlop) {
                        listener.onScroll(gestureController.downEvent, event, distanceX, distanceY);
                        gestureController.startX = focusX;
                        gestureController.startY = focusY;
                        // Leaving tap mode applies the 1 px rule to later moves and makes the
                        // final up a fling.
                        gestureController.isTap = false;
                        handler.removeMessages(3);
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                        handled = true;
                    }
                } else if (Math.abs(distanceX) >= 1.0f || Math.abs(distanceY) >= 1.0f) {
                    // Moves under 1 px on both axes accumulate, because startX and startY stay put
                    // until a scroll is reported.
                    listener.onScroll(gestureController.downEvent, event, distanceX, distanceY);
                    gestureController.startX = focusX;
                    gestureController.startY = focusY;
                    handled = true;
                }
            }
        } else if (actionMasked == 3) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            // Never null here, since the tracker is obtained at the start of every event.
            gestureController.velocityTracker.recycle();
            gestureController.velocityTracker = null;
            gestureController.scaling = false;
            gestureController.isTap = false;
            if (gestureController.isLongPress) {
                gestureController.isLongPress = false;
            }
        } else if (actionMasked == 5) {
            // A new finger shifts the average, so the origin is reset to keep that jump from being
            // reported as a scroll.
            gestureController.startX = focusX;
            gestureController.lastX = focusX;
            gestureController.startY = focusY;
            gestureController.lastY = focusY;
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            gestureController.scaling = false;
            gestureController.isTap = false;
            if (gestureController.isLongPress) {
                gestureController.isLongPress = false;
            }
        } else if (actionMasked == 6) {
            // The focus now excludes the lifting finger, and resetting the origin avoids a jump.
            gestureController.startX = focusX;
            gestureController.lastX = focusX;
            gestureController.startY = focusY;
            gestureController.lastY = focusY;
            VelocityTracker velocityTracker = gestureController.velocityTracker;
            velocityTracker.computeCurrentVelocity(1000, gestureController.maxFlingVelocity);
            int actionIndex2 = event.getActionIndex();
            int pointerId = event.getPointerId(actionIndex2);
            float upXVelocity = velocityTracker.getXVelocity(pointerId);
            float upYVelocity = velocityTracker.getYVelocity(pointerId);
            // Drop the velocity if a remaining pointer moves against the one going up
            for (int index = 0; index < pointerCount; index++) {
                if (index != actionIndex2) {
                    int pointerId2 = event.getPointerId(index);
                    float xDot = velocityTracker.getXVelocity(pointerId2) * upXVelocity;
                    // A negative dot product means opposite directions. For example, (200, 0) and
                    // (-150, 10) give -30000.
                    if ((velocityTracker.getYVelocity(pointerId2) * upYVelocity) + xDot < 0.0f) {
                        velocityTracker.clear();
                        break;
                    }
                }
            }
        }

        // Only a down, a tap or fling up, and a reported scroll return true.
        return handled;
    }

    /**
     * Modes 1 and 2 use a Matrix-backed renderer and mode 3 a Paint with ANTI_ALIAS_FLAG. Any
     * other value, including 0, falls back to the default renderer.
     */
    public void setAnimatorRender(int mode) {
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
        this.coverDrawer = new MessageBanner(book, getContext());
        // A zero delay still defers the runnable until after this call returns.
        postDelayed(new androidx.swiperefreshlayout.widget.d_2(this, 21), 0L);
    }

    public void setOnChapterEndDrawableClickListener(ChapterEndDrawableClickListener listener) {
    }

    public void setOnMenuAreaClick(MenuAreaClickListener listener) {
    }

    public void setOnUnlockChapterClickListener(UnlockChapterClickListener listener) {
    }

    public void setReaderEventListener(ReaderEventListener listener) {
    }

    public void setShowAd(boolean show) {
        // Only a real change evicts cached pages, through the same path as a font change.
        if (this.showAd != show) {
            this.showAd = show;
            onSettingsChanged(false, true, false);
        }
    }

    public void setupBookmarkDrawable(TextPaginator textPaginator) {
        int iconWidth = (int) DensityUtils.dpToPx(21.0f);
        int iconHeight = (int) DensityUtils.dpToPx(26.0f);
        float width = textPaginator.width;
        ReaderStyle style = textPaginator.style;
        // The icon sits flush against the end margin, and its top is 4 dp above the top margin
        // plus the extra margin.
        int left = (int) ((width - style.getMarginEnd2()) - iconWidth);
        int marginTop = style.getMarginTop2();
        int top = (int) ((style.getMarginTopExtra2() + marginTop) - DensityUtils.dpToPx(4.0f));
        // Right and bottom are exclusive, so the size is exactly iconWidth by iconHeight.
        this.bookmarkDrawable.setBounds(left, top, iconWidth + left, iconHeight + top);
    }
}
