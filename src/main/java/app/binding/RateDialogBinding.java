/*
 * Binds a rating dialog layout rooted in a ConstraintLayout. bind requires five views in order,
 * raises a NullPointerException naming the first that is absent, and keeps the score view and the
 * cancel and submit texts.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import com.fentalix.app.ui.reader.dialog.end.ScoreView;
import androidx.viewbinding.ViewBinding;

public final class RateDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to book_score; cancel is bound to rate_cancel and submit to rate_submit.
   */
  @NonNull
  public final ScoreView score;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView submit;

  public RateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ScoreView score,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView submit) {
    this.rootView = rootView;
    this.score = score;
    this.cancel = cancel;
    this.submit = submit;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    int id;
    // The id set before each lookup identifies the view to report if that lookup returns null and
    // the break exits the block.
    missingId: {
      id = R.id.book_score;
      ScoreView bookScore = CommonUtils.findViewByIdRecursive(rootView, R.id.book_score);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.rate_cancel;
      AppCompatTextView rateCancel = CommonUtils.findViewByIdRecursive(rootView, R.id.rate_cancel);
      if (rateCancel == null) {
        break missingId;
      }

      // rate_content and rate_title are checked like the others, so both must exist in the layout,
      // but neither is passed to the constructor.
      id = R.id.rate_content;
      AppCompatTextView rateContent = CommonUtils.findViewByIdRecursive(rootView, R.id.rate_content);
      if (rateContent == null) {
        break missingId;
      }

      id = R.id.rate_submit;
      AppCompatTextView rateSubmit = CommonUtils.findViewByIdRecursive(rootView, R.id.rate_submit);
      if (rateSubmit == null) {
        break missingId;
      }

      id = R.id.rate_title;
      AppCompatTextView rateTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.rate_title);
      if (rateTitle == null) {
        break missingId;
      }

      // The cast runs last, after every lookup has passed, so an absent view is reported before a
      // wrong root type.
      return new RateDialogBinding((ConstraintLayout) rootView, bookScore, rateCancel, rateSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
