/*
 * Holds typed references to the views of a layout whose root is a FrameLayout containing a text
 * block, a FlowLayout and an arrow image. The static bind method looks up each child by id in a
 * fixed order. It either builds the holder or throws, naming the first id it could not find; the
 * constructor only stores what it is given.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import elritix.io.component.widget.FlowLayout;

import app.util3.CommonUtils;

public final class BlockFlowBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView block;

  public final FlowLayout flowLayout;

  public final ImageView arrow;

  public BlockFlowBinding(FrameLayout rootView, TextView block,
      FlowLayout flowLayout, ImageView arrow) {
    this.rootView = rootView;
    this.block = block;
    this.flowLayout = flowLayout;
    this.arrow = arrow;
  }

  @Override
  public final FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout. Otherwise the cast in the return throws ClassCastException,
   * but only after all three lookups succeed. A view that is found under an id but has a different
   * type throws ClassCastException at its own cast.
   */
  public static BlockFlowBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.block;
      TextView block = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      FlowLayout flowLayout = (FlowLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      return new BlockFlowBinding((FrameLayout) rootView, block, flowLayout, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
