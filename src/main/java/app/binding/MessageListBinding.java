/*
 * Binds a message-list screen whose root is a CoordinatorLayout. It collects the list, its refresh
 * wrapper, two status layouts, the toolbar and a nested binding for the header. bind is the only
 * factory: it resolves seven ids in order and hands the header view to MessageHeaderBinding.bind
 * as soon as it is found. It throws naming the first id that is absent, and the app bar id
 * topPanel is the last one checked.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util3.CommonUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;

import group.deny.app.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

public final class MessageListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This is a nested binding rather than a plain view, so callers reach the header's children
   * through headerRoot's own fields.
   */
  @NonNull
  public final MessageHeaderBinding headerRoot;

  @NonNull
  public final EpoxyRecyclerView messageList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout messageListRefresh;

  @NonNull
  public final StatusLayout messageListState;

  @NonNull
  public final StatusLayout messagePageState;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Callers supply a header binding that is already built, not the raw header view.
   */
  public MessageListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MessageHeaderBinding headerRoot, @NonNull EpoxyRecyclerView messageList,
      @NonNull ScrollChildSwipeRefreshLayout messageListRefresh,
      @NonNull StatusLayout messageListState, @NonNull StatusLayout messagePageState,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerRoot = headerRoot;
    this.messageList = messageList;
    this.messageListRefresh = messageListRefresh;
    this.messageListState = messageListState;
    this.messagePageState = messagePageState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    missingId: {
      id = R.id.header_root;
      View headerRoot = CommonUtils.findViewByIdRecursive(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // message_list is checked.
      MessageHeaderBinding binding_headerRoot = MessageHeaderBinding.bind(headerRoot);

      id = R.id.message_list;
      EpoxyRecyclerView messageList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_list_refresh;
      ScrollChildSwipeRefreshLayout messageListRefresh = CommonUtils.findViewByIdRecursive(rootView, id);
      if (messageListRefresh == null) {
        break missingId;
      }

      // message_list_state and message_page_state are both StatusLayout, so only their distinct
      // ids keep the two fields from being mixed up.
      id = R.id.message_list_state;
      StatusLayout messageListState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (messageListState == null) {
        break missingId;
      }

      id = R.id.message_page_state;
      StatusLayout messagePageState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (messagePageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new MessageListBinding((CoordinatorLayout) rootView, binding_headerRoot, messageList,
          messageListRefresh, messageListState, messagePageState, toolbar);
    }
    // Only the first missing id in lookup order is reported, e.g. "Missing required view with ID:
    // com.fentalix.app:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
