/*
 * Holds callback slots and a touch gate for an extra frame placed in a reader page. The callbacks
 * are only stored and returned here, for other code to set and invoke. Touches reach the children
 * only after setDispatch(true).
 */
package com.welvano.app.extra;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ExtraView extends FrameLayout {

    public Function1 refreshExtraData;
    public Function0 onShowPause;
    public Function0 onShowResume;
    public Function0 onCurrentPageShown;
    /**
     * Written only through the setter below and never read in this class.
     */
    public boolean currentPage;
    public Function0 onRecycle;
    public Function1 onReDraw;
    public boolean dispatch;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // When dispatch is false the event is neither passed to children nor consumed, and
        // returning false for a down event means the rest of that gesture is not delivered here;
        // dispatch starts false, so a new view ignores touches.
        return dispatch ? super.dispatchTouchEvent(event) : dispatch;
    }

    public final boolean getDispatch() {
        return dispatch;
    }

    public final Function0 getOnCurrentPageShown() {
        return onCurrentPageShown;
    }

    public final Function1 getOnReDraw() {
        return onReDraw;
    }

    public final Function0 getOnRecycle() {
        return onRecycle;
    }

    public final Function0 getOnShowPause() {
        return onShowPause;
    }

    public final Function0 getOnShowResume() {
        return onShowResume;
    }

    public final Function1 getRefreshExtraData() {
        return refreshExtraData;
    }

    public final void setCurrentPage$reader_group_release(boolean z) {
        currentPage = z;
    }

    public final void setDispatch(boolean z) {
        dispatch = z;
    }

    public final void setOnCurrentPageShown(Function0 supplier) {
        onCurrentPageShown = supplier;
    }

    public final void setOnReDraw(Function1 onReDraw) {
        this.onReDraw = onReDraw;
    }

    public final void setOnRecycle(Function0 supplier) {
        onRecycle = supplier;
    }

    public final void setOnShowPause(Function0 supplier) {
        onShowPause = supplier;
    }

    public final void setOnShowResume(Function0 supplier) {
        onShowResume = supplier;
    }

    public final void setRefreshExtraData(Function1 refreshExtraData2) {
        refreshExtraData = refreshExtraData2;
    }

    public ExtraView(Context context) {
        super(context);
    }

    /** Set on the extra views that the reader's pages build. */
    public boolean isReaderExtra;
}
