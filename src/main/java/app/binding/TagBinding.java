/*
 * Inflates or binds a single tag view from item_book_detail_tag, keeping the FrameLayout root and
 * its TextView.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class TagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tag;

  public TagBinding(@NonNull FrameLayout rootView, @NonNull TextView tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the tag root. A true flag then adds
    // it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_book_detail_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagBinding bind(@NonNull View rootView) {
    // There is just one required child, so a plain if stands in for the labeled block the other
    // bindings use; the error message has the same format.
    int id = R.id.tag;
    TextView tag = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
    if (tag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TagBinding((FrameLayout) rootView, tag);
  }
}
