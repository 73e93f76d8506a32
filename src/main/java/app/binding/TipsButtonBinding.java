/*
 * Binds a small ConstraintLayout holding a button and a tips text view, both AppCompatTextViews.
 * bind finds btn and then tips, throws a NullPointerException naming whichever is absent first,
 * and otherwise casts the root and constructs the binding, which getRoot returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class TipsButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the btn ID, not an ID named button.
   */
  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final AppCompatTextView tips;

  public TipsButtonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView button,
      @NonNull AppCompatTextView tips) {
    this.rootView = rootView;
    this.button = button;
    this.tips = tips;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsButtonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new TipsButtonBinding((ConstraintLayout) rootView, button, tips);
    }
    // If only tips is missing, id already holds R.id.tips and the message ends in id/tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
