/*
 * Binds an already inflated product-list screen: a CoordinatorLayout holding a list, a status
 * layout and a toolbar. bind checks four ids, the last being the app bar topPanel. It throws
 * NullPointerException with the name of the first missing id, and otherwise returns a binding with
 * three child fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util3.CommonUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

public final class ProductListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EpoxyRecyclerView productList;

  @NonNull
  public final StatusLayout productPageState;

  @NonNull
  public final Toolbar toolbar;

  public ProductListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView productList, @NonNull StatusLayout productPageState,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.productList = productList;
    this.productPageState = productPageState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // Checks run product_list, product_page_state, toolbar, topPanel, so with both toolbar and
    // topPanel absent the error names toolbar.
    missingId: {
      id = R.id.product_list;
      EpoxyRecyclerView productList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_page_state;
      StatusLayout productPageState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (productPageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; any other root type fails this cast with
      // ClassCastException.
      return new ProductListBinding((CoordinatorLayout) rootView, productList, productPageState,
          toolbar);
    }
    // e.g. a layout without product_page_state throws "Missing required view with ID:
    // com.fentalix.app:id/product_page_state".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
