/*
 * Gives typed access to the four text views of the reader_payment_balance_header resource. inflate
 * produces the root and passes it to bind. The payment and unlock page bindings in this package
 * instead call bind on the header found inside their own layouts, so all three pages share this
 * type. A missing child makes bind throw before any binding is constructed.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the reader payment balance header: the price hint and the coin, bonus coin and voucher balances.
 */
public final class ReaderPaymentBalanceHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView priceHint;

  @NonNull
  public final TextView tvUseBonusCoin;

  @NonNull
  public final TextView tvUseCoin;

  @NonNull
  public final TextView tvUseVoucher;

  private ReaderPaymentBalanceHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView priceHint, @NonNull TextView tvUseBonusCoin, @NonNull TextView tvUseCoin, @NonNull TextView tvUseVoucher) {
    this.rootView = rootView;
    this.priceHint = priceHint;
    this.tvUseBonusCoin = tvUseBonusCoin;
    this.tvUseCoin = tvUseCoin;
    this.tvUseVoucher = tvUseVoucher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderPaymentBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderPaymentBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the header's LinearLayout, not parent.
    View root = inflater.inflate(R.layout.reader_payment_balance_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static ReaderPaymentBalanceHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run price_hint, bonus coin, coin, then voucher, and the first null leaves id on that
    // view. For example, with both tv_use_coin and tv_use_voucher missing, the message names only
    // tv_use_coin.
    missingId: {
      id = R.id.price_hint;
      TextView priceHint = CommonUtils.findViewByIdRecursive(rootView, id);
      if (priceHint == null) {
        break missingId;
      }

      id = R.id.tv_use_bonus_coin;
      TextView tvUseBonusCoin = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvUseBonusCoin == null) {
        break missingId;
      }

      id = R.id.tv_use_coin;
      TextView tvUseCoin = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvUseCoin == null) {
        break missingId;
      }

      id = R.id.tv_use_voucher;
      TextView tvUseVoucher = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvUseVoucher == null) {
        break missingId;
      }

      // When another binding calls this, rootView is the view it found under
      // payment_balance_header_view, so that view must be a LinearLayout or this cast throws a
      // ClassCastException.
      return new ReaderPaymentBalanceHeaderBinding((LinearLayout) rootView, priceHint, tvUseBonusCoin, tvUseCoin, tvUseVoucher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
