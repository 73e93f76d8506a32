/*
 * Gives an email-binding screen typed access to its send-code button, current and new email inputs
 * with their containers, loading indicator, suffix label and send status text. bind checks twelve
 * required ids in a fixed order and throws on the first one missing. Four of those, the
 * description and three titles, are checked but not kept. The constructor itself looks up three
 * more views that bind never checks, so those three fields are set whether or not the views exist.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;
import com.fentalix.app.ui.settings.email.view.AutoCompleteEditText;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class BindEmailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout sendCodeButton;

  @NonNull
  public final AppCompatEditText currentEmailEdit;

  @NonNull
  public final LinearLayout currentEmailContainer;

  @NonNull
  public final AutoCompleteEditText newEmailEdit;

  @NonNull
  public final ConstraintLayout newEmailContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView emailSuffix;

  @NonNull
  public final TextView sendStatus;

  /** The clear control, the input's divider and the alert line, found under the root. */
  public final TextView clearEmail;

  public final View dividerEmailInput;

  public final TextView tvAlertFigure;

  /**
   * Only the nine views passed in are guaranteed non-null by bind; the three extra fields are
   * filled at the end of this constructor.
   */
  public BindEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sendCodeButton, @NonNull AppCompatEditText currentEmailEdit,
      @NonNull LinearLayout currentEmailContainer, @NonNull AutoCompleteEditText newEmailEdit,
      @NonNull ConstraintLayout newEmailContainer, @NonNull ProgressBar loadingProgress,
      @NonNull TextView emailSuffix, @NonNull TextView sendStatus) {
    this.rootView = rootView;
    this.sendCodeButton = sendCodeButton;
    this.currentEmailEdit = currentEmailEdit;
    this.currentEmailContainer = currentEmailContainer;
    this.newEmailEdit = newEmailEdit;
    this.newEmailContainer = newEmailContainer;
    this.loadingProgress = loadingProgress;
    this.emailSuffix = emailSuffix;
    this.sendStatus = sendStatus;
    // These lookups run on every construction, including direct constructor calls that skip bind,
    // and their results are stored without a null check.
    this.clearEmail = CommonUtils.findViewByIdRecursive(rootView, R.id.clear_email);
    this.dividerEmailInput = CommonUtils.findViewByIdRecursive(rootView, R.id.divider_email_input);
    this.tvAlertFigure = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_alert_figure);
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailBinding bind(@NonNull View rootView) {
    // Records the lookup being tried, so the exception below names the first missing id; a layout
    // that has every earlier view but lacks email_suffix fails with that name.
    int id;
    missingId: {
      // The description and title are required only as a layout check; neither is passed on to the
      // binding.
      id = R.id.bind_email_des;
      TextView bindEmailDes = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bindEmailDes == null) {
        break missingId;
      }

      id = R.id.bind_email_title;
      TextView bindEmailTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout btnSendCode = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.current_email_title;
      TextView currentEmailTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (currentEmailTitle == null) {
        break missingId;
      }

      id = R.id.edit_current_email;
      AppCompatEditText editCurrentEmail = (AppCompatEditText) CommonUtils.findViewByIdRecursive(rootView, id);
      if (editCurrentEmail == null) {
        break missingId;
      }

      id = R.id.edit_current_email_container;
      LinearLayout editCurrentEmailContainer = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (editCurrentEmailContainer == null) {
        break missingId;
      }

      id = R.id.edit_new_email;
      AutoCompleteEditText editNewEmail = (AutoCompleteEditText) CommonUtils.findViewByIdRecursive(rootView, id);
      if (editNewEmail == null) {
        break missingId;
      }

      id = R.id.edit_new_email_container;
      ConstraintLayout editNewEmailContainer = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (editNewEmailContainer == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar emailLoadingProgress = (ProgressBar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (emailLoadingProgress == null) {
        break missingId;
      }

      id = R.id.email_suffix;
      TextView emailSuffix = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (emailSuffix == null) {
        break missingId;
      }

      id = R.id.new_email_title;
      TextView newEmailTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (newEmailTitle == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, so btnSendCode becomes
      // sendCodeButton and editNewEmail becomes newEmailEdit.
      return new BindEmailBinding((ConstraintLayout) rootView, btnSendCode, editCurrentEmail, editCurrentEmailContainer, editNewEmail, editNewEmailContainer, emailLoadingProgress, emailSuffix, sendStatus);
    }
    // Reached just when a lookup came back null; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
