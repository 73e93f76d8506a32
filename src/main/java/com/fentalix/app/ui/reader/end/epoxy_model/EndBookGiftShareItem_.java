/*
 * Describes the end-of-book gift share row. The row holds a single callback that takes an Integer,
 * and inflates end_book_gift_vote_layout by default. Its equals and hashCode rest on that callback
 * alone. Setting the callback goes through onMutation, and the bind hooks check that the model
 * still hashes as it did when added, so it must be configured before addTo.
 */
package com.fentalix.app.ui.reader.end.epoxy_model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class EndBookGiftShareItem_ extends EndBookGiftShareItem implements GeneratedModel<ViewBindingHolder> {
  public EndBookGiftShareItem_() {
    super();
  }

  /**
   * Fixed string id, so only one row built this way fits in a controller without a duplicate id.
   */
  public EndBookGiftShareItem_ withDefaultId() {
    super.id("endBookGiftShareItem");
    return this;
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.end_book_gift_vote_layout;
  }

  /**
   * Fails through Epoxy's validation when the current hash differs from the one recorded in addTo,
   * meaning a setter ran during bind.
   */
  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Same check before binding; it catches changes made after addTo but before the view was bound.
   */
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ViewBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    super.unbind(object);
  }

  /**
   * Each id overload delegates to the base and returns this class, so calls chain without casts.
   */
  @Override
  public EndBookGiftShareItem_ id(CharSequence p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookGiftShareItem_ id(CharSequence p1, CharSequence[] p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookGiftShareItem_ id(CharSequence p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookGiftShareItem_ id(long p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookGiftShareItem_ id(long p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookGiftShareItem_ id(Number[] p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookGiftShareItem_ layout(int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public EndBookGiftShareItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p1) {
    super.spanSizeOverride(p1);
    return this;
  }

  /**
   * With only shareListener compared, two rows with the same base state are equal exactly when
   * their callbacks are equal by the callback's own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof EndBookGiftShareItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EndBookGiftShareItem_ that = (EndBookGiftShareItem_) o;
    if (shareListener != null ? !shareListener.equals(that.shareListener) : that.shareListener != null) {
      return false;
    }
    return true;
  }

  /**
   * Example: base hash 2 and shareListener hash 5 give 2 * 28629151 + 5 = 57258307.
   */
  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result = result + (shareListener != null ? shareListener.hashCode() : 0);
    return result;
  }

  /**
   * Prints no fields, so the callback never shows in the text form of this model.
   */
  @Override
  public String toString() {
    return "EndBookGiftShareItem_{"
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
  public EndBookGiftShareItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EndBookGiftShareItem_ show() {
    super.show();
    return this;
  }

  @Override
  public EndBookGiftShareItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Drops the callback before the base reset, so a reused model cannot fire a stale handler.
   */
  @Override
  public EndBookGiftShareItem_ reset() {
    shareListener = null;
    super.reset();
    return this;
  }

  public EndBookGiftShareItem_ shareListener(kotlin.jvm.functions.Function1<Integer, kotlin.Unit> shareListener) {
    onMutation();
    this.shareListener = shareListener;
    return this;
  }
}
