/*
 * Binds an error report form on a ConstraintLayout root, keeping a close image, a count label, a
 * text input, a submit text, a checkbox and a screenshot image. bind checks eight child IDs in a
 * fixed order and returns a binding only when every one is found. When a lookup returns null it
 * throws an exception naming that ID, so the message reflects the first missing view in the
 * layout. Only bind is offered, so the layout is inflated elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class ReportErrorBinding implements ViewBinding {
    public final ImageView reportClose;
    public final TextView reportErrorEditCount;
    public final AppCompatEditText reportErrorEditInput;
    public final ConstraintLayout rootView;
    public final TextView submit;
    public final CheckBox webReportErrorCb;
    public final ImageView webReportScreenshot;

    public ReportErrorBinding(ConstraintLayout rootView, ImageView reportClose, TextView reportErrorEditCount, AppCompatEditText reportErrorEditInput, TextView submit, CheckBox webReportErrorCb, ImageView webReportScreenshot) {
        this.rootView = rootView;
        this.reportClose = reportClose;
        this.reportErrorEditCount = reportErrorEditCount;
        this.reportErrorEditInput = reportErrorEditInput;
        this.submit = submit;
        this.webReportErrorCb = webReportErrorCb;
        this.webReportScreenshot = webReportScreenshot;
    }

    /**
     * Each ID is assigned to id before its lookup, and each result is null-checked before the next
     * lookup starts.
     */
    public static ReportErrorBinding bind(View rootView) {
        int id = R.id.report_close;
        ImageView reportClose = (ImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.report_close);
        if (reportClose != null) {
            id = R.id.report_error_edit_count;
            TextView reportErrorEditCount = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.report_error_edit_count);
            if (reportErrorEditCount != null) {
                id = R.id.report_error_edit_input;
                AppCompatEditText reportErrorEditInput = (AppCompatEditText) CommonUtils.findViewByIdRecursive(rootView, R.id.report_error_edit_input);
                if (reportErrorEditInput != null) {
                    // A report_input child must exist as a ConstraintLayout, or bind stops here
                    // with id naming it.
                    id = R.id.report_input;
                    ConstraintLayout reportInput = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.report_input);
                    if (reportInput != null) {
                        id = R.id.submit;
                        TextView submit = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.submit);
                        if (submit != null) {
                            // A title child must also exist as a TextView before the checkbox and
                            // screenshot lookups run.
                            id = R.id.title;
                            TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.title);
                            if (title != null) {
                                id = R.id.web_report_error_cb;
                                CheckBox webReportErrorCb = (CheckBox) CommonUtils.findViewByIdRecursive(rootView, R.id.web_report_error_cb);
                                if (webReportErrorCb != null) {
                                    id = R.id.web_report_screenshot;
                                    ImageView webReportScreenshot = (ImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.web_report_screenshot);
                                    if (webReportScreenshot != null) {
                                        // The root is cast to ConstraintLayout only after all
                                        // eight lookups pass, so a root of another type throws
                                        // ClassCastException here.
                                        return new ReportErrorBinding((ConstraintLayout) rootView, reportClose, reportErrorEditCount, reportErrorEditInput, submit, webReportErrorCb, webReportScreenshot);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands id to its full name; for example a missing submit view gives a
        // message ending in id/submit.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
