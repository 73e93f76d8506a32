/*
 * Holds the views of the profile_frag layout under a CoordinatorLayout root. These are the
 * toolbar, the user info, nickname, user id and purchase history rows, and the user id text.
 * inflate inflates the layout and passes the root to bind. bind finds the six children with
 * CommonUtils.findViewByIdRecursive in a fixed order and returns a binding only when all exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the profile screen: toolbar, user info, nickname, user id and purchase history rows.
 */
public final class ProfileFragBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView nicknameGroup;

  /**
   * Only the View type is asked of purchase_history_group, so this field carries no click or text
   * API of its own.
   */
  @NonNull
  public final View purchaseHistoryGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ConstraintLayout userIdGroup;

  @NonNull
  public final View userInfoGroup;

  /**
   * Private, so every instance comes from bind, after each of the six views has been found.
   */
  private ProfileFragBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView nicknameGroup, @NonNull View purchaseHistoryGroup, @NonNull Toolbar toolbar, @NonNull TextView userId, @NonNull ConstraintLayout userIdGroup, @NonNull View userInfoGroup) {
    this.rootView = rootView;
    this.nicknameGroup = nicknameGroup;
    this.purchaseHistoryGroup = purchaseHistoryGroup;
    this.toolbar = toolbar;
    this.userId = userId;
    this.userIdGroup = userIdGroup;
    this.userInfoGroup = userInfoGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The screen is inflated unattached and added by hand, so the returned root is the
    // CoordinatorLayout, not the parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.profile_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static ProfileFragBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was not found. Ids
    // are checked in alphabetical order of their names, for example nickname_group before user_id.
    // With several missing, the first by name is reported.
    int id;
    missingId: {
      id = R.id.nickname_group;
      TextView nicknameGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (nicknameGroup == null) {
        break missingId;
      }

      id = R.id.purchase_history_group;
      View purchaseHistoryGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (purchaseHistoryGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = CommonUtils.findViewByIdRecursive(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_id_group;
      ConstraintLayout userIdGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (userIdGroup == null) {
        break missingId;
      }

      id = R.id.user_info_group;
      // user_info_group is asked for only as a plain View, as is purchase_history_group.
      View userInfoGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (userInfoGroup == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; another class throws ClassCastException here, after
      // every child was found.
      return new ProfileFragBinding((CoordinatorLayout) rootView, nicknameGroup, purchaseHistoryGroup, toolbar, userId, userIdGroup, userInfoGroup);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
