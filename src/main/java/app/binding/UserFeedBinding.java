/*
 * Binds a user feed screen: a CoordinatorLayout root with a header text, a Toolbar, and a
 * RecyclerView that sits alongside a swipe-refresh container and a StatusLayout. bind casts the
 * root first, then looks up six IDs in order and throws a NullPointerException naming the first
 * absent one. On success it passes five views and the root to the constructor, whose argument
 * order differs from the field order, and getRoot returns that root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;

import group.deny.app.widgets.StatusLayout;

public final class UserFeedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView feedHeaderText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView userFeedList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout userFeedRefresh;

  @NonNull
  public final StatusLayout userFeedStatus;

  /**
   * The root is the third argument, after the header text and toolbar, so positional callers must
   * follow this order.
   */
  public UserFeedBinding(@NonNull AppCompatTextView feedHeaderText, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView userFeedList,
      @NonNull ScrollChildSwipeRefreshLayout userFeedRefresh,
      @NonNull StatusLayout userFeedStatus) {
    this.rootView = rootView;
    this.feedHeaderText = feedHeaderText;
    this.toolbar = toolbar;
    this.userFeedList = userFeedList;
    this.userFeedRefresh = userFeedRefresh;
    this.userFeedStatus = userFeedStatus;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFeedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException at once instead of with a missing-ID error.
    int id;
    missingId: {
      id = R.id.feed_header_text;
      AppCompatTextView feedHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (feedHeaderText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel must exist or bind throws, though the constructor takes no AppBarLayout.
      id = R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.user_feed_list;
      RecyclerView userFeedList = ViewBindings.findChildViewById(rootView, id);
      if (userFeedList == null) {
        break missingId;
      }

      id = R.id.user_feed_refresh;
      ScrollChildSwipeRefreshLayout userFeedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (userFeedRefresh == null) {
        break missingId;
      }

      id = R.id.user_feed_status;
      StatusLayout userFeedStatus = ViewBindings.findChildViewById(rootView, id);
      if (userFeedStatus == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the root third.
      return new UserFeedBinding(feedHeaderText, toolbar, rootLayout, userFeedList,
          userFeedRefresh, userFeedStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
