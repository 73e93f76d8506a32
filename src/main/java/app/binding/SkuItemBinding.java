/*
 * Inflates or binds a row layout rooted in a ConstraintLayout, exposing its badge, price, title
 * and voucher views and a selector view. inflate passes the new root to bind, which checks eight
 * views in order, throws a NullPointerException naming the first absent one, and otherwise builds
 * the binding.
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
import androidx.constraintlayout.widget.Guideline;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import androidx.viewbinding.ViewBinding;

public final class SkuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView localPrice;

  /**
   * The same ConstraintLayout object as rootView, not a child view, so changes through either
   * field affect the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound to sku_container_selector; typed as a plain View.
   */
  @NonNull
  public final View selector;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView vouchers;

  /**
   * Bound to tv_sku_vouchers_prize; voucherPrizeGroup is bound to tv_sku_vouchers_prize_group.
   */
  @NonNull
  public final AppCompatTextView voucherPrize;

  @NonNull
  public final LinearLayoutCompat voucherPrizeGroup;

  public SkuItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull TextView localPrice, @NonNull ConstraintLayout container, @NonNull View selector,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView vouchers,
      @NonNull AppCompatTextView voucherPrize, @NonNull LinearLayoutCompat voucherPrizeGroup) {
    this.rootView = rootView;
    this.badge = badge;
    this.localPrice = localPrice;
    this.container = container;
    this.selector = selector;
    this.title = title;
    this.vouchers = vouchers;
    this.voucherPrize = voucherPrize;
    this.voucherPrizeGroup = voucherPrizeGroup;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the layout root's layout_ attributes are not applied to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; it is added to
    // parent by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_google_play_sku_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemBinding bind(@NonNull View rootView) {
    // Holds the id of each lookup in progress, so the message after the block names the missing
    // view.
    int id;
    missingId: {
      // guide1 must be present or bind throws, but no field keeps it.
      id = R.id.guide1;
      Guideline guide1 = CommonUtils.findViewByIdRecursive(rootView, R.id.guide1);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.item_product_badge;
      TextView itemProductBadge = CommonUtils.findViewByIdRecursive(rootView, R.id.item_product_badge);
      if (itemProductBadge == null) {
        break missingId;
      }

      id = R.id.item_product_local_price;
      TextView itemProductLocalPrice = CommonUtils.findViewByIdRecursive(rootView, R.id.item_product_local_price);
      if (itemProductLocalPrice == null) {
        break missingId;
      }

      // The cast sits after the first three lookups: a missing guide1, badge or local price is
      // reported as NullPointerException, while a root that is not a ConstraintLayout but has them
      // fails here with ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.sku_container_selector;
      View skuContainerSelector = CommonUtils.findViewByIdRecursive(rootView, R.id.sku_container_selector);
      if (skuContainerSelector == null) {
        break missingId;
      }

      id = R.id.tv_sku_title;
      AppCompatTextView tvSkuTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_sku_title);
      if (tvSkuTitle == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers;
      AppCompatTextView tvSkuVouchers = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_sku_vouchers);
      if (tvSkuVouchers == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers_prize;
      AppCompatTextView tvSkuVouchersPrize = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_sku_vouchers_prize);
      if (tvSkuVouchersPrize == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers_prize_group;
      LinearLayoutCompat tvSkuVouchersPrizeGroup = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_sku_vouchers_prize_group);
      if (tvSkuVouchersPrizeGroup == null) {
        break missingId;
      }

      // The root goes in twice, cast again for rootView and as constraintLayout for container.
      return new SkuItemBinding((ConstraintLayout) rootView, itemProductBadge,
          itemProductLocalPrice, constraintLayout, skuContainerSelector, tvSkuTitle, tvSkuVouchers,
          tvSkuVouchersPrize, tvSkuVouchersPrizeGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
