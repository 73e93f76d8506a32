/*
 * Binds a gift list screen rooted in a CoordinatorLayout. bind resolves eight ids in a fixed order
 * and builds the holder only when all of them resolve. The first null result ends the search and
 * becomes a NullPointerException naming that id. The topPanel AppBarLayout is checked for
 * presence, but the binding does not keep it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;
import group.deny.app.widgets.StatusLayout;

public final class GiftListBinding2 implements ViewBinding {

  public final CoordinatorLayout rootView;

  public final RecyclerView list;

  public final ScrollChildSwipeRefreshLayout refresh;

  public final StatusLayout state;

  public final AppCompatTextView sendGift;

  public final Toolbar toolbar;

  public final FrameLayout successFrame;

  public final AppCompatImageView successImage;

  /**
   * refresh comes before list here, which differs from the field order, so construct directly only
   * by following this parameter list.
   */
  public GiftListBinding2(CoordinatorLayout rootView,
      ScrollChildSwipeRefreshLayout refresh, RecyclerView list,
      StatusLayout state, FrameLayout successFrame,
      AppCompatImageView successImage, AppCompatTextView sendGift,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.list = list;
    this.state = state;
    this.successFrame = successFrame;
    this.successImage = successImage;
    this.sendGift = sendGift;
    this.toolbar = toolbar;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  public static GiftListBinding2 bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A labeled block lets every failed lookup jump to the shared error code with id set to the
    // failing view. A successful run returns from inside the block and never reaches that code.
    missingId: {
      id = R.id.gift_list_refresh;
      // The cast trusts the layout's declared class. A different view type under gift_list_refresh
      // throws ClassCastException before the null check runs.
      ScrollChildSwipeRefreshLayout refresh = (ScrollChildSwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.gift_list_refresh);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.gift_list_rv;
      RecyclerView list = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, R.id.gift_list_rv);
      if (list == null) {
        break missingId;
      }

      id = R.id.gift_list_state;
      StatusLayout state = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.gift_list_state);
      if (state == null) {
        break missingId;
      }

      id = R.id.gift_success_frame;
      FrameLayout successFrame = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.gift_success_frame);
      if (successFrame == null) {
        break missingId;
      }

      id = R.id.gift_success_image;
      AppCompatImageView successImage = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.gift_success_image);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.send_gift;
      AppCompatTextView sendGift = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.send_gift);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Required for bind to succeed but not passed to the constructor, so deleting topPanel from
      // the layout still breaks binding.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after every lookup has passed. A different root
      // type is reported as ClassCastException, not as a missing id.
      return new GiftListBinding2((CoordinatorLayout) rootView, refresh, list, state, successFrame,
          successImage, sendGift, toolbar);
    }
    // Uses id from the last assignment before the break. For example, if send_gift is absent, the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
