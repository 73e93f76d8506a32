/*
 * Describes one end-of-book coupon row for an Epoxy list. The row holds a DedicatedData value and
 * a no-argument click callback, and inflates end_book_coupon by default. Its equals and hashCode
 * cover both fields, so Epoxy can tell when the row must be rebound. Setters call onMutation, and
 * the bind hooks check the hash taken at addTo, so the row must be fully set before it is added
 * and left alone afterwards.
 */
package com.fentalix.app.ui.reader.end.epoxy_model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class EndBookCouponItem_ extends EndBookCouponItem implements GeneratedModel<ViewBindingHolder> {
  public EndBookCouponItem_() {
    super();
  }

  /**
   * Uses one fixed string id, so two coupon rows built this way in the same controller would share
   * an id, and Epoxy would treat them as duplicates.
   */
  public EndBookCouponItem_ withDefaultId() {
    super.id("endBookCouponItem");
    return this;
  }

  /**
   * Adds the model first, then records its state for debug checks; the later bind hooks compare
   * against that snapshot.
   */
  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.end_book_coupon;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ViewBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    super.unbind(object);
  }

  @Override
  public EndBookCouponItem_ id(CharSequence p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookCouponItem_ id(CharSequence p1, CharSequence[] p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookCouponItem_ id(CharSequence p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookCouponItem_ id(long p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookCouponItem_ id(long p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookCouponItem_ id(Number[] p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookCouponItem_ layout(int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public EndBookCouponItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p1) {
    super.spanSizeOverride(p1);
    return this;
  }

  /**
   * Compares base state, then both fields null-safely; a listener matches only by its own equals,
   * so a fresh function object that doesn't override equals makes the row unequal on each build.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof EndBookCouponItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EndBookCouponItem_ that = (EndBookCouponItem_) o;
    if (dedicatedData != null ? !dedicatedData.equals(that.dedicatedData) : that.dedicatedData != null) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  /**
   * Example: base hash 1, dedicatedData null and listener hash 7 give 28629151 + 0 = 28629151,
   * then 31 * 28629151 + 7 = 887503688; larger values wrap in int arithmetic.
   */
  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result = result + (dedicatedData != null ? dedicatedData.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  /**
   * Leaves the listener out; only dedicatedData and the base description appear.
   */
  @Override
  public String toString() {
    return "EndBookCouponItem_{"
        + "dedicatedData=" + dedicatedData
        + "}"
        + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public EndBookCouponItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EndBookCouponItem_ show() {
    super.show();
    return this;
  }

  @Override
  public EndBookCouponItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Clears both fields before the base reset, so a reused model starts with no data and no
   * callback.
   */
  @Override
  public EndBookCouponItem_ reset() {
    dedicatedData = null;
    listener = null;
    super.reset();
    return this;
  }

  /**
   * onMutation runs before the write, so Epoxy can report a change to a model already added to a
   * controller.
   */
  public EndBookCouponItem_ dedicatedData(app.model.DedicatedData dedicatedData) {
    onMutation();
    this.dedicatedData = dedicatedData;
    return this;
  }

  public EndBookCouponItem_ listener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }
}
