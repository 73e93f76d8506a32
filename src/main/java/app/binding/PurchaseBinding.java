/*
 * Binds the purchase layout, a FrameLayout whose required parts are a loading container, a
 * LoadingView, a product RecyclerView, a status view and a text label. Either inflate overload
 * builds the layout and calls bind. bind checks five ids in order, throws naming the first absent
 * one, and keeps only three of the views it finds.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;
import com.fentalix.app.widgets.LoadingView;

import group.deny.app.widgets.StatusLayout;
import app.util3.CommonUtils;

public final class PurchaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout purchaseLayout;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final StatusLayout productState;

  public PurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout purchaseLayout, @NonNull RecyclerView productList,
      @NonNull StatusLayout productState) {
    this.rootView = rootView;
    this.purchaseLayout = purchaseLayout;
    this.productList = productList;
    this.productState = productState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so passing attachToParent as true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ConstraintLayout found under fl_loading_purchase becomes the purchaseLayout field, so
      // the field and id names do not match.
      id = R.id.fl_loading_purchase;
      ConstraintLayout flLoadingPurchase = CommonUtils.findViewByIdRecursive(rootView, id);
      if (flLoadingPurchase == null) {
        break missingId;
      }

      // lv_loading and tv_purchase are required for bind to succeed, but neither is stored in the
      // binding.
      id = R.id.lv_loading;
      LoadingView lvLoading = CommonUtils.findViewByIdRecursive(rootView, id);
      if (lvLoading == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_page_state;
      StatusLayout productState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (productState == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new PurchaseBinding((FrameLayout) rootView, flLoadingPurchase, productList,
          productState);
    }
    // For example, a layout missing product_page_state gets past three lookups and fails at the
    // fourth, so that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
