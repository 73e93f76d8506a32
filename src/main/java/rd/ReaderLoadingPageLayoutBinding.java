/*
 * Inflates the reader loading page and wraps its root, a FrameLayout, with no child lookups. bind
 * therefore cannot report a missing view.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

/**
 * Binds the reader loading page, which looks up no child views.
 */
public final class ReaderLoadingPageLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Private; bind is the only caller.
   */
  private ReaderLoadingPageLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderLoadingPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderLoadingPageLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView afterward is optional, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.reader_loading_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The root is the only view; a root of another class throws ClassCastException. */
  @NonNull
  public static ReaderLoadingPageLayoutBinding bind(@NonNull View rootView) {
    return new ReaderLoadingPageLayoutBinding((FrameLayout) rootView);
  }
}
