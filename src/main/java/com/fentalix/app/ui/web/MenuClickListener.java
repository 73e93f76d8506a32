/*
 * Click listener for MenuDialog items, with the branch chosen by the index given at construction.
 * dismissCallback is read at click time rather than when the listener is built, so a callback
 * assigned later still receives the action. Every branch ends by reporting the click to Sensors
 * Data auto-tracking.
 */
package com.fentalix.app.ui.web;

import android.view.View;

import app.dispatch3.ActionDispatcher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Indices 0 to 3 send BACK, REFRESH, FORWARD and REPORT to dismissCallback. Any other index only
 * calls dismiss().
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MenuDialog dialog;
    /**
     * Picks the branch in onClick and never changes after construction.
     */
    public final int index;

    public MenuClickListener(MenuDialog menuDialog, int index) {
        this.index = index;
        this.dialog = menuDialog;
    }

    @Override

    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MenuDialog menuDialog = this.dialog;

                // dismissCallback may be null. The action is then skipped, but dismiss() and
                // tracking still run.
                ActionDispatcher backCallback = menuDialog.dismissCallback;
                if (backCallback != null) {
                    // In each dismissing branch, the callback is invoked before dismiss().
                    backCallback.invoke(Action.BACK);
                }
                menuDialog.dismiss();
                // Tracking is the last step, after the action and the dismissal.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                MenuDialog menuDialog2 = this.dialog;

                ActionDispatcher refreshCallback = menuDialog2.dismissCallback;
                if (refreshCallback != null) {
                    refreshCallback.invoke(Action.REFRESH);
                }
                menuDialog2.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                MenuDialog menuDialog3 = this.dialog;

                ActionDispatcher forwardCallback = menuDialog3.dismissCallback;
                if (forwardCallback != null) {
                    forwardCallback.invoke(Action.FORWARD);
                }
                menuDialog3.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                MenuDialog menuDialog4 = this.dialog;

                // REPORT is the only action that does not call dismiss() afterwards.
                ActionDispatcher reportCallback = menuDialog4.dismissCallback;
                if (reportCallback != null) {
                    reportCallback.invoke(Action.REPORT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // No callback is read on this path.
                this.dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
