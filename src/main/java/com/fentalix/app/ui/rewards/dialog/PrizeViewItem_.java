/*
 * Epoxy model for the prize_item layout, bound through ViewBindingHolder, that adds no attributes
 * of its own. Builder-style overrides call the base model and return this. The add and bind hooks
 * check that its hash stays fixed between adding and binding, and equality and hashing come only
 * from superclass state.
 */
package com.fentalix.app.ui.rewards.dialog;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class PrizeViewItem_ extends PrizeViewItem
    implements GeneratedModel {

  @Override
  public final void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // After the base add, addWithDebugValidation records the current hashCode so that the pre-bind
    // and post-bind checks have a value to compare against.
    addWithDebugValidation(modelCollector);
  }

  @Override
  public final void handlePostBind(Object dataBindingHolder, int position) {
    // Throws if the hash recorded at add time differs now, which means a field was changed while
    // the view was being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object dataBindingHolder, int position) {
    // Same check, run earlier: it catches changes made after the controller took the model but
    // before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public final int getDefaultLayout() {
    // VoucherItem_ inflates this same layout.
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
    // Only base state is reset, since this class holds no attributes.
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

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PrizeViewItem_)) return false;
    // With no attributes of its own, two instances are equal exactly when the superclass says so.
    if (!super.equals(o)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // Scales the superclass hash with int wraparound; a superclass hash of 2 gives 57258302.
    return super.hashCode() * 28629151;
  }

  @Override
  public final String toString() {
    return "PrizeViewItem_{prize=null}" + super.toString();
  }
}
