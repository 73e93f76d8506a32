/*
 * Rating is the one piece of state. setRating clamps it and redraws. A touch turns the x position
 * into a whole number of stars and calls the listener only when that number changes. onDraw paints
 * each star grey, then overlays the filled colour clipped to that star's share of the rating. The
 * outline of each star is rebuilt in the one shared Path just before that star is drawn.
 */
package com.fentalix.app.ui.bookdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A row of stars showing a rating from 0 to starCount; a tap or drag sets whole stars and tells
 * the listener the new rating.
 */
public class StarView extends View {
    private static final int FILLED_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final int starCount = 5;
    private float rating;
    private Function2<? super StarView, ? super Double, Unit> onRatingChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStarCount() {
        return starCount;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // setRating(7) stores 5 and setRating(-1) stores 0; fractions are kept, so 3.5 draws three
        // and a half stars.
        this.rating = Math.max(0f, Math.min(rating, starCount));
        invalidate();
    }

    public void setRating(double rating) {
        setRating((float) rating);
    }

    public Function2<? super StarView, ? super Double, Unit> getOnRatingChangeListener() {
        return onRatingChangeListener;
    }

    public void setOnRatingChangeListener(Function2<? super StarView, ? super Double, Unit> listener) {
        onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star wants a 24dp square: at density 2 that is 48px, so the row asks for 240x48,
        // which resolveSize may shrink to fit the parent.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * starCount, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // This stops a scrolling parent from taking over while the finger slides across the
            // stars.
            getParent().requestDisallowInterceptTouchEvent(true);
            float starWidth = (float) getWidth() / starCount;
            // ceil maps a touch anywhere inside a star to that star: with 500px and 5 stars, x=120
            // gives ceil(1.2)=2. Before layout the width is 0, which gives 0.
            int value = starWidth > 0 ? (int) Math.ceil(event.getX() / starWidth) : 0;
            value = Math.max(0, Math.min(value, starCount));
            if (rating != value) {
                setRating((float) value);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.invoke(this, (double) value);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (float) getWidth() / starCount;
        float radius = Math.min(starWidth, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < starCount; i++) {
            float cx = starWidth * i + starWidth / 2f;
            float cy = getHeight() / 2f;
            buildStar(cx, cy, radius);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            // With rating 3.5, stars 0 to 2 get fill 1, star 3 gets 0.5 and star 4 gets 0, so it
            // stays grey.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                // A part-filled star shows its share from the left.
                canvas.save();
                canvas.clipRect(cx - radius, 0, cx - radius + 2 * radius * fill, getHeight());
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points 36° apart, starting straight up: even k are tips at radius, odd k are
            // inner corners at 45% of it.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? radius : radius * 0.45f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
