/*
 * Inflates the batch subscription log layout and keeps four of its children as final fields: a
 * RecyclerView, the swipe-refresh layout around it, a status layout and a toolbar. Every inflate
 * overload ends in the three-argument one, which inflates the root detached and passes it to bind.
 * bind looks each child up by id in a fixed order. It either builds the binding or throws, naming
 * the first id it could not find.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;
import group.deny.app.widgets.StatusLayout;

/**
 * Binds the batch subscription log list: toolbar, pull-to-refresh list and status layout.
 */
public final class BatchSubscribeLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private BatchSubscribeLogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ScrollChildSwipeRefreshLayout refreshLayout, @NonNull StatusLayout statusLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchSubscribeLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchSubscribeLogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // The parent is used only to build layout params; this overload never adds the root to it.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static BatchSubscribeLogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout params, and bind
    // gets the same root either way; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.batch_subscribe_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static BatchSubscribeLogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a null result breaks out with id still naming the
    // missing view; if refresh_layout is absent, recycler_view has already passed and the message
    // names refresh_layout.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      ScrollChildSwipeRefreshLayout refreshLayout = CommonUtils.findViewByIdRecursive(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = CommonUtils.findViewByIdRecursive(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new BatchSubscribeLogBinding((LinearLayout) rootView, recyclerView, refreshLayout, statusLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
