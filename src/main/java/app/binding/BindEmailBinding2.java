/*
 * Holds typed references to the views of an email-binding layout so callers can reach them without
 * repeated lookups. The static bind method walks a fixed sequence of view ids under a given root.
 * The first id that cannot be found aborts the whole binding with a NullPointerException naming
 * that resource. Only when every lookup succeeds does it call the constructor, which stores each
 * view in a final field; getRoot then hands back the top-level ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;
import com.fentalix.app.ui.settings.email.view.AutoCompleteEditText;

import app.util3.CommonUtils;

public final class BindEmailBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bindEmailDes;

  @NonNull
  public final ConstraintLayout sendCodeButton;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final AutoCompleteEditText editEmail;

  @NonNull
  public final ConstraintLayout editEmailContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView sendStatus;

  public BindEmailBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView bindEmailDes,
      @NonNull ConstraintLayout sendCodeButton, @NonNull ImageView clearText,
      @NonNull AutoCompleteEditText editEmail, @NonNull ConstraintLayout editEmailContainer,
      @NonNull ProgressBar loadingProgress, @NonNull TextView sendStatus) {
    this.rootView = rootView;
    this.bindEmailDes = bindEmailDes;
    this.sendCodeButton = sendCodeButton;
    this.clearText = clearText;
    this.editEmail = editEmail;
    this.editEmailContainer = editEmailContainer;
    this.loadingProgress = loadingProgress;
    this.sendStatus = sendStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id is
    // assigned before each lookup so that, after a break, it still holds the id that failed.
    missingId: {
      id = R.id.bind_email_des;
      TextView bindEmailDes = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bindEmailDes == null) {
        break missingId;
      }

      // bind_email_title must exist under the root even though the binding keeps no field for it,
      // so a layout without it fails to bind.
      id = R.id.bind_email_title;
      TextView bindEmailTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout sendCodeButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AutoCompleteEditText editEmail = CommonUtils.findViewByIdRecursive(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      ConstraintLayout editEmailContainer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar loadingProgress = CommonUtils.findViewByIdRecursive(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = CommonUtils.findViewByIdRecursive(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout itself; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new BindEmailBinding2((ConstraintLayout) rootView, bindEmailDes, sendCodeButton,
          clearText, editEmail, editEmailContainer, loadingProgress, sendStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so if clear_text is
    // missing the message ends with that entry name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
