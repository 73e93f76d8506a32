/*
 * Gives a card-style user-action dialog typed access to its cancel and check controls, cover
 * image, description and title. bind finds the five ids in order, stops at the first one that is
 * absent and reports its resource name. When all exist, every found view is kept and the root is
 * cast to CardView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class DialogUserActionBinding implements ViewBinding {
  /**
   * Returned by getRoot, and typed as CardView because bind casts the given root to it.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView check;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public DialogUserActionBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView check, @NonNull AppCompatImageView cover, @NonNull TextView desc,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.check = check;
    this.cover = cover;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public final CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserActionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      TextView dialogActionCancel = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogActionCancel == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      TextView dialogActionCheck = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogActionCheck == null) {
        break missingId;
      }

      id = R.id.user_action_cover;
      AppCompatImageView userActionCover = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (userActionCover == null) {
        break missingId;
      }

      id = R.id.user_action_desc;
      TextView userActionDesc = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (userActionDesc == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView userActionTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (userActionTitle == null) {
        break missingId;
      }

      // The argument order follows the constructor: cancel, check, cover, desc, title. A root that
      // is not a CardView throws ClassCastException here, after all lookups passed.
      return new DialogUserActionBinding((CardView) rootView, dialogActionCancel, dialogActionCheck, userActionCover, userActionDesc, userActionTitle);
    }
    // Reached only by a break from the block above, since a full match returns first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
