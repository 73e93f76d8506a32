/*
 * Binds a common list-screen shell with a coordinator root, toolbar, swipe-refresh container,
 * status layout and recycler, to typed fields. bind verifies five IDs in sequence, keeps four of
 * them plus the root, and throws a NullPointerException naming the first absent ID. The returned
 * binding is immutable.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class RecyclerRefreshToolbarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Filled from the view with ID toolbar, cast to the androidx Toolbar type.
   */
  @NonNull
  public final Toolbar toolbar;

  public RecyclerRefreshToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StatusLayout statusLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRefreshToolbarBinding bind(@NonNull View rootView) {
    // Left holding the failing ID when a break leaves the labelled block.
    int id;
    missingId: {
      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel must exist for bind to succeed, though the binding has no field for it.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Cast at the end, so a root that is not a CoordinatorLayout throws ClassCastException only
      // after all five IDs were found.
      return new RecyclerRefreshToolbarBinding((CoordinatorLayout) rootView, recyclerView,
          refreshLayout, statusLayout, toolbar);
    }
    // Example: if status_layout is absent, id is R.id.status_layout at the break, and its
    // package:type/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
