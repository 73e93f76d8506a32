/*
 * Holds the views of the download list screen: the list, its status layout, the toolbar and the
 * selection checkboxes and containers. There is no inflate method, so the layout must be inflated
 * elsewhere and its root handed to bind. bind finds every required id under that root and throws
 * naming the first one it cannot find; otherwise it builds the binding. The root must be a
 * CoordinatorLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class DownloadListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppCompatCheckBox downloadDeleteCheckbox;

  public final RecyclerView downloadList;

  public final StatusLayout downloadListState;

  public final AppCompatCheckBox selectAll;

  public final FrameLayout selectAllGroup;

  public final ConstraintLayout selectGroup;

  public final FrameLayout taskDelete;

  public final Toolbar toolbar;

  /**
   * Parameters come in a different order from the fields, and callers must match it as bind does.
   * Several parameters share a type (two FrameLayouts, two AppCompatCheckBoxes), so swapping them
   * would still compile.
   */
  public DownloadListBinding(FrameLayout selectAllGroup, FrameLayout taskDelete,
      AppCompatCheckBox downloadDeleteCheckbox, AppCompatCheckBox selectAll,
      Toolbar toolbar, ConstraintLayout selectGroup,
      CoordinatorLayout rootView, RecyclerView downloadList,
      StatusLayout downloadListState) {
    this.rootView = rootView;
    this.downloadDeleteCheckbox = downloadDeleteCheckbox;
    this.downloadList = downloadList;
    this.downloadListState = downloadListState;
    this.selectAll = selectAll;
    this.selectAllGroup = selectAllGroup;
    this.selectGroup = selectGroup;
    this.taskDelete = taskDelete;
    this.toolbar = toolbar;
  }

  @Override
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow a fixed order, so when several views are missing, only the earliest in this
   * sequence appears in the exception message.
   */
  public static DownloadListBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.download_delete_checkbox;
      AppCompatCheckBox downloadDeleteCheckbox = CommonUtils.findViewByIdRecursive(rootView, id);
      if (downloadDeleteCheckbox == null) {
        break missingId;
      }

      id = R.id.download_list;
      RecyclerView downloadList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.download_list_state;
      StatusLayout downloadListState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (downloadListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAll = CommonUtils.findViewByIdRecursive(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_group;
      FrameLayout selectAllGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (selectAllGroup == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = CommonUtils.findViewByIdRecursive(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.task_delete;
      FrameLayout taskDelete = CommonUtils.findViewByIdRecursive(rootView, id);
      if (taskDelete == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel must exist for bind to succeed, but the binding has no field for it.
      id = R.id.topPanel;
      AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, so a root of another type throws
      // ClassCastException even when every lookup succeeded.
      return new DownloadListBinding(selectAllGroup, taskDelete, downloadDeleteCheckbox, selectAll,
          toolbar, selectGroup, (CoordinatorLayout) rootView, downloadList, downloadListState);
    }
    // Reached only through a break, and id then names the view that was not found. For example, it
    // is R.id.select_group if that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
