/*
 * Binds the move-to-folder dialog's views: an add row, cancel and close controls, two plain views
 * and the folder RecyclerView. bind checks seven ids in a fixed order and throws at the first
 * missing one. It keeps six of them, with the root cast to ConstraintLayout; the title must exist
 * but is not stored.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class MoveToFolderDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout addButton;

  public final AppCompatTextView cancelButton;

  public final AppCompatImageView closeButton;

  /**
   * Kept as a plain View with no cast, so a view of any type with the dialog_move_to_folder_diver
   * id satisfies bind.
   */
  public final View divider;

  /**
   * Also kept without a cast; bind only requires that a view with dialog_move_to_folder_first_view
   * exists.
   */
  public final View firstView;

  public final RecyclerView folderList;

  /**
   * divider and firstView are both typed View and sit next to each other, so swapping them in a
   * call compiles and goes unnoticed.
   */
  public MoveToFolderDialogBinding(ConstraintLayout rootView,
      ConstraintLayout addButton, AppCompatTextView cancelButton,
      AppCompatImageView closeButton, View divider, View firstView,
      RecyclerView folderList) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.divider = divider;
    this.firstView = firstView;
    this.folderList = folderList;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static MoveToFolderDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_move_to_folder_add;
      ConstraintLayout dialogAdd = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogAdd == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_cancel;
      AppCompatTextView dialogCancel = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_close;
      AppCompatImageView dialogClose = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      // The divider field is filled from this id, so renaming the id in the layout means updating
      // this line, or bind throws here.
      id = R.id.dialog_move_to_folder_diver;
      View dialogDiver = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogDiver == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_first_view;
      View dialogFirstView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogFirstView == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_rv;
      RecyclerView dialogRv = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogRv == null) {
        break missingId;
      }

      // Checked only: a dialog layout without the title view fails bind at this point, even though
      // no field reads it.
      id = R.id.dialog_move_to_folder_title;
      AppCompatTextView dialogTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new MoveToFolderDialogBinding((ConstraintLayout) rootView, dialogAdd, dialogCancel,
          dialogClose, dialogDiver, dialogFirstView, dialogRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
