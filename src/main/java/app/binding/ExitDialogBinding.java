/*
 * Binds a dialog's already inflated view, rooted at a ConstraintLayout, and exposes its cancel and
 * confirm MaterialButtons. bind requires four ids, checked in order from exit_cancel to exit_ok,
 * and throws on the first absent one. Callers inflate the layout themselves.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton exitCancel;

  @NonNull
  public final MaterialButton exitOk;

  public ExitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton exitCancel,
      @NonNull MaterialButton exitOk) {
    this.rootView = rootView;
    this.exitCancel = exitCancel;
    this.exitOk = exitOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exit_cancel;
      MaterialButton exitCancel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitCancel == null) {
        break missingId;
      }

      // exit_display and exit_hint_group must both exist with these types for bind to succeed,
      // though only the two buttons end up in fields.
      id = R.id.exit_display;
      TextView exitDisplay = CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitDisplay == null) {
        break missingId;
      }

      id = R.id.exit_hint_group;
      LinearLayoutCompat exitHintGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitHintGroup == null) {
        break missingId;
      }

      id = R.id.exit_ok;
      MaterialButton exitOk = CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitOk == null) {
        break missingId;
      }

      return new ExitDialogBinding((ConstraintLayout) rootView, exitCancel, exitOk);
    }
    // Because exit_cancel is checked first and exit_ok last, a layout missing both reports
    // exit_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
