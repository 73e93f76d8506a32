/*
 * Binds a report item rooted at a ConstraintLayout to its description and title text views.
 * Callers inflate the layout, and bind requires report_desc and then report_title, throwing on the
 * first one absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class ReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView title;

  public ReportBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView desc,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.report_desc;
      AppCompatTextView reportDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportDesc == null) {
        break missingId;
      }

      id = R.id.report_title;
      AppCompatTextView reportTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      // The arguments go desc then title, matching the constructor. Swapping them would not fail
      // to compile, since both are AppCompatTextView, but would mix up the two views.
      return new ReportBinding((ConstraintLayout) rootView, reportDesc, reportTitle);
    }
    // When both ids are missing, only report_desc is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
