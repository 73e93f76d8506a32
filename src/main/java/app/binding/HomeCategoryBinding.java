/*
 * Binds the home_category layout, a HorizontalScrollView holding a LinearLayout container. Either
 * inflate overload builds the layout and calls bind, which requires home_category_container and
 * throws if it is absent.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class HomeCategoryBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  public HomeCategoryBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout categoryContainer, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCategoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation means parent only shapes the layout params. When
    // attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_category_container;
      LinearLayout categoryContainer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      // rootView and scrollView are the same object, namely the root cast to HorizontalScrollView.
      // A root of any other type throws ClassCastException.
      return new HomeCategoryBinding((HorizontalScrollView) rootView, categoryContainer,
          (HorizontalScrollView) rootView);
    }
    // Only the container is looked up, so this message can only name home_category_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
