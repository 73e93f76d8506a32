/*
 * Binds the verification code screen: a continue button with its loading progress, a resend
 * button, a pin field for the code and description text. bind checks the required ids under the
 * root, throwing with the name of the first missing id. It passes the found views to the
 * constructor, which also looks up the clear control itself.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalix.app.R;
import com.fentalix.app.ui.settings.email.view.SquarePinField;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class VerifyCodeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout continueButton;

  public final AppCompatTextView resendButton;

  public final ProgressBar continueLoadingProgress;

  public final SquarePinField editEmailCode;

  public final TextView verifyCodeDes;

  /** The control that clears the code, found under the root. */
  public final View clearVerify;

  /**
   * Besides storing its arguments, the constructor searches rootView for clear_verify. That result
   * is stored as returned, with no null check, so building the binding does not depend on it.
   */
  public VerifyCodeBinding(ConstraintLayout rootView,
      ConstraintLayout continueButton, AppCompatTextView resendButton,
      ProgressBar continueLoadingProgress, SquarePinField editEmailCode,
      TextView verifyCodeDes) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.resendButton = resendButton;
    this.continueLoadingProgress = continueLoadingProgress;
    this.editEmailCode = editEmailCode;
    this.verifyCodeDes = verifyCodeDes;
    this.clearVerify = CommonUtils.findViewByIdRecursive(rootView, R.id.clear_verify);
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static VerifyCodeBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Field names differ from ids here: btn_continue is stored as continueButton and btn_resend
      // as resendButton.
      id = R.id.btn_continue;
      ConstraintLayout btnContinue = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      AppCompatTextView btnResend = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.continue_loading_progress;
      ProgressBar continueLoadingProgress = CommonUtils.findViewByIdRecursive(rootView, id);
      if (continueLoadingProgress == null) {
        break missingId;
      }

      id = R.id.edit_email_code;
      SquarePinField editEmailCode = CommonUtils.findViewByIdRecursive(rootView, id);
      if (editEmailCode == null) {
        break missingId;
      }

      id = R.id.verify_code_des;
      TextView verifyCodeDes = CommonUtils.findViewByIdRecursive(rootView, id);
      if (verifyCodeDes == null) {
        break missingId;
      }

      // verify_code_title must be present for bind to succeed but is not kept in a field.
      id = R.id.verify_code_title;
      TextView verifyCodeTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout once every lookup passes, and the constructor then
      // runs the clear_verify lookup.
      return new VerifyCodeBinding((ConstraintLayout) rootView, btnContinue, btnResend,
          continueLoadingProgress, editEmailCode, verifyCodeDes);
    }
    // Example: if edit_email_code is absent, the first three lookups pass and the fourth breaks.
    // id is then R.id.edit_email_code, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
