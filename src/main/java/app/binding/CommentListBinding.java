/*
 * Binds the comment list screen: a CoordinatorLayout root holding a nested rating-layout binding,
 * a swipe-refresh container, a RecyclerView, a StatusLayout, four AppCompatTextViews and a
 * Toolbar. bind looks up ten IDs in order, wraps the included rating layout in its own binding,
 * and casts the root partway through. Nine results plus the root go to the constructor. Any absent
 * ID ends the walk with a NullPointerException naming that ID, and getRoot returns the stored
 * CoordinatorLayout.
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

public final class CommentListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the binding of the included layout, not a raw View, so that layout's children are
   * reached through this nested object.
   */
  @NonNull
  public final BookDetailRatingBinding addCommentLayout;

  @NonNull
  public final ScrollChildSwipeRefreshLayout commentListRefresh;

  @NonNull
  public final RecyclerView commentListRv;

  @NonNull
  public final StatusLayout commentListState;

  @NonNull
  public final AppCompatTextView commentSortLatest;

  @NonNull
  public final AppCompatTextView commentSortLiked;

  @NonNull
  public final AppCompatTextView commentsSize;

  @NonNull
  public final AppCompatTextView continueRead;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Expects the nested BookDetailRatingBinding rather than its root view; the arguments follow the
   * field order, with the root first.
   */
  public CommentListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BookDetailRatingBinding addCommentLayout,
      @NonNull ScrollChildSwipeRefreshLayout commentListRefresh,
      @NonNull RecyclerView commentListRv, @NonNull StatusLayout commentListState,
      @NonNull AppCompatTextView commentSortLatest,
      @NonNull AppCompatTextView commentSortLiked, @NonNull AppCompatTextView commentsSize,
      @NonNull AppCompatTextView continueRead, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addCommentLayout = addCommentLayout;
    this.commentListRefresh = commentListRefresh;
    this.commentListRv = commentListRv;
    this.commentListState = commentListState;
    this.commentSortLatest = commentSortLatest;
    this.commentSortLiked = commentSortLiked;
    this.commentsSize = commentsSize;
    this.continueRead = continueRead;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.add_comment_layout;
      View addCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCommentLayout == null) {
        break missingId;
      }
      // The nested bind runs before the other lookups, so any exception it raises surfaces ahead
      // of an ID missing further down.
      BookDetailRatingBinding binding_addCommentLayout = BookDetailRatingBinding.bind(addCommentLayout);

      id = R.id.comment_list_refresh;
      ScrollChildSwipeRefreshLayout commentListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (commentListRefresh == null) {
        break missingId;
      }

      id = R.id.comment_list_rv;
      RecyclerView commentListRv = ViewBindings.findChildViewById(rootView, id);
      if (commentListRv == null) {
        break missingId;
      }

      id = R.id.comment_list_state;
      StatusLayout commentListState = ViewBindings.findChildViewById(rootView, id);
      if (commentListState == null) {
        break missingId;
      }

      id = R.id.comment_sort_latest;
      AppCompatTextView commentSortLatest = ViewBindings.findChildViewById(rootView, id);
      if (commentSortLatest == null) {
        break missingId;
      }

      id = R.id.comment_sort_liked;
      AppCompatTextView commentSortLiked = ViewBindings.findChildViewById(rootView, id);
      if (commentSortLiked == null) {
        break missingId;
      }

      id = R.id.comments_size;
      AppCompatTextView commentsSize = ViewBindings.findChildViewById(rootView, id);
      if (commentsSize == null) {
        break missingId;
      }

      id = R.id.continue_read;
      AppCompatTextView continueRead = ViewBindings.findChildViewById(rootView, id);
      if (continueRead == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a CoordinatorLayout throws
      // ClassCastException only after the first eight IDs were found, and before toolbar and
      // topPanel are checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout must contain topPanel or bind throws, though the constructor takes no
      // AppBarLayout; this ID is camel-case, unlike the top_panel that PreferenceSelectBinding
      // requires.
      id = R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new CommentListBinding(rootLayout, binding_addCommentLayout,
          commentListRefresh, commentListRv, commentListState, commentSortLatest, commentSortLiked,
          commentsSize, continueRead, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
