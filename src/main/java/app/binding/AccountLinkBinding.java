/*
 * Binds the views of an account-linking layout: a coordinator-layout root, a toolbar, an email row
 * and four provider rows, each with a name text, a switch and a container. The static bind method
 * looks up every required view under the given root in a fixed order. It either builds an instance
 * holding the kept views or throws as soon as one lookup returns null. Instances only hold final
 * references: callers get the root back through getRoot and reach child views through the public
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class AccountLinkBinding implements ViewBinding {
  /**
   * The root of the bound hierarchy; bind fills it by casting the view it was given, so it is that
   * same object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView appleName;

  @NonNull
  public final SwitchCompat appleSwitch;

  @NonNull
  public final FrameLayout bindEmail;

  @NonNull
  public final TextView emailName;

  @NonNull
  public final TextView facebookName;

  @NonNull
  public final SwitchCompat facebookSwitch;

  @NonNull
  public final TextView googleName;

  @NonNull
  public final SwitchCompat googleSwitch;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final SwitchCompat lineSwitch;

  @NonNull
  public final ConstraintLayout linkToApple;

  @NonNull
  public final ConstraintLayout linkToFacebook;

  @NonNull
  public final ConstraintLayout linkToGoogle;

  @NonNull
  public final ConstraintLayout linkToLine;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each reference as given, with no checks of its own; bind is the path that makes sure
   * none of them is null.
   */
  public AccountLinkBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView appleName,
      @NonNull SwitchCompat appleSwitch, @NonNull FrameLayout bindEmail,
      @NonNull TextView emailName, @NonNull TextView facebookName,
      @NonNull SwitchCompat facebookSwitch, @NonNull TextView googleName,
      @NonNull SwitchCompat googleSwitch, @NonNull TextView lineName,
      @NonNull SwitchCompat lineSwitch, @NonNull ConstraintLayout linkToApple,
      @NonNull ConstraintLayout linkToFacebook, @NonNull ConstraintLayout linkToGoogle,
      @NonNull ConstraintLayout linkToLine, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appleName = appleName;
    this.appleSwitch = appleSwitch;
    this.bindEmail = bindEmail;
    this.emailName = emailName;
    this.facebookName = facebookName;
    this.facebookSwitch = facebookSwitch;
    this.googleName = googleName;
    this.googleSwitch = googleSwitch;
    this.lineName = lineName;
    this.lineSwitch = lineSwitch;
    this.linkToApple = linkToApple;
    this.linkToFacebook = linkToFacebook;
    this.linkToGoogle = linkToGoogle;
    this.linkToLine = linkToLine;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, typed as the concrete layout class rather
   * than plain View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each view by ID under rootView and returns a binding, or stops at the first lookup
   * that yields null and throws a NullPointerException naming that ID's resource entry. Example:
   * if apple_switch is absent, the apple_name lookup succeeds, then id holds R.id.apple_switch,
   * the break fires, and the message ends with that ID's resource name.
   */
  @NonNull
  public static AccountLinkBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it identifies the view that was not found.
    int id;
    // Labeled block: every failed check breaks out of it to the error path below, while the
    // success path returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.apple_name;
      TextView appleName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (appleName == null) {
        break missingId;
      }

      id = R.id.apple_switch;
      SwitchCompat appleSwitch = CommonUtils.findViewByIdRecursive(rootView, id);
      if (appleSwitch == null) {
        break missingId;
      }

      // Title views like this one must exist, but the binding keeps no field for them; removing
      // one from the layout makes bind throw.
      id = R.id.apple_title;
      TextView appleTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (appleTitle == null) {
        break missingId;
      }

      id = R.id.bind_email;
      FrameLayout bindEmail = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bindEmail == null) {
        break missingId;
      }

      id = R.id.email_name;
      TextView emailName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (emailName == null) {
        break missingId;
      }

      id = R.id.facebook_name;
      TextView facebookName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (facebookName == null) {
        break missingId;
      }

      id = R.id.facebook_switch;
      SwitchCompat facebookSwitch = CommonUtils.findViewByIdRecursive(rootView, id);
      if (facebookSwitch == null) {
        break missingId;
      }

      id = R.id.facebook_title;
      TextView facebookTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (facebookTitle == null) {
        break missingId;
      }

      id = R.id.google_name;
      TextView googleName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (googleName == null) {
        break missingId;
      }

      id = R.id.google_switch;
      SwitchCompat googleSwitch = CommonUtils.findViewByIdRecursive(rootView, id);
      if (googleSwitch == null) {
        break missingId;
      }

      id = R.id.google_title;
      TextView googleTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (googleTitle == null) {
        break missingId;
      }

      id = R.id.line_name;
      TextView lineName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_switch;
      SwitchCompat lineSwitch = CommonUtils.findViewByIdRecursive(rootView, id);
      if (lineSwitch == null) {
        break missingId;
      }

      id = R.id.line_title;
      TextView lineTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.link_to_apple;
      ConstraintLayout linkToApple = CommonUtils.findViewByIdRecursive(rootView, id);
      if (linkToApple == null) {
        break missingId;
      }

      id = R.id.link_to_facebook;
      ConstraintLayout linkToFacebook = CommonUtils.findViewByIdRecursive(rootView, id);
      if (linkToFacebook == null) {
        break missingId;
      }

      id = R.id.link_to_google;
      ConstraintLayout linkToGoogle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (linkToGoogle == null) {
        break missingId;
      }

      id = R.id.link_to_line;
      ConstraintLayout linkToLine = CommonUtils.findViewByIdRecursive(rootView, id);
      if (linkToLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar is required in the same way, even though only the toolbar is stored.
      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails here
      // with ClassCastException after all lookups have passed.
      return new AccountLinkBinding((CoordinatorLayout) rootView, appleName, appleSwitch, bindEmail,
          emailName, facebookName, facebookSwitch, googleName, googleSwitch, lineName, lineSwitch,
          linkToApple, linkToFacebook, linkToGoogle, linkToLine, toolbar);
    }
    // Turns the numeric ID into its full resource name for the message; this line is reached only
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
