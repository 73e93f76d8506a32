/*
 * Binds a ConstraintLayout root with one AreaClickView child. bind looks up user_action_cover
 * once; if the result is null, it resolves the id's resource name only on that failure path and
 * throws a NullPointerException. Otherwise it casts the root and builds the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import group.deny.app.widgets.AreaClickView;

import app.util3.CommonUtils;

public final class UserActionCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AreaClickView userActionCover;

  public UserActionCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull AreaClickView userActionCover) {
    this.rootView = rootView;
    this.userActionCover = userActionCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionCoverBinding bind(@NonNull View rootView) {
    AreaClickView userActionCover = CommonUtils.findViewByIdRecursive(rootView, R.id.user_action_cover);
    if (userActionCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.user_action_cover)));
    }

    // The cast throws ClassCastException unless the root is a ConstraintLayout.
    return new UserActionCoverBinding((ConstraintLayout) rootView, userActionCover);
  }
}
