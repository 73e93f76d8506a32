/*
 * Binds the home page layout rooted in a ConstraintLayout. bind looks up six views in order,
 * throws a NullPointerException naming the first one that is absent, and otherwise hands all of
 * them with the cast root to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import com.fentalix.app.widgets.NestEpoxyRecyclerView;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the home page views: the list, the pull-to-refresh layout, the rewards layout and its
 * close image, the status layout and the top bar.
 */
public final class HomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestEpoxyRecyclerView list;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refresh;

  @NonNull
  public final FrameLayout rewards;

  @NonNull
  public final ImageView rewardsClose;

  @NonNull
  public final StatusLayout state;

  /**
   * Typed as a plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View topBar;

  public HomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestEpoxyRecyclerView list, @NonNull ScrollChildSwipeRefreshLayout refresh,
      @NonNull FrameLayout rewards, @NonNull ImageView rewardsClose, @NonNull StatusLayout state,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.list = list;
    this.refresh = refresh;
    this.rewards = rewards;
    this.rewardsClose = rewardsClose;
    this.state = state;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id of the view that was
    // missing, which the lines below resolve to a resource name.
    int id;
    missingId: {
      id = R.id.home_page_list;
      NestEpoxyRecyclerView homePageList = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_list);
      if (homePageList == null) {
        break missingId;
      }

      id = R.id.home_page_refresh;
      ScrollChildSwipeRefreshLayout homePageRefresh = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_refresh);
      if (homePageRefresh == null) {
        break missingId;
      }

      id = R.id.home_page_rewards;
      FrameLayout homePageRewards = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_rewards);
      if (homePageRewards == null) {
        break missingId;
      }

      id = R.id.home_page_rewards_close;
      ImageView homePageRewardsClose = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_rewards_close);
      if (homePageRewardsClose == null) {
        break missingId;
      }

      id = R.id.home_page_state;
      StatusLayout homePageState = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_state);
      if (homePageState == null) {
        break missingId;
      }

      id = R.id.home_page_top_bar;
      // Passes id, which was just set to R.id.home_page_top_bar, so the lookup is the same as
      // naming the constant.
      View homePageTopBar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageTopBar == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a missing view is reported as
      // NullPointerException before a root of the wrong type would raise ClassCastException.
      return new HomePageBinding((ConstraintLayout) rootView, homePageList, homePageRefresh,
          homePageRewards, homePageRewardsClose, homePageState, homePageTopBar);
    }
    // With home_page_rewards missing, for example, id still holds R.id.home_page_rewards when the
    // loop of checks breaks, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
