/*
 * Handles clicks on either button of a CheckedDialogFragment by running the matching callback,
 * closing the dialog only if the fragment's auto-dismiss value is true, and then reporting the
 * click to the Sensors Data tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class CheckedDialogClickListener implements View.OnClickListener {
    // 0 runs the first button's callback, any other value the second one's
    public final int type;
    public final CheckedDialogFragment fragment;

    public CheckedDialogClickListener(CheckedDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    CheckedDialogFragment fragment = this.fragment;
                    // The callback runs before any dismissal, so it runs while the dialog is still
                    // showing.
                    fragment.firstButtonCallback.invoke();
                    // The cast assumes the lazy value holds a Boolean, and unboxing a null would
                    // throw.
                    if ((Boolean) fragment.autoDismiss.getValue()) {
                        fragment.dismiss();
                    }
                    // Tracking comes last on both paths, after the callback and any dismissal.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            default:
                {
                    CheckedDialogFragment fragment = this.fragment;
                    fragment.secondButtonCallback.invoke();
                    if ((Boolean) fragment.autoDismiss.getValue()) {
                        fragment.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
        }
    }
}
