/*
 * Binds a feed detail screen: a coordinator root holding a recycler list inside a refresh layout,
 * a status layout, a reply submit label and a toolbar. bind casts the root first, then checks six
 * IDs in order and throws naming the first missing one. The app bar under topPanel must exist but
 * is not kept. The constructor takes its arguments in a different order from the fields, and bind
 * follows the constructor's order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;

import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

public final class FeedDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView feedDetailList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout feedDetailRefresh;

  @NonNull
  public final StatusLayout feedDetailStatus;

  @NonNull
  public final AppCompatTextView feedReplySubmit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters start with the reply label and the toolbar, followed by the root, list, refresh
   * layout and status layout; callers must pass views in this order, not in field order.
   */
  public FeedDetailBinding(@NonNull AppCompatTextView feedReplySubmit, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout rootView, @NonNull RecyclerView feedDetailList,
      @NonNull ScrollChildSwipeRefreshLayout feedDetailRefresh,
      @NonNull StatusLayout feedDetailStatus) {
    this.rootView = rootView;
    this.feedDetailList = feedDetailList;
    this.feedDetailRefresh = feedDetailRefresh;
    this.feedDetailStatus = feedDetailStatus;
    this.feedReplySubmit = feedReplySubmit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before any missing view can be reported.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

      id = R.id.feed_detail_list;
      RecyclerView feedDetailList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (feedDetailList == null) {
        break missingId;
      }

      id = R.id.feed_detail_refresh;
      ScrollChildSwipeRefreshLayout feedDetailRefresh = (ScrollChildSwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (feedDetailRefresh == null) {
        break missingId;
      }

      id = R.id.feed_detail_status;
      StatusLayout feedDetailStatus = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (feedDetailStatus == null) {
        break missingId;
      }

      id = R.id.feed_reply_submit;
      AppCompatTextView feedReplySubmit = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (feedReplySubmit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last check: a layout lacking only topPanel still fails, though the binding keeps no field
      // for the app bar.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new FeedDetailBinding(feedReplySubmit, toolbar, rootView2, feedDetailList,
          feedDetailRefresh, feedDetailStatus);
    }
    // id is the ID of the failed lookup, e.g. R.id.feed_reply_submit when the reply label is the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
