/*
 * Handles clicks on a SimpleDialogFragment's two buttons: code 0 runs the first callback and any
 * other code the second, then both paths dismiss the dialog and report the click to the Sensors
 * Data tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DialogClickListener implements View.OnClickListener {
    // 0 runs the first button's callback, any other value the second one's
    public final int type;
    public final SimpleDialogFragment fragment;

    public DialogClickListener(SimpleDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    SimpleDialogFragment fragment = this.fragment;
                    fragment.firstButtonCallback.invoke();
                    // Dismissal is unconditional here, unlike the checked dialog's listener, which
                    // checks its auto-dismiss value first.
                    fragment.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            default:
                {
                    SimpleDialogFragment fragment = this.fragment;
                    fragment.secondButtonCallback.invoke();
                    fragment.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
        }
    }
}
