/*
 * Click handler for the two buttons of PrivacyAgreementDialog. Kind 0 calls the listener's
 * clearGoogleAdsId(true) and leaves the dialog open, while any other kind dismisses the dialog and
 * then calls clearGoogleAdsId(false). Each click is reported to Sensors auto-tracking.
 */
package com.fentalix.app.ui.splash;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class SplashClickListener implements View.OnClickListener {
    public final int kind;
    public final PrivacyAgreementDialog dialog;

    public SplashClickListener(PrivacyAgreementDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SplashDispatcher splashDispatcher = this.dialog.getListener();
                // The listener may be unset; the click is tracked either way.
                if (splashDispatcher != null) {
                    splashDispatcher.clearGoogleAdsId(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                PrivacyAgreementDialog privacyAgreementDialog = this.dialog;
                // Dismissal comes before the listener call, so the dialog closes even when no
                // listener is set.
                privacyAgreementDialog.dismiss();
                SplashDispatcher splashDispatcher2 = privacyAgreementDialog.getListener();
                if (splashDispatcher2 != null) {
                    splashDispatcher2.clearGoogleAdsId(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
