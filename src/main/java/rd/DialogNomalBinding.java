/*
 * Inflates the plain two-button dialog and binds its title, description, positive and negative
 * text views as final fields. Each inflate overload ends in bind, which resolves the four ids in a
 * fixed order. bind returns a binding only when all four are found and otherwise throws, naming
 * the first id missing. The ids and the field set match the update dialog binding; only the layout
 * inflated differs.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the plain dialog: title, description and its two buttons.
 */
public final class DialogNomalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final TextView dialogPositive;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private DialogNomalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogDesc, @NonNull TextView dialogNegative, @NonNull TextView dialogPositive, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogDesc = dialogDesc;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNomalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNomalBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView afterward keeps bind working on the inflated root, and a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_nomal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static DialogNomalBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks with id still set to the failed lookup; if dialog_positive is absent,
    // the message names it even when dialog_title is also missing.
    missingId: {
      id = R.id.dialog_desc;
      TextView dialogDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_negative;
      TextView dialogNegative = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      TextView dialogPositive = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogNomalBinding((ConstraintLayout) rootView, dialogDesc, dialogNegative, dialogPositive, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
