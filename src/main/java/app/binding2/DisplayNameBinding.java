/*
 * Holds typed references to a constraint-layout root, its text field and its guide text. bind()
 * looks both children up under a given root and fails with a named error if either is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class DisplayNameBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final EditText displayNameEditText;

  @NonNull public final TextView displayNameGuide;

  public DisplayNameBinding(@NonNull ConstraintLayout root,
      @NonNull EditText displayNameEditText, @NonNull TextView displayNameGuide) {
    this.root = root;
    this.displayNameEditText = displayNameEditText;
    this.displayNameGuide = displayNameGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DisplayNameBinding bind(@NonNull View rootView) {
    // Each lookup writes its resource id here first, so when a null result breaks out of the
    // block, the exception below names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.displayNameEditText;
      EditText displayNameEditText = CommonUtils.findViewByIdRecursive(rootView, id);
      if (displayNameEditText == null) {
        break missingId;
      }

      id = R.id.displayNameGuide;
      TextView displayNameGuide = CommonUtils.findViewByIdRecursive(rootView, id);
      if (displayNameGuide == null) {
        break missingId;
      }

      // The root itself is cast without a check, so a root that is not a ConstraintLayout fails
      // with ClassCastException instead.
      return new DisplayNameBinding((ConstraintLayout) rootView, displayNameEditText,
          displayNameGuide);
    }
    throw new NullPointerException(
      "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
