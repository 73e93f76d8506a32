/*
 * Dismisses the success dialog when one of its views is clicked, then reports the click to Sensors
 * Data auto-tracking. Every kind value takes the same path, so the switch on kind never changes
 * what a click does.
 */
package com.fentalix.app.ui.payment.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class PaymentDialogClickListener implements View.OnClickListener {

    public final int kind;

    public final RechargeSuccessDialog dialog;

    public PaymentDialogClickListener(RechargeSuccessDialog rechargeSuccessDialog, int i) {
        this.kind = i;
        this.dialog = rechargeSuccessDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                // Tracking runs after dialog.dismiss returns. If that call throws, the click is never
                // recorded.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // Same order as case 0: dismiss first, then track.
                this.dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
