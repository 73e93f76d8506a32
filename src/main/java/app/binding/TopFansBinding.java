/*
 * Binds a top fans panel: three name texts, three ShapeableImageView heads and the reward
 * containers numbered two and three. bind checks twelve ids in alphabetical id order and throws at
 * the first missing one. The three rank icons and top_fans_reward1 must exist but are not kept.
 * The digit in each field name matches its id, so fansName2 comes from textView_fansName2.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class TopFansBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView fansName1;

  public final TextView fansName2;

  public final TextView fansName3;

  public final ShapeableImageView fansHead1;

  public final ShapeableImageView fansHead2;

  public final ShapeableImageView fansHead3;

  /**
   * No reward field has the digit 1; top_fans_reward1 is only checked inside bind.
   */
  public final RelativeLayout fansReward2;

  public final RelativeLayout fansReward3;

  /**
   * Nine views of three types, each group passed in digit order (rewards 2 then 3); the views in
   * each group share a type, so a swap compiles silently.
   */
  public TopFansBinding(ConstraintLayout rootView, TextView fansName1,
      TextView fansName2, TextView fansName3,
      ShapeableImageView fansHead1, ShapeableImageView fansHead2,
      ShapeableImageView fansHead3, RelativeLayout fansReward2,
      RelativeLayout fansReward3) {
    this.rootView = rootView;
    this.fansName1 = fansName1;
    this.fansName2 = fansName2;
    this.fansName3 = fansName3;
    this.fansHead1 = fansHead1;
    this.fansHead2 = fansHead2;
    this.fansHead3 = fansHead3;
    this.fansReward2 = fansReward2;
    this.fansReward3 = fansReward3;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static TopFansBinding bind(View rootView) {
    int id;
    missingId: {
      // The rank icons are checked in the order one, three, two, so if both two and three are
      // missing, the error names icon_fan_rank_three.
      id = R.id.icon_fan_rank_one;
      ImageView iconFanRankOne = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (iconFanRankOne == null) {
        break missingId;
      }

      id = R.id.icon_fan_rank_three;
      ImageView iconFanRankThree = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (iconFanRankThree == null) {
        break missingId;
      }

      id = R.id.icon_fan_rank_two;
      ImageView iconFanRankTwo = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (iconFanRankTwo == null) {
        break missingId;
      }

      id = R.id.textView_fansName1;
      TextView fansName1 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (fansName1 == null) {
        break missingId;
      }

      id = R.id.textView_fansName2;
      TextView fansName2 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (fansName2 == null) {
        break missingId;
      }

      id = R.id.textView_fansName3;
      TextView fansName3 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (fansName3 == null) {
        break missingId;
      }

      id = R.id.top_fans_head1;
      ShapeableImageView fansHead1 = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (fansHead1 == null) {
        break missingId;
      }

      id = R.id.top_fans_head2;
      ShapeableImageView fansHead2 = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (fansHead2 == null) {
        break missingId;
      }

      id = R.id.top_fans_head3;
      ShapeableImageView fansHead3 = (ShapeableImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (fansHead3 == null) {
        break missingId;
      }

      // Required but unused: a layout that drops this reward container fails here, with its id in
      // the message.
      id = R.id.top_fans_reward1;
      RelativeLayout topFansReward1 = (RelativeLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topFansReward1 == null) {
        break missingId;
      }

      id = R.id.top_fans_reward2;
      RelativeLayout fansReward2 = (RelativeLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (fansReward2 == null) {
        break missingId;
      }

      id = R.id.top_fans_reward3;
      RelativeLayout fansReward3 = (RelativeLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (fansReward3 == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new TopFansBinding((ConstraintLayout) rootView, fansName1, fansName2, fansName3,
          fansHead1, fansHead2, fansHead3, fansReward2, fansReward3);
    }
    // Example: if only textView_fansName2 is missing, the three icon checks and fansName1 pass, id
    // is left as textView_fansName2, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
