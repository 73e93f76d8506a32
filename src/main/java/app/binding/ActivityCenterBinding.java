/*
 * Wraps an already inflated activity-center layout, so callers reach its list, pull-to-refresh
 * wrapper, status view, toolbar and root container through final fields instead of repeated
 * lookups. Callers get an instance from bind, which finds each required child by id under the
 * given root. It stops at the first one that is absent; otherwise it hands the found views to the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class ActivityCenterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Holds the same object as rootView, because bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  public ActivityCenterBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull StatusLayout statusLayout,
      @NonNull FrameLayout container, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break the error names the first missing
    // view.
    int id;
    missingId: {
      id = R.id.actcenter_list;
      RecyclerView list = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.actcenter_refresh;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.actcenter_status;
      StatusLayout statusLayout = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a FrameLayout fails with ClassCastException
      // before the remaining lookups run.
      FrameLayout container = (FrameLayout) rootView;

      // The setting root and the top panel must be present for bind to succeed, but neither is
      // stored in the binding.
      id = R.id.setting_root;
      CoordinatorLayout settingRoot = (CoordinatorLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (settingRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new ActivityCenterBinding((FrameLayout) rootView, list, refreshLayout, statusLayout,
          container, toolbar);
    }
    // Reached only through a break, with id still set to the failing lookup; if the toolbar is
    // absent, for example, the message ends with the resource name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
