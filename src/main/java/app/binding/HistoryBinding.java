/*
 * Binds a history screen laid out in a CoordinatorLayout. bind checks nine views in a fixed order,
 * stops at the first absent one and throws a NullPointerException naming its resource, and
 * otherwise builds an instance whose fields point at the found views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import app.util3.CommonUtils;
import com.fentalix.app.R;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the view with id history_delete; deleteCheck holds history_delete_cb.
   */
  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final AppCompatCheckBox deleteCheck;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final StatusLayout listState;

  /**
   * Holds select_all; selectAllGroup holds select_all_group and selectGroup holds select_group.
   */
  @NonNull
  public final AppCompatCheckBox selectAllCheck;

  @NonNull
  public final FrameLayout selectAllGroup;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters do not follow field order, and the two FrameLayout parameters and the two checkbox
   * parameters sit side by side, so swapping either pair still compiles but binds the wrong view.
   */
  public HistoryBinding(@NonNull FrameLayout deleteLayout, @NonNull FrameLayout selectAllGroup,
      @NonNull AppCompatCheckBox deleteCheck, @NonNull AppCompatCheckBox selectAllCheck,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout selectGroup,
      @NonNull CoordinatorLayout rootView, @NonNull RecyclerView list,
      @NonNull StatusLayout listState) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.deleteCheck = deleteCheck;
    this.list = list;
    this.listState = listState;
    this.selectAllCheck = selectAllCheck;
    this.selectAllGroup = selectAllGroup;
    this.selectGroup = selectGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // Each step stores the id it is about to look up, so when a lookup returns null and the break
    // leaves the block, the message below names exactly that view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException even when views are also missing.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

      id = R.id.history_delete;
      FrameLayout historyDelete = CommonUtils.findViewByIdRecursive(rootView, R.id.history_delete);
      if (historyDelete == null) {
        break missingId;
      }

      id = R.id.history_delete_cb;
      AppCompatCheckBox historyDeleteCb = CommonUtils.findViewByIdRecursive(rootView, R.id.history_delete_cb);
      if (historyDeleteCb == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = CommonUtils.findViewByIdRecursive(rootView, R.id.history_list);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_state;
      StatusLayout historyListState = CommonUtils.findViewByIdRecursive(rootView, R.id.history_list_state);
      if (historyListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAll = CommonUtils.findViewByIdRecursive(rootView, R.id.select_all);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_group;
      FrameLayout selectAllGroup = CommonUtils.findViewByIdRecursive(rootView, R.id.select_all_group);
      if (selectAllGroup == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = CommonUtils.findViewByIdRecursive(rootView, R.id.select_group);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel must be present too, or binding fails, although the binding stores no reference
      // to it.
      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      return new HistoryBinding(historyDelete, selectAllGroup, historyDeleteCb, selectAll, toolbar,
          selectGroup, rootView2, historyList, historyListState);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so a
    // missing toolbar is reported by the name of R.id.toolbar rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
