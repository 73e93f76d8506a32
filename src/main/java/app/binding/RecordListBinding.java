/*
 * Inflates or binds the subscribe_record_frag screen: a CoordinatorLayout with an app bar, a
 * record list inside a swipe-refresh wrapper, a status layout and a toolbar. inflate hands the new
 * view to bind, which checks five ids in order and throws with the resource name of the first
 * missing id. The constructor takes the toolbar first, so bind's call must follow the constructor
 * signature, not the field order.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;

import group.deny.app.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

public final class RecordListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recordListView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout recordRefresh;

  @NonNull
  public final StatusLayout subPageState;

  @NonNull
  public final Toolbar toolbar;

  /**
   * toolbar comes first here although it is the last field, so positional callers must follow this
   * signature.
   */
  public RecordListBinding(@NonNull Toolbar toolbar, @NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recordListView,
      @NonNull ScrollChildSwipeRefreshLayout recordRefresh,
      @NonNull StatusLayout subPageState) {
    this.rootView = rootView;
    this.recordListView = recordListView;
    this.recordRefresh = recordRefresh;
    this.subPageState = subPageState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach stays false so that inflate returns the new root, which bind needs; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.subscribe_record_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // appbar is checked first, so a layout missing it reports appbar even if later ids are also
    // missing.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.record_list_view;
      RecyclerView recordListView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recordListView == null) {
        break missingId;
      }

      id = R.id.record_refresh;
      ScrollChildSwipeRefreshLayout recordRefresh = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recordRefresh == null) {
        break missingId;
      }

      id = R.id.sub_page_state;
      StatusLayout subPageState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (subPageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new RecordListBinding(toolbar, (CoordinatorLayout) rootView, recordListView,
          recordRefresh, subPageState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
