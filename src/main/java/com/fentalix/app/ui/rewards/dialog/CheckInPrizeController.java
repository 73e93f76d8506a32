/*
 * Epoxy controller that builds a single voucher model from the premium value passed to setData;
 * requestModelBuild schedules buildModels, which copies premium onto a model with the fixed ID
 * "voucherItem".
 */
package com.fentalix.app.ui.rewards.dialog;

import com.airbnb.epoxy.EpoxyController;

import java.util.List;

import app.model.PrizeItem;

public final class CheckInPrizeController extends EpoxyController {

  private int premium;

  private List<PrizeItem> data;

  public final void setData(int premium, List<PrizeItem> data) {
    this.premium = premium;
    this.data = data;
    requestModelBuild();
  }

  @Override public void buildModels() {
    VoucherItem_ voucherItem = new VoucherItem_();
    voucherItem.withVoucherId();
    int premium = this.premium;
    voucherItem.onMutation();
    voucherItem.premium = premium;
    add(voucherItem);
  }
}
