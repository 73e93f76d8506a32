/*
 * Binds a list screen's EpoxyRecyclerView, SwipeRefreshLayout, StatusLayout and Toolbar from a
 * layout rooted in a CoordinatorLayout. bind looks up five ids in order and throws at the first
 * missing one. The topPanel AppBarLayout must exist but is not kept, so only the root reaches it.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util3.CommonUtils;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeMoreBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final EpoxyRecyclerView list;

  public final SwipeRefreshLayout refreshLayout;

  public final StatusLayout statusLayout;

  public final Toolbar toolbar;

  /**
   * Accepts whatever it is given: the non-null guarantee comes only from bind, so a direct caller
   * must pass real views.
   */
  public HomeMoreBinding(CoordinatorLayout rootView, EpoxyRecyclerView list,
      SwipeRefreshLayout refreshLayout, StatusLayout statusLayout,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * On success the root is cast to CoordinatorLayout, so a root of any other type fails even when
   * every child view is present.
   */
  public static HomeMoreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.home_more_list;
      EpoxyRecyclerView homeMoreList = (EpoxyRecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (homeMoreList == null) {
        break missingId;
      }

      id = R.id.home_more_refresh;
      SwipeRefreshLayout homeMoreRefresh = (SwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (homeMoreRefresh == null) {
        break missingId;
      }

      id = R.id.home_more_state;
      StatusLayout homeMoreState = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (homeMoreState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel is cast to AppBarLayout only so it can be checked; a view with this id but
      // another type makes the cast throw instead of reaching the null branch.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new HomeMoreBinding((CoordinatorLayout) rootView, homeMoreList, homeMoreRefresh,
          homeMoreState, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
