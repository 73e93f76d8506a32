/*
 * Binds a list screen rooted in a CoordinatorLayout, with a toolbar, a divider, a refresh layout,
 * a RecyclerView and a status layout. bind walks six lookups in order, throwing a
 * NullPointerException with the resource name of the first absent view, then builds the binding
 * with the cast root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import app.util3.CommonUtils;
import com.fentalix.app.R;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class SameAuthorListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Bound to the id divider; typed as a plain View.
   */
  @NonNull
  public final View divider;

  /**
   * Bound to same_author_list_list; refresh and state come from same_author_list_refresh and
   * same_author_list_state.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final StatusLayout state;

  @NonNull
  public final Toolbar toolbar;

  public SameAuthorListBinding(@NonNull CoordinatorLayout rootView, @NonNull View divider,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refresh,
      @NonNull StatusLayout state, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.list = list;
    this.refresh = refresh;
    this.state = state;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SameAuthorListBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = CommonUtils.findViewByIdRecursive(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.same_author_list_list;
      RecyclerView sameAuthorListList = CommonUtils.findViewByIdRecursive(rootView, R.id.same_author_list_list);
      if (sameAuthorListList == null) {
        break missingId;
      }

      id = R.id.same_author_list_refresh;
      SwipeRefreshLayout sameAuthorListRefresh = CommonUtils.findViewByIdRecursive(rootView, R.id.same_author_list_refresh);
      if (sameAuthorListRefresh == null) {
        break missingId;
      }

      id = R.id.same_author_list_state;
      StatusLayout sameAuthorListState = CommonUtils.findViewByIdRecursive(rootView, R.id.same_author_list_state);
      if (sameAuthorListState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel has to exist for bind to succeed, but it is not stored in the binding.
      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // Only after all six lookups pass is the root cast; a root that is not a CoordinatorLayout
      // then throws ClassCastException.
      return new SameAuthorListBinding((CoordinatorLayout) rootView, divider, sameAuthorListList,
          sameAuthorListRefresh, sameAuthorListState, toolbar);
    }
    // The message is the fixed prefix followed by the resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
