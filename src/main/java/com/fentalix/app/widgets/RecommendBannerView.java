/*
 * Shows a horizontally paging banner list with a row of indicator dots under it, styled from XML
 * attributes in the constructor. setData fills the adapter, rebuilds one dot per item and jumps
 * the list to a large virtual position so it can page in both directions; real indices are that
 * position modulo the item count. Auto-scroll is a runnable posted on one handler and tracked by
 * playState: 0 before the first start, 1 while playing, 2 once paused by hiding or detaching.
 * Attaching or becoming visible restarts it, and each pause and each setData clears all the
 * handler's pending callbacks.
 */
package com.fentalix.app.widgets;

import app.dispatch3.GenreScrollListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;

import app.epoxy.models.BannerHolder;
import app.epoxy.models.HomeBannerItemHolder;

import app.task.DelayedUiRunnable;

import app.ui.attrs.IndicatorPositionChangedListener;
import app.ui.MarkerInterface;

import app.ui.adapter.MixedItemAdapter;

import com.fentalix.app.ui.home.epoxy_models.HomeBannerItem;

import com.fentalix.app.R;

import util.DensityUtils;

import elritix.io.component.widget.NoConflictRecyclerView;

import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页Banner
 */
public class RecommendBannerView extends LinearLayout {
    public final NoConflictRecyclerView recyclerView;
    public final LinearLayout indicatorContainer;
    public final MixedItemAdapter adapter;
    public int currentPosition;  // 当前显示的位置,是虚拟位置(非真实位置)

    /**
     * Shared by all dot ImageViews; updateIndicator swaps these two instances in rather than
     * recoloring each dot.
     */
    public final GradientDrawable normalDot;
    public final GradientDrawable selectedDot;

    // 自动循环相关
    public final Handler handler = new Handler();
    /**
     * Delay before each auto-scroll post; startAutoScroll overwrites it, and setData and the
     * lifecycle callbacks reuse the last value.
     */
    public long autoScrollIntervalMs = 5000L;
    /**
     * 0 until auto-scroll first starts, 1 while the runnable is scheduled, 2 after a pause; only
     * state 1 lets setData post the runnable again.
     */
    public int playState;
    public final DelayedUiRunnable autoScrollRunnable = new DelayedUiRunnable(this, 12);

    public RecommendBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int dotNormalHeight = DensityUtils.dp(8);
        int dotNormalWidth = dotNormalHeight;
        int dotSelectedHeight = dotNormalHeight;
        int dotSelectedWidth = dotNormalHeight;
        int gap = DensityUtils.dp(16);
        int selectedColor = 0xffffffff;
        int normalColor = 0x7bffffff;
        boolean isSelectShape = false;

        // Attribute indices 0 to 7 below each fall back to the defaults above, so a view with no
        // attributes gets 8dp dots placed 16dp below the list.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendBannerView);

        normalColor = typedArray.getColor(0, normalColor);
        selectedColor = typedArray.getColor(1, selectedColor);
        isSelectShape = typedArray.getBoolean(2, isSelectShape);
        typedArray.getFloat(8, 1.0f);

        dotNormalHeight = typedArray.getDimensionPixelSize(3, dotNormalHeight);
        dotNormalWidth = typedArray.getDimensionPixelSize(4, dotNormalWidth);
        dotSelectedHeight = typedArray.getDimensionPixelSize(5, dotSelectedHeight);
        dotSelectedWidth = typedArray.getDimensionPixelSize(6, dotSelectedWidth);
        gap = typedArray.getDimensionPixelSize(7, gap);

        typedArray.recycle();

        adapter = new MixedItemAdapter(1);
        adapter.backgroundColor = 0xffffffff;
        adapter.tintColor = 0xffffffff;
        adapter.items = new ArrayList<>();

        adapter.setHasStableIds(true);

        recyclerView = new NoConflictRecyclerView(context);
        indicatorContainer = new LinearLayout(context);

        addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper settles every fling on a single item, so the horizontal list moves one
        // banner at a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);

        recyclerView.addOnScrollListener(new GenreScrollListener(this, 4));

        indicatorContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 80);
        iconLp.topMargin = gap;
        addView(indicatorContainer, iconLp);

        // 初始化指示器样式
        normalDot = new GradientDrawable();
        selectedDot = new GradientDrawable();

        // With isSelectShape each dot uses its own width and height and a radius of half its
        // height, giving pills; otherwise both dots are squares of the normal height with that
        // whole height as radius, and the selected size attributes are ignored. For example, an
        // 8px height and a 20px selected width give a 20x8 selected pill with radius 4.
        if (isSelectShape) {
            normalDot.setSize(dotNormalWidth, dotNormalHeight);
            normalDot.setColor(normalColor);
            normalDot.setCornerRadius(dotNormalHeight >> 1);

            selectedDot.setSize(dotSelectedWidth, dotSelectedHeight);
            selectedDot.setColor(selectedColor);
            selectedDot.setCornerRadius(dotSelectedHeight >> 1);
        } else {
            normalDot.setSize(dotNormalHeight, dotNormalHeight);
            normalDot.setColor(normalColor);
            normalDot.setCornerRadius(dotNormalHeight);

            selectedDot.setSize(dotNormalHeight, dotNormalHeight);
            selectedDot.setColor(selectedColor);
            selectedDot.setCornerRadius(dotNormalHeight);
        }
    }

    /**
     * Reduces the position modulo the dot count, so virtual position 1073741824 with 3 dots
     * selects dot 1. With no dots, as for a single banner, it returns before the listener is
     * reached. A set listener must be a HomeBannerItemHolder because of the cast, and its banner
     * list is indexed by the dot index.
     */
    public static void updateIndicator(RecommendBannerView view, int pos) {
        ViewGroup container = view.indicatorContainer;
        int count = container.getChildCount();
        if (count == 0)
            return;
        pos %= count;
        for (int i = 0; i < count; ++i) {
            ImageView iv = (ImageView) container.getChildAt(i);
            iv.setImageDrawable(i == pos ? view.selectedDot : view.normalDot);
        }
        if (view.indicatorListener != null) {
            HomeBannerItem bannerItem = ((HomeBannerItemHolder) view.indicatorListener).item;
            Function3<app.model.Banner, Integer, Boolean, kotlin.Unit> onBannerShown = bannerItem.getVisibleChangeListener();
            if (onBannerShown != null)
                onBannerShown.invoke(bannerItem.getBanners().get(pos), pos, bannerItem.getMode() != 6);
        }
    }

    public void setData(List<? extends BannerHolder> items) {
        // An empty list is ignored, leaving the previous banners, dots and position in place.
        if (items.isEmpty()) {
            return;
        }

        // Cancels any pending auto-scroll so it cannot fire while the items are being replaced.
        handler.removeCallbacksAndMessages(null);

        adapter.items.clear();

        int itemCount = items.size();
        ViewGroup container = indicatorContainer;
        if (container.getChildCount() > 0)
            container.removeAllViews();

        // A single banner gets no dots, which also makes updateIndicator return early.
        if (itemCount > 1) {
            Context context = getContext();
            int size = DensityUtils.dp(8);
            // The selected dot is the first item, where the list is positioned below.
            int index = 0;

            for (int i = 0; i < itemCount; ++i) {
                ImageView iv = new ImageView(context);
                Drawable dot;
                if (i == index)
                    dot = selectedDot;
                else
                    dot = normalDot;
                iv.setImageDrawable(dot);
                // Each dot gets 8dp/3 of horizontal padding per side, with integer division.
                iv.setPadding(size / 3, 0, size / 3, 0);
                container.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        adapter.items.addAll(items);

        adapter.notifyDataSetChanged();

        // 从靠近中间且对齐第一项的虚拟位置开始, 以便左右循环滑动
        int fixMode = 1073741823 - 1073741823 % items.size();
        currentPosition = fixMode;
        recyclerView.scrollToPosition(currentPosition);
        // Auto-scroll resumes only if it was playing; a paused or never-started banner stays still
        // until startAutoScroll.
        if (playState == 1)
            handler.postDelayed(autoScrollRunnable, autoScrollIntervalMs);
    }

    public IndicatorPositionChangedListener indicatorListener;

    public void setOnIndicatorPositionChangedListener(IndicatorPositionChangedListener listener) {
        indicatorListener = listener;
    }

    public void setOnItemClickListener(MarkerInterface listener) {
        adapter.listener = listener;
    }

    /**
     * Posts only on the change into state 1, so repeated calls from attach and visibility changes
     * never stack posts; the new interval is still stored for posts made later.
     */
    public final void startAutoScroll(long ms) {
        autoScrollIntervalMs = ms;
        if (playState != 1) {
            playState = 1;
            handler.postDelayed(autoScrollRunnable, ms);
        }
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAutoScroll(autoScrollIntervalMs);
        } else {
            // Pausing removes every callback on this handler, not only the auto-scroll runnable.
            if (playState == 1) {
                playState = 2;
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean dispatchTouchEvent(MotionEvent p) {
        // 阻止外层ViewPager拦截触摸事件
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            // Stops at the nearest ViewPager ancestor; telling it not to intercept keeps
            // horizontal swipes on the banner instead of turning the outer page.
            if (parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        return super.dispatchTouchEvent(p);
    }

    public int getCurrentIndex() {
        // Maps the virtual position back to a real index; with no items the modulo divides by zero
        // and throws ArithmeticException.
        return currentPosition % adapter.items.size();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching pauses the same way hiding does, so onAttachedToWindow can resume with the
        // saved interval.
        if (playState == 1) {
            playState = 2;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll(autoScrollIntervalMs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // After the normal pass, children are measured again with the incoming width spec and an
        // exact height equal to this view's measured height, while this view keeps its own size.
        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measureChildren(widthMeasureSpec, heightMeasureSpec2);
        setMeasuredDimension(width, height);
    }
}
