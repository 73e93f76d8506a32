/*
 * Handles clicks on CommonTwoDialog's two buttons. Kind 0 runs the function returned by
 * getDialogSize(), and any other kind runs getConfirmListener(). Both branches then dismiss the
 * dialog and report the click to the analytics auto-tracker.
 */
package com.fentalix.app.ui.settings;

import android.view.View;

import app.framework.common.ui.reader_group.ReaderSetupSupplier;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;

    public final CommonTwoDialog dialog;

    public DialogClickListener(CommonTwoDialog commonTwoDialog, int kind) {
        this.kind = kind;
        this.dialog = commonTwoDialog;
    }
    @Override 
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonTwoDialog commonTwoDialog = this.dialog;
                Function0 readerSetupSupplier = commonTwoDialog.getDialogSize();
                // A null callback is skipped, but the dialog is still dismissed, so a button with
                // no listener just closes it.
                if (readerSetupSupplier != null) {
                    readerSetupSupplier.invoke();
                }
                commonTwoDialog.dismiss();
                // The click is reported after dismiss(), so tracking runs whether or not a
                // callback was set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                CommonTwoDialog commonTwoDialog2 = this.dialog;
                Function0 supplier = commonTwoDialog2.getConfirmListener();
                if (supplier != null) {
                    supplier.invoke();
                }
                commonTwoDialog2.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
