/*
 * Wraps a recharge dialog's view tree in a typed holder. bind looks up each required child id in a
 * fixed order, stops at the first lookup that returns null, and otherwise passes the found views
 * to the constructor. A missing view becomes a NullPointerException carrying the resource name of
 * the failing id. Several ids are only checked for presence, and the two include ids are handed on
 * to ItemEventBinding.bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

public final class DialogRechargeBinding implements ViewBinding {

  public final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView, because bind passes the cast root for both.
   */
  public final FrameLayout container;

  public final TextView couponText;

  public final TextView descText;

  public final ItemEventBinding includeFirst;

  public final ItemEventBinding includeSecond;

  public final AppCompatTextView positiveButton;

  /**
   * Parameters are in a different order from the field declarations, so direct callers must follow
   * this list rather than the field order.
   */
  public DialogRechargeBinding(FrameLayout rootView, TextView couponText, TextView descText,
      AppCompatTextView positiveButton, ItemEventBinding includeFirst,
      ItemEventBinding includeSecond, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.couponText = couponText;
    this.descText = descText;
    this.includeFirst = includeFirst;
    this.includeSecond = includeSecond;
    this.positiveButton = positiveButton;
  }

  @Override
  public final FrameLayout getRoot() {
    return rootView;
  }

  public static DialogRechargeBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set, and a full run
    // returns from inside it. The lines after the block therefore run only on failure. Checks run
    // in source order, so if both dialog_recharge_coupon and dialog_recharge_desc are absent, the
    // message names dialog_recharge_coupon.
    missingId: {
      // bind needs dialog_hint_group, the title, event_group and both guidelines to be present,
      // yet no field keeps them. Removing any of them from the layout makes bind throw.
      id = R.id.dialog_hint_group;
      ConstraintLayout hintGroup = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_hint_group);
      if (hintGroup == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_coupon;
      TextView couponText = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_recharge_coupon);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_desc;
      TextView descText = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_recharge_desc);
      if (descText == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_positive;
      AppCompatTextView positiveButton = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_recharge_positive);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_recharge_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.event_group;
      LinearLayoutCompat eventGroup = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, R.id.event_group);
      if (eventGroup == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = (Guideline) CommonUtils.findViewByIdRecursive(rootView, R.id.guide1);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = (Guideline) CommonUtils.findViewByIdRecursive(rootView, R.id.guide2);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.include1;
      // Fetched as a plain View and given to ItemEventBinding.bind before include2 is looked up,
      // so anything that goes wrong there surfaces before include2 is checked.
      View include1 = CommonUtils.findViewByIdRecursive(rootView, R.id.include1);
      if (include1 == null) {
        break missingId;
      }
      ItemEventBinding includeFirst = ItemEventBinding.bind(include1);

      id = R.id.include2;
      View include2 = CommonUtils.findViewByIdRecursive(rootView, R.id.include2);
      if (include2 == null) {
        break missingId;
      }
      ItemEventBinding includeSecond = ItemEventBinding.bind(include2);

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // FrameLayout fails with ClassCastException instead of the missing-view message.
      FrameLayout rootView1 = (FrameLayout) rootView;

      return new DialogRechargeBinding(rootView1, couponText, descText, positiveButton,
          includeFirst, includeSecond, rootView1);
    }
    // getResourceName turns the numeric id left by the last assignment into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
