/*
 * Binds the payment list screen: a toolbar, a swipe-refresh container, the list and its status
 * layout. It offers only bind, so the layout is inflated elsewhere. bind looks up each required id
 * under the given root in turn, then builds the binding or throws naming the first id it could not
 * find.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;

import app.util3.CommonUtils;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class PaymentListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final RecyclerView paymentList;

  public final StatusLayout paymentPageState;

  public final ScrollChildSwipeRefreshLayout paymentRefresh;

  public final Toolbar toolbar;

  /**
   * Arguments are taken in this order, not in field order, and bind follows it.
   */
  public PaymentListBinding(Toolbar toolbar, CoordinatorLayout rootView,
      RecyclerView paymentList, ScrollChildSwipeRefreshLayout paymentRefresh,
      StatusLayout paymentPageState) {
    this.rootView = rootView;
    this.paymentList = paymentList;
    this.paymentPageState = paymentPageState;
    this.paymentRefresh = paymentRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PaymentListBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The app bar must be present for binding to succeed, but the binding does not keep it.
      id = R.id.appbar;
      AppBarLayout appbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.payment_list;
      RecyclerView paymentList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_page_state;
      StatusLayout paymentPageState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentPageState == null) {
        break missingId;
      }

      id = R.id.payment_refresh;
      ScrollChildSwipeRefreshLayout paymentRefresh = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout means a root of another type throws
      // ClassCastException after the lookups have passed.
      return new PaymentListBinding(toolbar, (CoordinatorLayout) rootView, paymentList,
          paymentRefresh, paymentPageState);
    }
    // Reached only after a break, with id set to the first absent view, for example
    // R.id.payment_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
