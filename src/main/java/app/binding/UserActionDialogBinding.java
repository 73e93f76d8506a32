/*
 * Gives typed access to a dialog layout whose FrameLayout root holds cancel and check text views,
 * a cover image, a description and a title. Only bind is offered. It looks up five IDs, throwing a
 * NullPointerException that names the first one missing, and builds the binding with the root
 * serving as both rootView and container.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class UserActionDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView check;

  /**
   * Not looked up by ID: bind sets it to the very same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public UserActionDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView check, @NonNull FrameLayout container, @NonNull AppCompatImageView cover,
      @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.check = check;
    this.container = container;
    this.cover = cover;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // The order is cancel, check, cover, desc, title. If cancel is absent, bind throws naming
    // dialog_action_cancel before any cast is attempted.
    missingId: {
      id = R.id.dialog_action_cancel;
      TextView cancel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      TextView check = CommonUtils.findViewByIdRecursive(rootView, id);
      if (check == null) {
        break missingId;
      }

      // Once cancel and check are found, a root that is not a FrameLayout throws a
      // ClassCastException here, before cover, desc and title are even looked up.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.user_action_cover;
      AppCompatImageView cover = CommonUtils.findViewByIdRecursive(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.user_action_desc;
      TextView desc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView title = CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This second cast yields the same object as container, so both fields refer to one view.
      return new UserActionDialogBinding((FrameLayout) rootView, cancel, check, container, cover,
          desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
