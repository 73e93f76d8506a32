/*
 * Binds a dialog layout holding a title, a list and a cancel button. bind looks up five ids in
 * order, stops at the first missing one and throws a NullPointerException carrying that id's
 * resource name. Only three of the found views, plus the root, go into the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class DialogTypeFourBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  public DialogTypeFourBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTypeFourBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break out of this block, it identifies the
    // view that was not found.
    missingId: {
      id = R.id.dialog_action_cancel;
      TextView cancelButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // dialog_hint_time_group and dialog_type4_img are checked for presence only. Removing either
      // from the layout makes bind fail, even though the binding exposes neither.
      id = R.id.dialog_hint_time_group;
      ConstraintLayout dialogHintTimeGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogHintTimeGroup == null) {
        break missingId;
      }

      id = R.id.dialog_type4_img;
      AppCompatImageView dialogTypeImg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogTypeImg == null) {
        break missingId;
      }

      id = R.id.dialog_type4_list;
      RecyclerView list = CommonUtils.findViewByIdRecursive(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView title = CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new DialogTypeFourBinding((ConstraintLayout) rootView, cancelButton, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
