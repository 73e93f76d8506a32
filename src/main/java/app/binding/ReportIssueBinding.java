/*
 * Binds a form inside a NestedScrollView: a count text, a button, an EditText, a selection label
 * and a RadioGroup of issue types. bind checks twelve IDs in a fixed order and keeps six
 * references, including the root. It throws a NullPointerException naming the first ID whose
 * lookup returns null. Instances are immutable holders, and getRoot returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class ReportIssueBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView editCount;

  @NonNull
  public final Button reportIssueButton;

  @NonNull
  public final EditText reportIssueContent;

  @NonNull
  public final TextView reportIssueSelection;

  @NonNull
  public final RadioGroup reportIssueType;

  /**
   * Takes the references as given; bind is what ensures each one was found.
   */
  public ReportIssueBinding(@NonNull NestedScrollView rootView, @NonNull TextView editCount,
      @NonNull Button reportIssueButton, @NonNull EditText reportIssueContent,
      @NonNull TextView reportIssueSelection, @NonNull RadioGroup reportIssueType) {
    this.rootView = rootView;
    this.editCount = editCount;
    this.reportIssueButton = reportIssueButton;
    this.reportIssueContent = reportIssueContent;
    this.reportIssueSelection = reportIssueSelection;
    this.reportIssueType = reportIssueType;
  }

  /**
   * Returns the root typed as NestedScrollView rather than plain View.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Example: with edit_count present and edit_count_max missing, the second check breaks out, id
   * holds R.id.edit_count_max, and the exception message carries its resource name.
   */
  @NonNull
  public static ReportIssueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_count;
      TextView editCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      // This view is looked up and required, yet not stored; the same holds for report_issue_title
      // and the radio buttons below.
      id = R.id.edit_count_max;
      TextView editCountMax = CommonUtils.findViewByIdRecursive(rootView, id);
      if (editCountMax == null) {
        break missingId;
      }

      id = R.id.report_issue_button;
      Button reportIssueButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueButton == null) {
        break missingId;
      }

      id = R.id.report_issue_content;
      EditText reportIssueContent = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueContent == null) {
        break missingId;
      }

      id = R.id.report_issue_selection;
      TextView reportIssueSelection = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueSelection == null) {
        break missingId;
      }

      id = R.id.report_issue_title;
      TextView reportIssueTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueTitle == null) {
        break missingId;
      }

      id = R.id.report_issue_type;
      RadioGroup reportIssueType = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueType == null) {
        break missingId;
      }

      // Each of these radio buttons must be present in the layout, although only their RadioGroup
      // is kept as a field.
      id = R.id.report_issue_type_1;
      MaterialRadioButton reportIssueType1 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueType1 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_2;
      MaterialRadioButton reportIssueType2 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueType2 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_3;
      MaterialRadioButton reportIssueType3 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueType3 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_5;
      MaterialRadioButton reportIssueType5 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueType5 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_6;
      MaterialRadioButton reportIssueType6 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportIssueType6 == null) {
        break missingId;
      }

      // The root cast expects a NestedScrollView; another root type throws ClassCastException
      // after all checks pass.
      return new ReportIssueBinding((NestedScrollView) rootView, editCount, reportIssueButton,
          reportIssueContent, reportIssueSelection, reportIssueType);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
