/*
 * Binds the unlock list screen: an auto-unlock checkbox, a bulk unlock button, a nested payment
 * balance header binding, two marker views, a background view, the list and its status layout.
 * bind is the only factory. It looks up each id under the given root in order and builds the
 * binding, or throws naming the first id not found. The header is bound by handing the found
 * header view to PaymentUnlockBinding.bind.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.ui.reader_group.widgets.TailorView;

import com.fentalix.app.R;

import app.util3.CommonUtils;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class UnlockListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatCheckBox autoUnlock;

  public final AppCompatTextView bulkUnlockButton;

  /**
   * This is a nested binding, not a view; bind builds it from the view with id
   * payment_balance_header_view.
   */
  public final PaymentUnlockBinding balanceHeader;

  public final View paymentBg;

  public final TailorView unlockBalanceMark;

  public final TailorView unlockBalanceMark1;

  public final RecyclerView unlockList;

  public final StatusLayout unlockPageState;

  public UnlockListBinding(ConstraintLayout rootView,
      AppCompatCheckBox autoUnlock, AppCompatTextView bulkUnlockButton,
      PaymentUnlockBinding balanceHeader, View paymentBg,
      TailorView unlockBalanceMark, TailorView unlockBalanceMark1,
      RecyclerView unlockList, StatusLayout unlockPageState) {
    this.rootView = rootView;
    this.autoUnlock = autoUnlock;
    this.bulkUnlockButton = bulkUnlockButton;
    this.balanceHeader = balanceHeader;
    this.paymentBg = paymentBg;
    this.unlockBalanceMark = unlockBalanceMark;
    this.unlockBalanceMark1 = unlockBalanceMark1;
    this.unlockList = unlockList;
    this.unlockPageState = unlockPageState;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static UnlockListBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.auto_unlock;
      AppCompatCheckBox autoUnlock = CommonUtils.findViewByIdRecursive(rootView, id);
      if (autoUnlock == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_button;
      AppCompatTextView bulkUnlockButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bulkUnlockButton == null) {
        break missingId;
      }

      // The header view is checked here first, so a missing header is reported under this id
      // rather than inside the nested binding.
      id = R.id.payment_balance_header_view;
      View balanceHeaderView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (balanceHeaderView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception from it leaves this
      // method before the later ids are checked.
      PaymentUnlockBinding balanceHeader = PaymentUnlockBinding.bind(balanceHeaderView);

      id = R.id.payment_bg;
      View paymentBg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paymentBg == null) {
        break missingId;
      }

      id = R.id.unlock_balance_mark;
      TailorView unlockBalanceMark = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockBalanceMark == null) {
        break missingId;
      }

      id = R.id.unlock_balance_mark1;
      TailorView unlockBalanceMark1 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockBalanceMark1 == null) {
        break missingId;
      }

      id = R.id.unlock_list;
      RecyclerView unlockList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockList == null) {
        break missingId;
      }

      id = R.id.unlock_page_state;
      StatusLayout unlockPageState = CommonUtils.findViewByIdRecursive(rootView, id);
      if (unlockPageState == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens last, after every lookup and the nested
      // bind.
      return new UnlockListBinding((ConstraintLayout) rootView, autoUnlock, bulkUnlockButton,
          balanceHeader, paymentBg, unlockBalanceMark, unlockBalanceMark1, unlockList,
          unlockPageState);
    }
    // Example: if unlock_balance_mark1 is missing but unlock_balance_mark is present, id is
    // R.id.unlock_balance_mark1 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
