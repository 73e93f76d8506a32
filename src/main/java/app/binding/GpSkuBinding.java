/*
 * Gives typed access to the caption, price, title, badge and voucher-prize texts, plus the prize
 * container, in R.layout.item_google_play_sku. inflate creates the view tree and hands its root to
 * bind; bind can also be called on a view that was inflated elsewhere. bind looks up seven IDs in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. Otherwise it returns a binding whose final fields are set only by the constructor.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class GpSkuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView gpSkuCaption;

    @NonNull
    public final TextView gpSkuPrice;

    @NonNull
    public final LinearLayoutCompat gpSkuPrizeRoot;

    @NonNull
    public final TextView gpSkuTitle;

    @NonNull
    public final TextView productBadge;

    @NonNull
    public final AppCompatTextView vouchersPrize;

    /**
     * Stores the references without checks; bind supplies them in this parameter order, and
     * because several neighbouring parameters are TextView, swapping two of them would still
     * compile.
     */
    public GpSkuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gpSkuCaption, @NonNull TextView gpSkuPrice, @NonNull LinearLayoutCompat gpSkuPrizeRoot, @NonNull TextView gpSkuTitle, @NonNull TextView productBadge, @NonNull AppCompatTextView vouchersPrize) {
        this.rootView = rootView;
        this.gpSkuCaption = gpSkuCaption;
        this.gpSkuPrice = gpSkuPrice;
        this.gpSkuPrizeRoot = gpSkuPrizeRoot;
        this.gpSkuTitle = gpSkuTitle;
        this.productBadge = productBadge;
        this.vouchersPrize = vouchersPrize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GpSkuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the returned root has no parent and no layout
        // params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GpSkuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false and attaches by hand below, so the parent's layout params still apply while
        // attaching stays optional; attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.item_google_play_sku, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpSkuBinding bind(@NonNull View rootView) {
        // Keeps the last ID tried; if gp_sku_title is missing after the first four checks pass,
        // the message names gp_sku_title.
        int id;
        missingId: {
            id = R.id.gp_sku_caption;
            TextView gpSkuCaption = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (gpSkuCaption == null) {
                break missingId;
            }

            id = R.id.gp_sku_price;
            TextView gpSkuPrice = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (gpSkuPrice == null) {
                break missingId;
            }

            id = R.id.gp_sku_prize_root;
            LinearLayoutCompat gpSkuPrizeRoot = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView,id);
            if (gpSkuPrizeRoot == null) {
                break missingId;
            }

            // The layout must contain a view with this ID, of type ConstraintLayout; getRoot
            // returns the rootView that was passed in, not this view.
            id = R.id.gp_sku_root;
            ConstraintLayout skuRoot = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (skuRoot == null) {
                break missingId;
            }

            id = R.id.gp_sku_title;
            TextView gpSkuTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (gpSkuTitle == null) {
                break missingId;
            }

            id = R.id.item_product_badge;
            TextView productBadge = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (productBadge == null) {
                break missingId;
            }

            // Last check; if it fails, the message names tv_sku_vouchers_prize even though every
            // earlier view was found.
            id = R.id.tv_sku_vouchers_prize;
            AppCompatTextView vouchersPrize = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (vouchersPrize == null) {
                break missingId;
            }

            // The cast of rootView throws ClassCastException if the inflated root is not a
            // ConstraintLayout, after all seven lookups have already succeeded.
            return new GpSkuBinding((ConstraintLayout) rootView, gpSkuCaption, gpSkuPrice,
                    gpSkuPrizeRoot, gpSkuTitle, productBadge, vouchersPrize);
        }
        // Runs only after a break; getResourceName turns the numeric ID into the readable name
        // shown in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
