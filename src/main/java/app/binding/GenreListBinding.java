/*
 * Binds a genre list screen rooted at a CoordinatorLayout, holding its filter row, toolbar,
 * pull-to-refresh container, Epoxy list and status view. bind looks up seven ids in order and
 * throws naming the first one missing, and only six of the found views are kept in fields. Callers
 * inflate the layout and pass the root in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;
import app.util3.CommonUtils;

public final class GenreListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final EpoxyRecyclerView genreList;

  @NonNull
  public final SwipeRefreshLayout genreRefresh;

  @NonNull
  public final StatusLayout genreState;

  @NonNull
  public final AppCompatTextView searchFilter;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order differs from the field order: searchFilter comes first and rootView
   * fourth. bind passes its arguments in this order, so any new caller must follow the parameter
   * list rather than the field list.
   */
  public GenreListBinding(@NonNull AppCompatTextView searchFilter,
      @NonNull LinearLayoutCompat filterGroup, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout rootView, @NonNull SwipeRefreshLayout genreRefresh,
      @NonNull EpoxyRecyclerView genreList, @NonNull StatusLayout genreState) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.genreList = genreList;
    this.genreRefresh = genreRefresh;
    this.genreState = genreState;
    this.searchFilter = searchFilter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.genre_list_list;
      EpoxyRecyclerView genreList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreList == null) {
        break missingId;
      }

      id = R.id.genre_list_refresh;
      SwipeRefreshLayout genreRefresh = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreRefresh == null) {
        break missingId;
      }

      id = R.id.genre_list_state;
      StatusLayout genreState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (genreState == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = CommonUtils.findViewByIdRecursive(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel, the AppBarLayout, is the last required view. It is not stored, but a layout
      // without it still makes bind throw.
      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeeded. The root must be a
      // CoordinatorLayout or the cast throws ClassCastException.
      return new GenreListBinding(searchFilter, filterGroup, toolbar, (CoordinatorLayout) rootView,
          genreRefresh, genreList, genreState);
    }
    // id holds the lookup that broke out, because earlier ids were found and later ones were never
    // tried. For example, it is genre_list_state when only the status view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
