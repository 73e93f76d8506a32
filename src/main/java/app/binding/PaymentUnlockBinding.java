/*
 * Binds the chapter-unlock payment panel: a ConstraintLayout root with a lock image, price and tip
 * texts, two divider Views and three balance texts for coin, gems and voucher values. bind
 * requires twelve IDs, four of which it checks but does not pass on. It throws a
 * NullPointerException naming the first absent ID, and on success casts the root and constructs
 * the binding. getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class PaymentUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under left_line matches and this lookup can fail only
   * by absence; rightLine works the same way.
   */
  @NonNull
  public final View leftLine;

  @NonNull
  public final AppCompatImageView paymentChapterLock;

  @NonNull
  public final AppCompatTextView paymentChapterPrice;

  @NonNull
  public final TextView paymentUnlockTip;

  @NonNull
  public final View rightLine;

  @NonNull
  public final AppCompatTextView tvCoinValue;

  @NonNull
  public final AppCompatTextView tvGemsValue;

  @NonNull
  public final AppCompatTextView tvVoucherValue;

  public PaymentUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull View leftLine,
      @NonNull AppCompatImageView paymentChapterLock,
      @NonNull AppCompatTextView paymentChapterPrice, @NonNull TextView paymentUnlockTip,
      @NonNull View rightLine, @NonNull AppCompatTextView tvCoinValue,
      @NonNull AppCompatTextView tvGemsValue, @NonNull AppCompatTextView tvVoucherValue) {
    this.rootView = rootView;
    this.leftLine = leftLine;
    this.paymentChapterLock = paymentChapterLock;
    this.paymentChapterPrice = paymentChapterPrice;
    this.paymentUnlockTip = paymentUnlockTip;
    this.rightLine = rightLine;
    this.tvCoinValue = tvCoinValue;
    this.tvGemsValue = tvGemsValue;
    this.tvVoucherValue = tvVoucherValue;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentUnlockBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // cl_balance, iv_wallet_help, payment_chapter_price_origin and unlock_layout must all exist
      // or bind throws, yet none reaches the constructor.
      id = R.id.cl_balance;
      ConstraintLayout clBalance = ViewBindings.findChildViewById(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.iv_wallet_help;
      // iv_wallet_help is looked up as an AppCompatTextView, so the layout must give it that class
      // or this assignment throws ClassCastException.
      AppCompatTextView ivWalletHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.payment_chapter_lock;
      AppCompatImageView paymentChapterLock = ViewBindings.findChildViewById(rootView, id);
      if (paymentChapterLock == null) {
        break missingId;
      }

      id = R.id.payment_chapter_price;
      AppCompatTextView paymentChapterPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentChapterPrice == null) {
        break missingId;
      }

      id = R.id.payment_chapter_price_origin;
      TextView paymentChapterPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (paymentChapterPriceOrigin == null) {
        break missingId;
      }

      id = R.id.payment_unlock_tip;
      TextView paymentUnlockTip = ViewBindings.findChildViewById(rootView, id);
      if (paymentUnlockTip == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_gems_value;
      AppCompatTextView tvGemsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView tvVoucherValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherValue == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      ConstraintLayout unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }

      // Twelve lookups feed eight children plus the cast root; the root is cast only after every
      // check passes.
      return new PaymentUnlockBinding((ConstraintLayout) rootView, leftLine, paymentChapterLock,
          paymentChapterPrice, paymentUnlockTip, rightLine, tvCoinValue, tvGemsValue, tvVoucherValue
          );
    }
    // If the last lookup fails, id holds R.id.unlock_layout and the message ends in
    // id/unlock_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
