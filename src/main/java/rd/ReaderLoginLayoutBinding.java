/*
 * Gives typed access to the views of the reader_login_layout resource. Either inflate overload
 * produces the layout's root and passes it to bind, which looks up the five child views by id and
 * builds the binding, or throws if any is absent. bind can also be called on a view inflated
 * elsewhere. All fields are final and set once in the private constructor, so a binding keeps the
 * same views for its whole life.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.framework.common.ui.reader_group.widgets.TailorView;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the reader login page: its themed container, shadow and title, and the login and last-read buttons.
 */
public final class ReaderLoginLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView lastReadButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TailorView loginShadow;

  @NonNull
  public final TextView loginTitle;

  private ReaderLoginLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView lastReadButton, @NonNull TextView loginButton, @NonNull LinearLayout loginContainer, @NonNull TailorView loginShadow, @NonNull TextView loginTitle) {
    this.rootView = rootView;
    this.lastReadButton = lastReadButton;
    this.loginButton = loginButton;
    this.loginContainer = loginContainer;
    this.loginShadow = loginShadow;
    this.loginTitle = loginTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and LayoutInflater gives it no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderLoginLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false makes LayoutInflater return the layout's own root rather than
    // parent, which bind needs, so attaching is then done by hand. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.reader_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static ReaderLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just tried, so the
    // code after the block knows which view was missing.
    missingId: {
      id = R.id.last_read_button;
      TextView lastReadButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (lastReadButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_shadow;
      TailorView loginShadow = CommonUtils.findViewByIdRecursive(rootView, id);
      if (loginShadow == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new ReaderLoginLayoutBinding((FrameLayout) rootView, lastReadButton, loginButton, loginContainer, loginShadow, loginTitle);
    }
    // For example, if login_button is absent, id equals R.id.login_button and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
