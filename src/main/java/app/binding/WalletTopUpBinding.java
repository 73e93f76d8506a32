/*
 * Binds the wallet screen, whose root is a CoordinatorLayout, to its top-up button, help icon,
 * history and unlock rows, toolbar, and the coin, gems and voucher value texts. Only bind is
 * offered, so the layout is inflated elsewhere. bind requires nineteen children under the root,
 * checked one by one, and throws a NullPointerException with the resource name of the first
 * missing id. Nine of these children are stored in fields. The click rows, icons, app bar and
 * description texts must still be present for bind to succeed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.fentalix.app.R;

public final class WalletTopUpBinding implements ViewBinding {
    /**
     * This is the root passed to bind, cast to CoordinatorLayout partway through the lookups.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton btnTopUp;

    @NonNull
    public final AppCompatImageView ivWalletHelp;

    @NonNull
    public final LinearLayout llMyUnlock;

    @NonNull
    public final LinearLayout llTopupHistory;

    @NonNull
    public final LinearLayout llVouchersHistory;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Of the balance texts, only the three value texts are kept; their description texts and icons
     * are required but not stored.
     */
    @NonNull
    public final TextView tvCoinValue;

    @NonNull
    public final TextView tvGemsValue;

    @NonNull
    public final TextView tvVoucherValue;

    /**
     * The parameter order matches the field order, and bind passes its arguments in this order.
     */
    public WalletTopUpBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton btnTopUp, @NonNull AppCompatImageView ivWalletHelp,
            @NonNull LinearLayout llMyUnlock, @NonNull LinearLayout llTopupHistory,
            @NonNull LinearLayout llVouchersHistory, @NonNull Toolbar toolbar,
            @NonNull TextView tvCoinValue, @NonNull TextView tvGemsValue,
            @NonNull TextView tvVoucherValue) {
        this.rootView = rootView;
        this.btnTopUp = btnTopUp;
        this.ivWalletHelp = ivWalletHelp;
        this.llMyUnlock = llMyUnlock;
        this.llTopupHistory = llTopupHistory;
        this.llVouchersHistory = llVouchersHistory;
        this.toolbar = toolbar;
        this.tvCoinValue = tvCoinValue;
        this.tvGemsValue = tvGemsValue;
        this.tvVoucherValue = tvVoucherValue;
    }

    @Override
    @NonNull
    public final CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletTopUpBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // The lookup order here decides which id is reported when several views are missing;
            // btn_top_up comes first, tv_voucher_value last.
            id = R.id.btn_top_up;
            MaterialButton btnTopUp = ViewBindings.findChildViewById(rootView, R.id.btn_top_up);
            if (btnTopUp == null) {
                break missingId;
            }

            // The three click rows must exist and must be RelativeLayouts, though none of them is
            // kept in a field.
            id = R.id.clickCoin;
            RelativeLayout clickCoin = ViewBindings.findChildViewById(rootView, R.id.clickCoin);
            if (clickCoin == null) {
                break missingId;
            }

            id = R.id.clickGems;
            RelativeLayout clickGems = ViewBindings.findChildViewById(rootView, R.id.clickGems);
            if (clickGems == null) {
                break missingId;
            }

            id = R.id.clickVoucher;
            RelativeLayout clickVoucher = ViewBindings.findChildViewById(rootView, R.id.clickVoucher);
            if (clickVoucher == null) {
                break missingId;
            }

            // The root is cast midway, after four lookups. A missing btn_top_up or click row is
            // therefore reported before a wrong root type, which would throw ClassCastException
            // here.
            CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

            // The three icons must be AppCompatImageView or a subclass; like the click rows, they
            // are checked but not stored.
            id = R.id.ic_coin;
            AppCompatImageView icCoin = ViewBindings.findChildViewById(rootView, R.id.ic_coin);
            if (icCoin == null) {
                break missingId;
            }

            id = R.id.ic_gems;
            AppCompatImageView icGems = ViewBindings.findChildViewById(rootView, R.id.ic_gems);
            if (icGems == null) {
                break missingId;
            }

            id = R.id.ic_vouchers;
            AppCompatImageView icVouchers = ViewBindings.findChildViewById(rootView, R.id.ic_vouchers);
            if (icVouchers == null) {
                break missingId;
            }

            id = R.id.iv_wallet_help;
            AppCompatImageView ivWalletHelp = ViewBindings.findChildViewById(rootView, R.id.iv_wallet_help);
            if (ivWalletHelp == null) {
                break missingId;
            }

            id = R.id.ll_my_unlock;
            LinearLayout llMyUnlock = ViewBindings.findChildViewById(rootView, R.id.ll_my_unlock);
            if (llMyUnlock == null) {
                break missingId;
            }

            id = R.id.ll_topup_history;
            LinearLayout llTopupHistory = ViewBindings.findChildViewById(rootView, R.id.ll_topup_history);
            if (llTopupHistory == null) {
                break missingId;
            }

            id = R.id.ll_vouchers_history;
            LinearLayout llVouchersHistory = ViewBindings.findChildViewById(rootView, R.id.ll_vouchers_history);
            if (llVouchersHistory == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // This is the androidx.appcompat Toolbar, so a platform Toolbar under this id fails
            // with ClassCastException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // topPanel must be an AppBarLayout under the root; it is required but not kept.
            id = R.id.topPanel;
            AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
            if (topPanel == null) {
                break missingId;
            }

            // Each description text must exist alongside its value text; only the value texts
            // reach the binding.
            id = R.id.tv_coin_des;
            TextView tvCoinDes = ViewBindings.findChildViewById(rootView, R.id.tv_coin_des);
            if (tvCoinDes == null) {
                break missingId;
            }

            id = R.id.tv_coin_value;
            TextView tvCoinValue = ViewBindings.findChildViewById(rootView, R.id.tv_coin_value);
            if (tvCoinValue == null) {
                break missingId;
            }

            id = R.id.tv_gems_des;
            TextView tvGemsDes = ViewBindings.findChildViewById(rootView, R.id.tv_gems_des);
            if (tvGemsDes == null) {
                break missingId;
            }

            id = R.id.tv_gems_value;
            TextView tvGemsValue = ViewBindings.findChildViewById(rootView, R.id.tv_gems_value);
            if (tvGemsValue == null) {
                break missingId;
            }

            id = R.id.tv_voucher_des;
            TextView tvVoucherDes = ViewBindings.findChildViewById(rootView, R.id.tv_voucher_des);
            if (tvVoucherDes == null) {
                break missingId;
            }

            id = R.id.tv_voucher_value;
            TextView tvVoucherValue = ViewBindings.findChildViewById(rootView, R.id.tv_voucher_value);
            if (tvVoucherValue == null) {
                break missingId;
            }

            // rootLayout comes from the earlier cast, so the binding's root is the same view that
            // was passed in.
            return new WalletTopUpBinding(rootLayout, btnTopUp, ivWalletHelp,
                    llMyUnlock, llTopupHistory, llVouchersHistory, toolbar, tvCoinValue, tvGemsValue,
                    tvVoucherValue);
        }
        // The message names the first missing view, for example "com.fentalix.app:id/btn_top_up".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
