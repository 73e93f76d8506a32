/*
 * Binds a ranking screen rooted at a CoordinatorLayout. bind resolves five ids in a fixed order
 * and throws a NullPointerException naming the first one that is absent. Otherwise it casts the
 * root and builds an instance whose fields hold exactly the views it found. getRoot returns that
 * same root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentalix.app.R;
import com.fentalix.app.widgets.NestEpoxyRecyclerView;

import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

import androidx.viewbinding.ViewBinding;

public final class RankingBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestEpoxyRecyclerView rankingFragmentList;

  @NonNull
  public final SwipeRefreshLayout rankingFragmentRefresh;

  @NonNull
  public final StatusLayout rankingFragmentState;

  @NonNull
  public final RecyclerView rankingTabList;

  @NonNull
  public final StatusLayout rankingTabState;

  public RankingBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull NestEpoxyRecyclerView rankingFragmentList,
      @NonNull SwipeRefreshLayout rankingFragmentRefresh,
      @NonNull StatusLayout rankingFragmentState, @NonNull RecyclerView rankingTabList,
      @NonNull StatusLayout rankingTabState) {
    this.rootView = rootView;
    this.rankingFragmentList = rankingFragmentList;
    this.rankingFragmentRefresh = rankingFragmentRefresh;
    this.rankingFragmentState = rankingFragmentState;
    this.rankingTabList = rankingTabList;
    this.rankingTabState = rankingTabState;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Every id looked up here becomes a field. No lookup exists only as a presence check.
   */
  @NonNull
  public static RankingBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ranking_fragment_list;
      NestEpoxyRecyclerView rankingFragmentList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingFragmentList == null) {
        break missingId;
      }

      id = R.id.ranking_fragment_refresh;
      SwipeRefreshLayout rankingFragmentRefresh = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingFragmentRefresh == null) {
        break missingId;
      }

      id = R.id.ranking_fragment_state;
      StatusLayout rankingFragmentState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingFragmentState == null) {
        break missingId;
      }

      id = R.id.ranking_tab_list;
      RecyclerView rankingTabList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingTabList == null) {
        break missingId;
      }

      id = R.id.ranking_tab_state;
      StatusLayout rankingTabState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rankingTabState == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a wrong root type surfaces here
      // as ClassCastException. rankingFragmentState and rankingTabState are both StatusLayout, so
      // swapping them in this call would still compile.
      return new RankingBinding2((CoordinatorLayout) rootView, rankingFragmentList,
          rankingFragmentRefresh, rankingFragmentState, rankingTabList, rankingTabState);
    }
    // id still holds the id of the failed lookup. For example, it holds ranking_tab_list's id when
    // the first three views were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
