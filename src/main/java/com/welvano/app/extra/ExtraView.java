package com.welvano.app.extra;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import callback.BooleanCallback;
import callback.Supplier;

/**
 * Holds callbacks and flags for other code to read back. Nothing in this class invokes the
 * callbacks.
 */
public final class ExtraView extends FrameLayout {

    public BooleanCallback refreshExtraData;
    public Supplier onShowPause;
    public Supplier onShowResume;
    public Supplier onCurrentPageShown;
    public boolean currentPage;
    public Supplier onRecycle;
    public BooleanCallback onReDraw;
    public boolean dispatch;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // While dispatch is false, which is the default, every touch returns false unhandled.
        // Children never see it, so it passes on to views behind this one. Call setDispatch(true)
        // to let children receive touches.
        return dispatch ? super.dispatchTouchEvent(event) : dispatch;
    }

    public final boolean getDispatch() {
        return dispatch;
    }

    public final Supplier getOnCurrentPageShown() {
        return onCurrentPageShown;
    }

    public final BooleanCallback getOnReDraw() {
        return onReDraw;
    }

    public final Supplier getOnRecycle() {
        return onRecycle;
    }

    public final Supplier getOnShowPause() {
        return onShowPause;
    }

    public final Supplier getOnShowResume() {
        return onShowResume;
    }

    public final BooleanCallback getRefreshExtraData() {
        return refreshExtraData;
    }

    /**
     * This setter is the only place currentPage is written, and nothing here reads it.
     */
    public final void setCurrentPage$reader_group_release(boolean z) {
        currentPage = z;
    }

    public final void setDispatch(boolean z) {
        dispatch = z;
    }

    public final void setOnCurrentPageShown(Supplier supplier) {
        onCurrentPageShown = supplier;
    }

    public final void setOnReDraw(BooleanCallback onReDraw) {
        this.onReDraw = onReDraw;
    }

    public final void setOnRecycle(Supplier supplier) {
        onRecycle = supplier;
    }

    public final void setOnShowPause(Supplier supplier) {
        onShowPause = supplier;
    }

    public final void setOnShowResume(Supplier supplier) {
        onShowResume = supplier;
    }

    public final void setRefreshExtraData(BooleanCallback refreshExtraData2) {
        refreshExtraData = refreshExtraData2;
    }

    public ExtraView(Context context) {
        super(context);
    }
}
