/*
 * Binds a premium list screen whose LinearLayout root contains an AppBarLayout, a Toolbar, a
 * ScrollChildSwipeRefreshLayout, a StatusLayout and a RecyclerView. bind casts the root before any
 * lookup, then finds five ids in order. It constructs the holder from four of them plus the root,
 * or throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;

import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

public final class PremiumListBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ScrollChildSwipeRefreshLayout refreshLayout;

  public final StatusLayout status;

  public final RecyclerView list;

  public final Toolbar toolbar;

  public PremiumListBinding(LinearLayout rootView,
      ScrollChildSwipeRefreshLayout refreshLayout, StatusLayout status,
      RecyclerView list, Toolbar toolbar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.status = status;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }

  public static PremiumListBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Because this cast comes before the labelled checks, a root that is not a LinearLayout
      // throws ClassCastException before any missing child can be reported.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;

      // The app bar must exist for bind to succeed, but the holder has no field for it.
      id = R.id.lyt_appbar;
      AppBarLayout lytAppbar = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (lytAppbar == null) {
        break missingId;
      }

      id = R.id.premium_list_refresh;
      ScrollChildSwipeRefreshLayout refreshLayout = (ScrollChildSwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.premium_list_status;
      StatusLayout status = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.premium_list_view;
      RecyclerView list = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootLinearLayout is the same object as rootView, already cast at the start of the block.
      return new PremiumListBinding(rootLinearLayout, refreshLayout, status, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
