/*
 * Wraps an already inflated popup view, checks that eight ids are present, and keeps typed
 * references to three of them plus the root. bind is the only factory. It searches the tree one id
 * at a time and either returns a binding or throws NullPointerException naming the first id that
 * is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class ContinueReadingPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvContinueReading;

  @NonNull
  public final View viewBg;

  public ContinueReadingPopupBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tvContinueReading, @NonNull View viewBg) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvContinueReading = tvContinueReading;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueReadingPopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // Lookups run in a fixed order: divider, text area, tip, the two pop views, continue-reading
    // text, tip text, background. If several views are absent, only the earliest in this order is
    // named in the error.
    missingId: {
      id = R.id.divider;
      View divider = CommonUtils.findViewByIdRecursive(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_text_area;
      ConstraintLayout layoutTextArea = CommonUtils.findViewByIdRecursive(rootView, id);
      if (layoutTextArea == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      ConstraintLayout layoutTip = CommonUtils.findViewByIdRecursive(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.pop_comment;
      AppCompatTextView popComment = CommonUtils.findViewByIdRecursive(rootView, id);
      if (popComment == null) {
        break missingId;
      }

      id = R.id.pop_report;
      AppCompatTextView popReport = CommonUtils.findViewByIdRecursive(rootView, id);
      if (popReport == null) {
        break missingId;
      }

      id = R.id.tv_continue_reading;
      TextView tvContinueReading = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvContinueReading == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The fields get divider, tv_continue_reading and view_bg, and the cast requires the root
      // itself to be a ConstraintLayout, or ClassCastException is thrown.
      return new ContinueReadingPopupBinding((ConstraintLayout) rootView, divider,
          tvContinueReading, viewBg);
    }
    // getResourceName turns the int id into its package-qualified name, e.g.
    // "com.fentalix.app:id/pop_report" when pop_report is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
