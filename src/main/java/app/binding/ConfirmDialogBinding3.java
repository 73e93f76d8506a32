/*
 * Holds the root ConstraintLayout and four TextViews named title, content, negative and positive.
 * bind looks these up in alphabetical id order and builds the holder. If any lookup gives null, it
 * throws a NullPointerException naming the first such id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class ConfirmDialogBinding3 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView content;

  public final TextView negative;

  public final TextView positive;

  public final TextView title;

  /**
   * All four children are TextViews, so swapping two arguments compiles silently. Keep the order
   * content, negative, positive, title.
   */
  public ConfirmDialogBinding3(ConstraintLayout rootView, TextView content,
      TextView negative, TextView positive, TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a ConstraintLayout throws ClassCastException, but only once all four
   * children are found. A missing child is reported first.
   */
  public static ConfirmDialogBinding3 bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ConfirmDialogBinding3((ConstraintLayout) rootView, content, negative, positive,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
