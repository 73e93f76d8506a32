/*
 * Binds the five text views of the item_google_play_tips layout under a LinearLayout root. inflate
 * creates the layout, adds it to the parent if asked, and passes the new view to bind. bind looks
 * up the five ids in turn and throws naming the first one whose lookup returns null. Every
 * looked-up view is kept, so each required view is also available as a field.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class SkuTipHelpBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView tipHelp;

  public final TextView tipHelpOne;

  public final TextView tipHelpThree;

  public final TextView tipHelpTips;

  public final TextView tipHelpTwo;

  /**
   * The parameters follow the id order one, three, tips, two rather than numeric order, and all
   * are TextView, so a misordered call still compiles.
   */
  public SkuTipHelpBinding(LinearLayout rootView, TextView tipHelp,
      TextView tipHelpOne, TextView tipHelpThree, TextView tipHelpTips,
      TextView tipHelpTwo) {
    this.rootView = rootView;
    this.tipHelp = tipHelp;
    this.tipHelpOne = tipHelpOne;
    this.tipHelpThree = tipHelpThree;
    this.tipHelpTips = tipHelpTips;
    this.tipHelpTwo = tipHelpTwo;
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form but with no parent, so the view is created detached.
   */
  public static SkuTipHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SkuTipHelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // bind reads this layout, so any change to it must keep the five gp_sku_tip_help ids below, or
    // bind throws.
    View root = inflater.inflate(R.layout.item_google_play_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SkuTipHelpBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.gp_sku_tip_help;
      TextView tipHelp = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tipHelp == null) {
        break missingId;
      }

      id = R.id.gp_sku_tip_help_one;
      TextView tipHelpOne = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tipHelpOne == null) {
        break missingId;
      }

      id = R.id.gp_sku_tip_help_three;
      TextView tipHelpThree = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tipHelpThree == null) {
        break missingId;
      }

      id = R.id.gp_sku_tip_help_tips;
      TextView tipHelpTips = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tipHelpTips == null) {
        break missingId;
      }

      id = R.id.gp_sku_tip_help_two;
      TextView tipHelpTwo = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tipHelpTwo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all the lookups, so a root of another type
      // throws ClassCastException only once every child has been found.
      return new SkuTipHelpBinding((LinearLayout) rootView, tipHelp, tipHelpOne, tipHelpThree,
          tipHelpTips, tipHelpTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
