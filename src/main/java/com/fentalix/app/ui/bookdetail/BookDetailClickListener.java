/*
 * Handles a click for an InfringementReportDialogFragment by its action code: code 0 dismisses the
 * fragment, any other code opens a book report dialog inside it, and both branches then hand the
 * clicked view to SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.fentalix.app.ui.bookdetail;

import android.os.Bundle;
import android.view.View;

import app.framework.common.ui.reader_group.BookDetailUrlHandler;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class BookDetailClickListener implements View.OnClickListener {

    public final InfringementReportDialogFragment target;
    /**
     * Set once at construction, so a given listener instance always takes the same branch.
     */
    public final int action;

    public BookDetailClickListener(InfringementReportDialogFragment fragment, int action) {
        this.action = action;
        this.target = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 dismisses the fragment; every other value opens the report
        // dialog.
        switch (this.action) {
            case 0:
                this.target.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                BookReportDialog dialog = new BookReportDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_report_chapter", false);
                dialog.setArguments(bundle);
                dialog.setIssueListener(new BookDetailUrlHandler(this.target, 2));
                // Shown with the fragment's child fragment manager, so the dialog lives under that
                // fragment; the tag is null.
                dialog.show(this.target.getChildFragmentManager(), null);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }
}
