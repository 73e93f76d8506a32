/*
 * Wraps a layout whose root is a FrameLayout holding a ViewPager2, giving typed access to both.
 * Callers either inflate the layout, which then calls bind, or pass an already inflated root
 * straight to bind.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class BookDetailTopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  public BookDetailTopBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailTopBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind casts;
    // adding it to parent happens on the next lines, and with attachToParent true the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.book_detail_item_top_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailTopBinding bind(@NonNull View rootView) {
    // Set only just before the break, so it is always assigned whenever the code after the block
    // reads it.
    int id;
    missingId: {
      ViewPager2 pager = CommonUtils.findViewByIdRecursive(rootView, R.id.book_detail_item_top_vp);
      if (pager == null) {
        id = R.id.book_detail_item_top_vp;
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new BookDetailTopBinding((FrameLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
