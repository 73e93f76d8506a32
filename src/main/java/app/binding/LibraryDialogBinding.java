/*
 * Binds a dialog layout rooted in a ConstraintLayout, exposing its cancel and delete buttons, a
 * checkbox with its group and a hint text. bind looks up six views in order and throws a
 * NullPointerException naming the first that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.google.android.material.button.MaterialButton;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class LibraryDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to dialog_library_cancel; deleteButton is bound to dialog_library_delete and deleteHint
   * to dialog_library_delete_hint.
   */
  @NonNull
  public final MaterialButton cancelButton;

  /**
   * checkBox holds dialog_library_check_box and checkBoxGroup holds
   * dialog_library_check_box_group.
   */
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayoutCompat checkBoxGroup;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView deleteHint;

  public LibraryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull AppCompatCheckBox checkBox,
      @NonNull LinearLayoutCompat checkBoxGroup, @NonNull MaterialButton deleteButton,
      @NonNull TextView deleteHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.checkBoxGroup = checkBoxGroup;
    this.deleteButton = deleteButton;
    this.deleteHint = deleteHint;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id naming the failed lookup, which the code after the
    // block turns into the exception message.
    missingId: {
      id = R.id.dialog_library_cancel;
      MaterialButton cancelButton = CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_library_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box;
      AppCompatCheckBox checkBox = CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_library_check_box);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box_group;
      LinearLayoutCompat checkBoxGroup = CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_library_check_box_group);
      if (checkBoxGroup == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete;
      MaterialButton deleteButton = CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_library_delete);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete_hint;
      TextView deleteHint = CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_library_delete_hint);
      if (deleteHint == null) {
        break missingId;
      }

      // The cast sits between lookups: if one of the first five views is missing, a
      // NullPointerException is thrown before the root type is checked, while a root that is not a
      // ConstraintLayout but has those five fails here with ClassCastException even if title_tips
      // is absent.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // title_tips must be present for bind to succeed, though the binding keeps no field for it.
      id = R.id.title_tips;
      TextView titleTips = CommonUtils.findViewByIdRecursive(rootView, R.id.title_tips);
      if (titleTips == null) {
        break missingId;
      }

      return new LibraryDialogBinding(rootView2, cancelButton, checkBox, checkBoxGroup, deleteButton,
          deleteHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
