/*
 * Binds the base_load_failed layout, a FrameLayout root with one TextView found by tv_load_failed.
 * inflate loads the layout without attaching it, adds it to parent when asked, and calls bind.
 * bind builds the binding or throws a NullPointerException naming the ID when the text view is
 * absent.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class LoadFailedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView loadFailed;

  public LoadFailedBinding(@NonNull FrameLayout rootView, @NonNull TextView loadFailed) {
    this.rootView = rootView;
    this.loadFailed = loadFailed;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadFailedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView on it throws.
    View root = inflater.inflate(R.layout.base_load_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadFailedBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.tv_load_failed;
      TextView loadFailed = CommonUtils.findViewByIdRecursive(rootView, id);
      if (loadFailed == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new LoadFailedBinding((FrameLayout) rootView, loadFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
