/*
 * Collects typed views for a layout that holds an EpoxyRecyclerView, a SwipeRefreshLayout, a
 * StatusLayout and a Toolbar under a CoordinatorLayout root. bind casts the root first, then finds
 * five ids from it in a fixed order. It either builds the binding or throws naming the first id
 * that returned null. There is no inflate method, so callers pass an already inflated root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import group.deny.app.widgets.StatusLayout;

public final class MissionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final EpoxyRecyclerView missionList;

  @NonNull
  public final SwipeRefreshLayout missionRefresh;

  @NonNull
  public final StatusLayout missionStatus;

  @NonNull
  public final Toolbar toolbar;

  public MissionBinding(@NonNull CoordinatorLayout root, @NonNull EpoxyRecyclerView missionList,
      @NonNull SwipeRefreshLayout missionRefresh, @NonNull StatusLayout missionStatus,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.missionList = missionList;
    this.missionRefresh = missionRefresh;
    this.missionStatus = missionStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static MissionBinding bind(@NonNull View rootView) {
    // Casting before any lookup means a root of the wrong type throws ClassCastException before
    // the missing-view check can run.
    CoordinatorLayout root = (CoordinatorLayout) rootView;
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides the error. If mission_list and toolbar are both absent, only
      // mission_list is named, since toolbar is never reached.
      id = R.id.mission_list;
      EpoxyRecyclerView missionList = (EpoxyRecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionList != null) {
        id = R.id.mission_refresh;
        SwipeRefreshLayout missionRefresh = (SwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView, id);
        if (missionRefresh != null) {
          id = R.id.mission_status;
          StatusLayout missionStatus = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
          if (missionStatus != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
            if (toolbar != null) {
              // topPanel is required for success but then dropped; the binding keeps no reference
              // to it.
              id = R.id.topPanel;
              AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
              if (topPanel != null) {
                return new MissionBinding(root, missionList,
                    missionRefresh, missionStatus, toolbar);
              }
            }
          }
        }
      }
      // Only a null lookup gets here, since success returns from the innermost if.
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
