/*
 * Binds the item_payment_sku_group_layout layout, whose root is itself an Epoxy recycler view. The
 * binding does no child lookups and exposes that one view as both the root and recyclerView.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class SingleRecyclerBinding implements ViewBinding {
  public final EpoxyRecyclerView rootView;

  public final EpoxyRecyclerView recyclerView;

  public SingleRecyclerBinding(EpoxyRecyclerView rootView, EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final EpoxyRecyclerView getRoot() {
    return rootView;
  }

  public static SingleRecyclerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_sku_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only a null root is rejected explicitly. Any other root that is not an EpoxyRecyclerView fails
   * at the cast with ClassCastException.
   */
  public static SingleRecyclerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recyclerView and rootView end up as the same object.
    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) rootView;

    return new SingleRecyclerBinding((EpoxyRecyclerView) rootView, recyclerView);
  }
}
