/*
 * Inflates the reader error page and binds its single retry text view. The inflate overloads end
 * in bind, which either finds error_retry or throws naming it.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the reader error page and its retry button.
 */
public final class ReaderErrorLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView errorRetry;

  /**
   * Private; only bind constructs, after error_retry is found.
   */
  private ReaderErrorLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView errorRetry) {
    this.rootView = rootView;
    this.errorRetry = errorRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; the optional addView afterward keeps bind on the inflated root,
    // and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.reader_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static ReaderErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, the only id the error path can report is error_retry.
      id = R.id.error_retry;
      TextView errorRetry = CommonUtils.findViewByIdRecursive(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ReaderErrorLayoutBinding((FrameLayout) rootView, errorRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
