/*
 * Binds a tag screen rooted at a FrameLayout with two RecyclerViews, a LinearLayout held as
 * leftRoot and a StatusLayout. bind checks five ids. tag_root must be present, but only leftRoot,
 * the two lists and the state layout are kept with the root. The first null lookup throws a
 * NullPointerException naming that id's resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

public final class TagListBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final LinearLayout leftRoot;

  public final RecyclerView leftList;

  public final RecyclerView rightList;

  public final StatusLayout state;

  public TagListBinding(FrameLayout rootView, LinearLayout leftRoot,
      RecyclerView leftList, RecyclerView rightList,
      StatusLayout state) {
    this.rootView = rootView;
    this.leftRoot = leftRoot;
    this.leftList = leftList;
    this.rightList = rightList;
    this.state = state;
  }

  @Override
  public final FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A missing child is reported before a wrong root type, since the FrameLayout cast runs only in
   * the return statement.
   */
  public static TagListBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.left_root;
      LinearLayout leftRoot = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (leftRoot == null) {
        break missingId;
      }

      id = R.id.tag_left_list;
      RecyclerView leftList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (leftList == null) {
        break missingId;
      }

      id = R.id.tag_right_list;
      RecyclerView rightList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rightList == null) {
        break missingId;
      }

      // Only the presence of this view is checked. A null here fails the bind, but the found view
      // is not passed to the constructor.
      id = R.id.tag_root;
      LinearLayout rootLinearLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rootLinearLayout == null) {
        break missingId;
      }

      id = R.id.tag_state;
      StatusLayout state = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new TagListBinding((FrameLayout) rootView, leftRoot, leftList, rightList, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
