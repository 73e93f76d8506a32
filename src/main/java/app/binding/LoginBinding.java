/*
 * Holds the views of a login screen: a background view, a TailorView, a title and two button text
 * views, all under a ConstraintLayout root. The caller inflates the layout and passes its root to
 * bind. bind looks up the five IDs in order and constructs the binding only if every one is found.
 * Otherwise it throws a NullPointerException whose message carries the missing view's resource
 * name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.ui.reader_group.widgets.TailorView;
import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any type with ID login_bg satisfies bind.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView facebookButton;

  @NonNull
  public final TailorView markBackground;

  @NonNull
  public final TextView title;

  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull TextView loginButton, @NonNull TextView facebookButton,
      @NonNull TailorView markBackground, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.loginButton = loginButton;
    this.facebookButton = facebookButton;
    this.markBackground = markBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id is assigned before each lookup, so the throw below reports the lookup that failed. For
    // example, a layout without login_facebook_btn yields a message ending in that resource name,
    // even if login_mark_bg is also missing.
    missingId: {
      id = R.id.login_bg;
      View background = CommonUtils.findViewByIdRecursive(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_facebook_btn;
      TextView facebookButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.login_mark_bg;
      TailorView markBackground = CommonUtils.findViewByIdRecursive(rootView, id);
      if (markBackground == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView title = CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the root to be one, or a ClassCastException follows.
      return new LoginBinding((ConstraintLayout) rootView, background, loginButton, facebookButton,
          markBackground, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
