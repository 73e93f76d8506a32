package app.binding;

import android.view.View;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SingleRecyclerBinding implements ViewBinding {
  public final EpoxyRecyclerView rootView;

  public final EpoxyRecyclerView recyclerView;

  public SingleRecyclerBinding(EpoxyRecyclerView rootView, EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * No child lookup happens here, so a null root is rejected explicitly. The root must itself be
   * an EpoxyRecyclerView or the cast throws ClassCastException.
   */
  public static SingleRecyclerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) rootView;

    // rootView and recyclerView hold the same object.
    return new SingleRecyclerBinding((EpoxyRecyclerView) rootView, recyclerView);
  }
}
