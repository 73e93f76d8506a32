/*
 * Binds the flow_layout layout, whose root is itself the FlowLayout. No child lookup is needed,
 * and both fields point at the same view.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.FlowLayout;
import com.fentalix.app.R;

public final class FlowLayoutBinding implements ViewBinding {
  @NonNull
  public final FlowLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  public FlowLayoutBinding(@NonNull FlowLayout rootView, @NonNull FlowLayout flowLayout) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public FlowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. Passing attachToParent as
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.flow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowLayoutBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView. Without this check, casting null would
    // succeed and the binding would be built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FlowLayout flowLayout = (FlowLayout) rootView;

    return new FlowLayoutBinding(flowLayout, flowLayout);
  }
}
