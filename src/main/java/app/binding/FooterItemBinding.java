/*
 * Creates bindings for a list footer layout that holds a loading icon and a change control. It
 * either inflates footer_item or binds an existing view. Both inflate paths end in bind, which
 * looks up the two children in order and throws naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class FooterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView footerLoading;

  @NonNull
  public final LinearLayoutCompat storeItemChange;

  public FooterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView footerLoading, @NonNull LinearLayoutCompat storeItemChange) {
    this.rootView = rootView;
    this.footerLoading = footerLoading;
    this.storeItemChange = storeItemChange;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params generated from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach; addView below does that only when requested, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FooterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_footer_loading;
      AppCompatImageView footerLoading = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (footerLoading == null) {
        break missingId;
      }

      id = R.id.store_item_change;
      LinearLayoutCompat storeItemChange = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, id);
      if (storeItemChange == null) {
        break missingId;
      }

      return new FooterItemBinding((ConstraintLayout) rootView, footerLoading, storeItemChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
