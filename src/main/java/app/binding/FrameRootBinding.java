package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only a FrameLayout root.
 */
public final class FrameRootBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FrameRootBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRootBinding bind(@NonNull View rootView) {
    // Null fails here, since the annotation is not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws ClassCastException.
    return new FrameRootBinding((FrameLayout) rootView);
  }
}
