/*
 * Binds the views of a seven-day check-in card: a reward image and a reward count text for each
 * day, plus a check-in button, its container, a rules button and a header background. It can
 * inflate item_mission_check_in itself or bind a view that is already inflated. Both paths end in
 * bind, which looks up each id in turn and fails with a NullPointerException naming the first one
 * that is absent. The constructor only copies the found views into final fields, and getRoot
 * returns the root ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;
import com.fentalix.app.widgets.CustomDrawableTextView;

import app.util3.CommonUtils;

public final class CheckInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View cartTitleBg;

  @NonNull
  public final CustomDrawableTextView checkIn;

  @NonNull
  public final FrameLayout checkInBtnParent;

  @NonNull
  public final AppCompatImageButton checkRule;

  @NonNull
  public final AppCompatImageView dayFiveIv;

  @NonNull
  public final AppCompatImageView dayFourIv;

  @NonNull
  public final AppCompatImageView dayOneIv;

  @NonNull
  public final AppCompatImageView daySevenIv;

  @NonNull
  public final AppCompatImageView daySixIv;

  @NonNull
  public final AppCompatImageView dayThreeIv;

  @NonNull
  public final AppCompatImageView dayTwoIv;

  @NonNull
  public final AppCompatTextView dayFiveRewardsCount;

  @NonNull
  public final AppCompatTextView dayFourRewardsCount;

  @NonNull
  public final AppCompatTextView dayOneRewardsCount;

  @NonNull
  public final AppCompatTextView daySevenRewardsCount;

  @NonNull
  public final AppCompatTextView daySixRewardsCount;

  @NonNull
  public final AppCompatTextView dayThreeRewardsCount;

  @NonNull
  public final AppCompatTextView dayTwoRewardsCount;

  /**
   * Seven parameters share the AppCompatImageView type and seven share AppCompatTextView, so the
   * compiler cannot catch a swapped argument. The call in bind must match this order exactly; for
   * example, dayFiveIv comes before dayFourIv.
   */
  public CheckInBinding(@NonNull ConstraintLayout rootView, @NonNull View cartTitleBg,
      @NonNull CustomDrawableTextView checkIn, @NonNull FrameLayout checkInBtnParent,
      @NonNull AppCompatImageButton checkRule, @NonNull AppCompatImageView dayFiveIv,
      @NonNull AppCompatImageView dayFourIv, @NonNull AppCompatImageView dayOneIv,
      @NonNull AppCompatImageView daySevenIv, @NonNull AppCompatImageView daySixIv,
      @NonNull AppCompatImageView dayThreeIv, @NonNull AppCompatImageView dayTwoIv,
      @NonNull AppCompatTextView dayFiveRewardsCount,
      @NonNull AppCompatTextView dayFourRewardsCount,
      @NonNull AppCompatTextView dayOneRewardsCount,
      @NonNull AppCompatTextView daySevenRewardsCount, @NonNull AppCompatTextView daySixRewardsCount,
      @NonNull AppCompatTextView dayThreeRewardsCount,
      @NonNull AppCompatTextView dayTwoRewardsCount) {
    this.rootView = rootView;
    this.cartTitleBg = cartTitleBg;
    this.checkIn = checkIn;
    this.checkInBtnParent = checkInBtnParent;
    this.checkRule = checkRule;
    this.dayFiveIv = dayFiveIv;
    this.dayFourIv = dayFourIv;
    this.dayOneIv = dayOneIv;
    this.daySevenIv = daySevenIv;
    this.daySixIv = daySixIv;
    this.dayThreeIv = dayThreeIv;
    this.dayTwoIv = dayTwoIv;
    this.dayFiveRewardsCount = dayFiveRewardsCount;
    this.dayFourRewardsCount = dayFourRewardsCount;
    this.dayOneRewardsCount = dayOneRewardsCount;
    this.daySevenRewardsCount = daySevenRewardsCount;
    this.daySixRewardsCount = daySixRewardsCount;
    this.dayThreeRewardsCount = dayThreeRewardsCount;
    this.dayTwoRewardsCount = dayTwoRewardsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckInBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, but attachToRoot is always
    // false here. inflate therefore returns the layout's own root rather than the parent, and any
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.item_mission_check_in, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout missing any required id fails here with
    // the same exception as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static CheckInBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup and breaks out of this labeled block on a null result.
    // After a break, id still names the failing view, and none of the later ids are tried.
    missingId: {
      id = R.id.cart_title_bg;
      View cartTitleBg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (cartTitleBg == null) {
        break missingId;
      }

      id = R.id.check_in;
      CustomDrawableTextView checkIn = CommonUtils.findViewByIdRecursive(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.check_in_btn_parent;
      FrameLayout checkInBtnParent = CommonUtils.findViewByIdRecursive(rootView, id);
      if (checkInBtnParent == null) {
        break missingId;
      }

      // check_in_content must be present for binding to succeed, though no field keeps it; the
      // same holds for tv_title at the end of the chain.
      id = R.id.check_in_content;
      LinearLayout checkInContent = CommonUtils.findViewByIdRecursive(rootView, id);
      if (checkInContent == null) {
        break missingId;
      }

      id = R.id.check_rule;
      AppCompatImageButton checkRule = CommonUtils.findViewByIdRecursive(rootView, id);
      if (checkRule == null) {
        break missingId;
      }

      id = R.id.day_five_iv;
      AppCompatImageView dayFiveIv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayFiveIv == null) {
        break missingId;
      }

      id = R.id.day_four_iv;
      AppCompatImageView dayFourIv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayFourIv == null) {
        break missingId;
      }

      id = R.id.day_one_iv;
      AppCompatImageView dayOneIv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayOneIv == null) {
        break missingId;
      }

      id = R.id.day_seven_iv;
      AppCompatImageView daySevenIv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (daySevenIv == null) {
        break missingId;
      }

      id = R.id.day_six_iv;
      AppCompatImageView daySixIv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (daySixIv == null) {
        break missingId;
      }

      id = R.id.day_three_iv;
      AppCompatImageView dayThreeIv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayThreeIv == null) {
        break missingId;
      }

      id = R.id.day_two_iv;
      AppCompatImageView dayTwoIv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayTwoIv == null) {
        break missingId;
      }

      // The reward-count views carry a tv_ prefix on their ids while the fields drop it, so
      // searching for a field name will not find its id here.
      id = R.id.tv_day_five_rewards_count;
      AppCompatTextView dayFiveRewardsCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayFiveRewardsCount == null) {
        break missingId;
      }

      id = R.id.tv_day_four_rewards_count;
      AppCompatTextView dayFourRewardsCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayFourRewardsCount == null) {
        break missingId;
      }

      id = R.id.tv_day_one_rewards_count;
      AppCompatTextView dayOneRewardsCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayOneRewardsCount == null) {
        break missingId;
      }

      id = R.id.tv_day_seven_rewards_count;
      AppCompatTextView daySevenRewardsCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (daySevenRewardsCount == null) {
        break missingId;
      }

      id = R.id.tv_day_six_rewards_count;
      AppCompatTextView daySixRewardsCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (daySixRewardsCount == null) {
        break missingId;
      }

      id = R.id.tv_day_three_rewards_count;
      AppCompatTextView dayThreeRewardsCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayThreeRewardsCount == null) {
        break missingId;
      }

      id = R.id.tv_day_two_rewards_count;
      AppCompatTextView dayTwoRewardsCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dayTwoRewardsCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the cast requires the bound
      // root itself to be a ConstraintLayout.
      return new CheckInBinding((ConstraintLayout) rootView, cartTitleBg, checkIn, checkInBtnParent,
          checkRule, dayFiveIv, dayFourIv, dayOneIv, daySevenIv, daySixIv, dayThreeIv, dayTwoIv,
          dayFiveRewardsCount, dayFourRewardsCount, dayOneRewardsCount, daySevenRewardsCount,
          daySixRewardsCount, dayThreeRewardsCount, dayTwoRewardsCount);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // last id tried, so a missing tv_day_six_rewards_count is reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
