/*
 * Epoxy model for the prize_item layout that carries one int attribute, premium, inherited from
 * VoucherItem. premium feeds equals and hashCode, so a build with a different premium counts as
 * changed content and rebinds. withVoucherId gives every instance the same string ID, so the diff
 * sees one continuing item.
 */
package com.fentalix.app.ui.rewards.dialog;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class VoucherItem_ extends VoucherItem
    implements GeneratedModel {

  @Override
  public final void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // Records the hash at add time; premium is part of it, so assigning premium after the add
    // makes the bind checks throw.
    addWithDebugValidation(modelCollector);
  }

  @Override
  public final void handlePostBind(Object dataBindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object dataBindingHolder, int position) {
    // Fails if premium or base state changed between add and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.prize_item;
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, ViewBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, object);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public final EpoxyModel reset() {
    // premium goes back to its int default so that a reset model hashes like a fresh one.
    this.premium = 0;
    super.reset();
    return this;
  }

  @Override
  public final EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public final EpoxyModel id(Number... id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel layout(int layout) {
    super.layout(layout);
    return this;
  }

  @Override
  public final void unbind(ViewBindingHolder dataBindingHolder) {
    super.unbind(dataBindingHolder);
  }

  public final VoucherItem_ withVoucherId() {
    // Epoxy hashes the string into the model's long ID; two voucher models in one build would
    // share that ID.
    super.id("voucherItem");
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof VoucherItem_)) return false;
    if (!super.equals(o)) return false;
    VoucherItem_ that = (VoucherItem_) o;
    // Plain int comparison; premium is the only field checked beyond the superclass.
    if (premium != that.premium) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // A superclass hash of 10 and premium 3 give 286291510 + 3 = 286291513; larger values wrap
    // around int.
    return 28629151 * result + premium;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("VoucherItem_{");
    // Only premium is printed, followed by the base model's own text.
    sb.append("premium=").append(premium);
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }
}
