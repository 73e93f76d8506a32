/*
 * Wraps the dia_language_selected_item layout, whose ConstraintLayout root is the only view it
 * holds. inflate builds the row, adds it to the parent only when asked, and hands it to bind,
 * which just casts the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

/**
 * Binds one row of the language list.
 */
public final class DiaLanguageSelectedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Private, so instances come only from bind.
   */
  private DiaLanguageSelectedItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaLanguageSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaLanguageSelectedItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated unattached and added by hand, so bind gets the row itself and not the
    // parent.
    View root = inflater.inflate(R.layout.dia_language_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The root is the only view; a root of another class throws ClassCastException. */
  @NonNull
  public static DiaLanguageSelectedItemBinding bind(@NonNull View rootView) {
    return new DiaLanguageSelectedItemBinding((ConstraintLayout) rootView);
  }
}
