/*
 * Binds a payment screen laid out in a ConstraintLayout: an auto-unlock checkbox, a balance header
 * bound through its own PaymentUnlockBinding, several TailorView marks, a background view, a
 * product RecyclerView, a StatusLayout and a purchase text. Only bind is provided, so the layout
 * is inflated elsewhere and its root passed in. bind resolves eleven IDs in a fixed order and
 * throws naming the first null one. The header is the single nested binding, so its child views
 * are reached through that object rather than through fields of this class.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.framework.common.ui.reader_group.widgets.TailorView;
import app.util3.CommonUtils;

import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

public final class PaymentBinding implements ViewBinding {
    public final AppCompatCheckBox paymentAutoUnlock;
    /**
     * A nested binding built from the payment_balance_header_view child, not a View; callers reach
     * the header's own views through this object.
     */
    public final PaymentUnlockBinding paymentBalanceHeader;
    public final TailorView paymentBalanceMark;
    public final TailorView paymentBalanceMark1;
    public final View paymentBg;
    public final TailorView paymentBottomMark;
    public final RecyclerView productList;
    public final StatusLayout productPageState;
    public final ConstraintLayout rootView;
    public final AppCompatTextView startPurchase;

    public PaymentBinding(ConstraintLayout rootView, AppCompatCheckBox paymentAutoUnlock, PaymentUnlockBinding paymentBalanceHeader, TailorView paymentBalanceMark, TailorView paymentBalanceMark1, View paymentBg, TailorView paymentBottomMark, RecyclerView productList, StatusLayout productPageState, AppCompatTextView startPurchase) {
        this.rootView = rootView;
        this.paymentAutoUnlock = paymentAutoUnlock;
        this.paymentBalanceHeader = paymentBalanceHeader;
        this.paymentBalanceMark = paymentBalanceMark;
        this.paymentBalanceMark1 = paymentBalanceMark1;
        this.paymentBg = paymentBg;
        this.paymentBottomMark = paymentBottomMark;
        this.productList = productList;
        this.productPageState = productPageState;
        this.startPurchase = startPurchase;
    }

    /**
     * Each step sets id and then looks up that ID, so the exception at the end always names the
     * lookup that returned null.
     */
    public static PaymentBinding bind(View rootView) {
        int id = R.id.payment_auto_unlock;
        AppCompatCheckBox paymentAutoUnlock = (AppCompatCheckBox) CommonUtils.findViewByIdRecursive(rootView, R.id.payment_auto_unlock);
        if (paymentAutoUnlock != null) {
            id = R.id.payment_balance_header_view;
            // The header child is first found as a plain View and null-checked here before it is
            // handed to the nested bind.
            View paymentBalanceHeaderView = CommonUtils.findViewByIdRecursive(rootView, R.id.payment_balance_header_view);
            if (paymentBalanceHeaderView != null) {
                // Any exception thrown by PaymentUnlockBinding.bind is not caught and leaves this
                // method unchanged, without passing through the missing-view throw below.
                PaymentUnlockBinding paymentBalanceHeader = PaymentUnlockBinding.bind(paymentBalanceHeaderView);
                // id moves on to payment_balance_mark only after the nested bind has returned.
                id = R.id.payment_balance_mark;
                TailorView paymentBalanceMark = (TailorView) CommonUtils.findViewByIdRecursive(rootView, R.id.payment_balance_mark);
                if (paymentBalanceMark != null) {
                    id = R.id.payment_balance_mark1;
                    TailorView paymentBalanceMark1 = (TailorView) CommonUtils.findViewByIdRecursive(rootView, R.id.payment_balance_mark1);
                    if (paymentBalanceMark1 != null) {
                        id = R.id.payment_bg;
                        View paymentBg = CommonUtils.findViewByIdRecursive(rootView, R.id.payment_bg);
                        if (paymentBg != null) {
                            id = R.id.payment_bottom_mark;
                            TailorView paymentBottomMark = (TailorView) CommonUtils.findViewByIdRecursive(rootView, R.id.payment_bottom_mark);
                            if (paymentBottomMark != null) {
                                // payment_bottom_mark2 must be present as a TailorView for bind to
                                // succeed.
                                id = R.id.payment_bottom_mark2;
                                TailorView paymentBottomMark2 = (TailorView) CommonUtils.findViewByIdRecursive(rootView, R.id.payment_bottom_mark2);
                                if (paymentBottomMark2 != null) {
                                    // payment_bottom_mark3 must likewise be present as a
                                    // TailorView, or bind stops here with id naming it.
                                    id = R.id.payment_bottom_mark3;
                                    TailorView paymentBottomMark3 = (TailorView) CommonUtils.findViewByIdRecursive(rootView, R.id.payment_bottom_mark3);
                                    if (paymentBottomMark3 != null) {
                                        id = R.id.product_list;
                                        RecyclerView productList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, R.id.product_list);
                                        if (productList != null) {
                                            id = R.id.product_page_state;
                                            StatusLayout productPageState = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.product_page_state);
                                            if (productPageState != null) {
                                                id = R.id.start_purchase;
                                                AppCompatTextView startPurchase = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.start_purchase);
                                                if (startPurchase != null) {
                                                    // The root cast happens last, so a root that is not
                                                    // a ConstraintLayout throws ClassCastException only
                                                    // after all eleven lookups pass.
                                                    return new PaymentBinding((ConstraintLayout) rootView, paymentAutoUnlock, paymentBalanceHeader, paymentBalanceMark, paymentBalanceMark1, paymentBg, paymentBottomMark, productList, productPageState, startPurchase);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands id to a package:type/entry name, so a missing product_list gives
        // a message ending in id/product_list.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
