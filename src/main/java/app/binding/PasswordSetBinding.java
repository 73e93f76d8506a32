/*
 * Binds a password-setting form under a ConstraintLayout root to typed fields for its input,
 * visibility switch, completion button, progress bar and texts. bind checks nine IDs in order and
 * stores seven of them along with the root. The first ID that is not found stops it with a
 * NullPointerException carrying that ID's resource name. Nothing is mutated after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalix.app.R;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class PasswordSetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The completion button is a ConstraintLayout, so its children are laid out inside it, with
   * completeLoadingProgress among the looked-up views.
   */
  @NonNull
  public final ConstraintLayout btnComplete;

  @NonNull
  public final ProgressBar completeLoadingProgress;

  @NonNull
  public final AppCompatEditText editPwd;

  @NonNull
  public final ConstraintLayout editPwdContainer;

  @NonNull
  public final ImageView pwdSwitch;

  @NonNull
  public final TextView setPwdDesc;

  @NonNull
  public final TextView setPwdTitle;

  public PasswordSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnComplete, @NonNull ProgressBar completeLoadingProgress,
      @NonNull AppCompatEditText editPwd, @NonNull ConstraintLayout editPwdContainer,
      @NonNull ImageView pwdSwitch, @NonNull TextView setPwdDesc, @NonNull TextView setPwdTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.completeLoadingProgress = completeLoadingProgress;
    this.editPwd = editPwd;
    this.editPwdContainer = editPwdContainer;
    this.pwdSwitch = pwdSwitch;
    // Filled from set_pwd_des, not from the separately checked pwd_des.
    this.setPwdDesc = setPwdDesc;
    this.setPwdTitle = setPwdTitle;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordSetBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the message after a break refers to the right view.
    int id;
    missingId: {
      id = R.id.btn_complete;
      ConstraintLayout btnComplete = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.complete_loading_progress;
      ProgressBar completeLoadingProgress = (ProgressBar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (completeLoadingProgress == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      AppCompatEditText editPwd = (AppCompatEditText) CommonUtils.findViewByIdRecursive(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.edit_pwd_container;
      ConstraintLayout editPwdContainer = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (editPwdContainer == null) {
        break missingId;
      }

      // pwd_des and pwd_rules are required for bind to succeed but are not stored in the binding.
      id = R.id.pwd_des;
      TextView pwdDes = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (pwdDes == null) {
        break missingId;
      }

      id = R.id.pwd_rules;
      TextView pwdRules = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (pwdRules == null) {
        break missingId;
      }

      id = R.id.pwd_switch;
      ImageView pwdSwitch = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (pwdSwitch == null) {
        break missingId;
      }

      id = R.id.set_pwd_des;
      TextView setPwdDes = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (setPwdDes == null) {
        break missingId;
      }

      id = R.id.set_pwd_title;
      TextView setPwdTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (setPwdTitle == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups pass, so a wrong root type is reported
      // only when every child exists.
      return new PasswordSetBinding((ConstraintLayout) rootView, btnComplete,
          completeLoadingProgress, editPwd, editPwdContainer, pwdSwitch, setPwdDes, setPwdTitle);
    }
    // Example: if pwd_rules is absent, the checks up to pwd_des pass, id holds R.id.pwd_rules, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
