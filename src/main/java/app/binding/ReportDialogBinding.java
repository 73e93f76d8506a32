/*
 * Binds a report dialog: a ConstraintLayout root with a close image button, a report text button
 * and a RadioGroup of report types. bind requires nine IDs, including a title and five
 * RadioButtons, and throws a NullPointerException naming the first one that is absent. It then
 * passes three of them and the cast root to the constructor, and getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class ReportDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatTextView btnReport;

  /**
   * Only the group is kept, so callers read the chosen option through the RadioGroup rather than
   * the individual buttons.
   */
  @NonNull
  public final RadioGroup rgTypes;

  public ReportDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatTextView btnReport,
      @NonNull RadioGroup rgTypes) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReport = btnReport;
    this.rgTypes = rgTypes;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The title is required but not kept; a dialog layout without book_report_title makes bind
      // throw before btn_close is checked.
      id = R.id.book_report_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_report;
      AppCompatTextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      // All five comment_report_type buttons must exist, each as a RadioButton, or bind fails at
      // the first missing one.
      id = R.id.comment_report_type1;
      RadioButton commentReportType1 = ViewBindings.findChildViewById(rootView, id);
      if (commentReportType1 == null) {
        break missingId;
      }

      id = R.id.comment_report_type2;
      RadioButton commentReportType2 = ViewBindings.findChildViewById(rootView, id);
      if (commentReportType2 == null) {
        break missingId;
      }

      id = R.id.comment_report_type3;
      RadioButton commentReportType3 = ViewBindings.findChildViewById(rootView, id);
      if (commentReportType3 == null) {
        break missingId;
      }

      id = R.id.comment_report_type4;
      RadioButton commentReportType4 = ViewBindings.findChildViewById(rootView, id);
      if (commentReportType4 == null) {
        break missingId;
      }

      id = R.id.comment_report_type5;
      RadioButton commentReportType5 = ViewBindings.findChildViewById(rootView, id);
      if (commentReportType5 == null) {
        break missingId;
      }

      id = R.id.rg_types;
      RadioGroup rgTypes = ViewBindings.findChildViewById(rootView, id);
      if (rgTypes == null) {
        break missingId;
      }

      // Nine lookups feed only three children plus the cast root.
      return new ReportDialogBinding((ConstraintLayout) rootView, btnClose, btnReport, rgTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
