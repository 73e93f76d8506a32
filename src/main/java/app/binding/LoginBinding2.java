/*
 * Binds a login screen rooted in a CoordinatorLayout. bind casts the root first, then checks nine
 * ids in order. It keeps the description, hint, Facebook container, Google and Line image views
 * and the toolbar. The first id whose lookup returns null is named in a thrown
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

public final class LoginBinding2 implements ViewBinding {

  public final CoordinatorLayout rootView;

  public final TextView des;

  public final ConstraintLayout facebookLogin;

  public final AppCompatImageView googleLogin;

  public final TextView hint;

  public final AppCompatImageView lineLogin;

  public final Toolbar toolbar;

  public LoginBinding2(CoordinatorLayout rootView, TextView des,
      ConstraintLayout facebookLogin, AppCompatImageView googleLogin,
      TextView hint, AppCompatImageView lineLogin, Toolbar toolbar) {
    this.rootView = rootView;
    this.des = des;
    this.facebookLogin = facebookLogin;
    this.googleLogin = googleLogin;
    this.hint = hint;
    this.lineLogin = lineLogin;
    this.toolbar = toolbar;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  public static LoginBinding2 bind(View rootView) {
    // The root is cast before any lookup, so a root that is not a CoordinatorLayout throws
    // ClassCastException before a single id is checked. This differs from bindings that cast at
    // the end.
    CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks to the shared error code below with id already set. When every view
    // is found, the method returns inside the block.
    missingId: {
      id = R.id.login_des;
      TextView des = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.login_des);
      if (des == null) {
        break missingId;
      }

      id = R.id.login_facebook;
      ConstraintLayout facebookLogin = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.login_facebook);
      if (facebookLogin == null) {
        break missingId;
      }

      // The Facebook image and text must exist for bind to succeed, yet only the enclosing
      // ConstraintLayout is kept in the binding.
      id = R.id.login_facebook_img;
      AppCompatImageView facebookImg = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.login_facebook_img);
      if (facebookImg == null) {
        break missingId;
      }

      id = R.id.login_facebook_text;
      TextView facebookText = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.login_facebook_text);
      if (facebookText == null) {
        break missingId;
      }

      id = R.id.login_google;
      AppCompatImageView googleLogin = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.login_google);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView hint = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.login_hint);
      if (hint == null) {
        break missingId;
      }

      id = R.id.login_line;
      AppCompatImageView lineLogin = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.login_line);
      if (lineLogin == null) {
        break missingId;
      }

      // The logo is required in the same way: it is checked for presence and then dropped.
      id = R.id.login_logo;
      AppCompatImageView logo = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.login_logo);
      if (logo == null) {
        break missingId;
      }

      // The toolbar is looked up last, so if both login_line and toolbar are missing, the
      // exception names login_line.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new LoginBinding2(rootLayout, des, facebookLogin, googleLogin, hint,
          lineLogin, toolbar);
    }
    // Reached only after a break, with id naming the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
