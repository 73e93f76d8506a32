/*
 * Binds the views of a filter list screen: a filter row, a search filter text view, an Epoxy list
 * inside a swipe-refresh container with its status layout, and a toolbar. The layout is inflated
 * elsewhere and its root passed to bind. bind resolves every required id beneath that root before
 * constructing the binding, and throws with the resource name of the first id it cannot find.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class FilterListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final LinearLayoutCompat filterGroup;

  public final EpoxyRecyclerView recyclerView;

  public final AppCompatTextView searchFilter;

  public final StatusLayout statusLayout;

  public final SwipeRefreshLayout tagListRefresh;

  public final Toolbar toolbar;

  /**
   * Parameter order differs from field order, and bind passes its arguments in this order.
   */
  public FilterListBinding(AppCompatTextView searchFilter, LinearLayoutCompat filterGroup,
      Toolbar toolbar, CoordinatorLayout rootView, SwipeRefreshLayout tagListRefresh,
      EpoxyRecyclerView recyclerView, StatusLayout statusLayout) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.recyclerView = recyclerView;
    this.searchFilter = searchFilter;
    this.statusLayout = statusLayout;
    this.tagListRefresh = tagListRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The root view must be a CoordinatorLayout; the cast happens only after every lookup passes.
   */
  public static FilterListBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = CommonUtils.findViewByIdRecursive(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tag_list_refresh;
      SwipeRefreshLayout tagListRefresh = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tagListRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Required for bind to succeed, although no field keeps it.
      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new FilterListBinding(searchFilter, filterGroup, toolbar,
          (CoordinatorLayout) rootView, tagListRefresh, recyclerView, statusLayout);
    }
    // id holds the id of the lookup that failed, for example R.id.status_layout when only the
    // status layout is missing. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
