/*
 * Binds the exit vouchers layout's views into typed public fields. bind checks nine ids in turn
 * and throws at the first missing one, so the message names the earliest failing id in that order.
 * It keeps five of the found views along with the root, while the content, offerwall hot,
 * offerwall text and title views only have to exist. adsText comes from exit_get_vouchers_ads and
 * missionsText from exit_get_vouchers_missions.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class ExitGetVouchersBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView adsText;

  public final TextView continueButton;

  public final TextView leaveButton;

  public final AppCompatTextView missionsText;

  public final ConstraintLayout offerwallLayout;

  /**
   * The argument order must match the call at the end of bind, because several parameters share a
   * type and a swap would still compile.
   */
  public ExitGetVouchersBinding(ConstraintLayout rootView,
      AppCompatTextView adsText, TextView continueButton,
      TextView leaveButton, AppCompatTextView missionsText,
      ConstraintLayout offerwallLayout) {
    this.rootView = rootView;
    this.adsText = adsText;
    this.continueButton = continueButton;
    this.leaveButton = leaveButton;
    this.missionsText = missionsText;
    this.offerwallLayout = offerwallLayout;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout; otherwise every lookup can succeed and the cast
   * before the constructor still throws ClassCastException.
   */
  public static ExitGetVouchersBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.exit_get_vouchers_ads;
      AppCompatTextView exitGetVouchersAds = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersAds == null) {
        break missingId;
      }

      // Found but dropped after the null check, so removing this view from the layout makes bind
      // throw even though no field uses it.
      id = R.id.exit_get_vouchers_content;
      AppCompatTextView exitGetVouchersContent = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersContent == null) {
        break missingId;
      }

      id = R.id.exit_get_vouchers_continue;
      TextView exitGetVouchersContinue = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersContinue == null) {
        break missingId;
      }

      id = R.id.exit_get_vouchers_leave;
      TextView exitGetVouchersLeave = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersLeave == null) {
        break missingId;
      }

      id = R.id.exit_get_vouchers_missions;
      AppCompatTextView exitGetVouchersMissions = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersMissions == null) {
        break missingId;
      }

      id = R.id.exit_get_vouchers_offerwall;
      ConstraintLayout exitGetVouchersOfferwall = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersOfferwall == null) {
        break missingId;
      }

      // The hot and text children of the offerwall are required in the same way but not stored;
      // only the offerwall container itself is kept.
      id = R.id.exit_get_vouchers_offerwall_hot;
      AppCompatTextView exitGetVouchersOfferwallHot = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersOfferwallHot == null) {
        break missingId;
      }

      id = R.id.exit_get_vouchers_offerwall_text;
      AppCompatTextView exitGetVouchersOfferwallText = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersOfferwallText == null) {
        break missingId;
      }

      id = R.id.exit_get_vouchers_title;
      AppCompatTextView exitGetVouchersTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (exitGetVouchersTitle == null) {
        break missingId;
      }

      return new ExitGetVouchersBinding((ConstraintLayout) rootView, exitGetVouchersAds,
          exitGetVouchersContinue, exitGetVouchersLeave, exitGetVouchersMissions,
          exitGetVouchersOfferwall);
    }
    // getResourceName turns the numeric id into a package:type/name string, and it throws
    // Resources.NotFoundException if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
