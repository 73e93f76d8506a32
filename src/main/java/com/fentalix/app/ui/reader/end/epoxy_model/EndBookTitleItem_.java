/*
 * Describes the end-of-book title row, a model with no fields of its own that inflates
 * end_book_title_layout by default. Its identity rests entirely on base model state, so equals and
 * hashCode only check the type or scale the base results. The add and bind hooks still verify that
 * this base state has not changed since the row was added.
 */
package com.fentalix.app.ui.reader.end.epoxy_model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class EndBookTitleItem_ extends EndBookTitleItem implements GeneratedModel<ViewBindingHolder> {
  public EndBookTitleItem_() {
    super();
  }

  /**
   * Fixed id "titleItem", so a second title row in the same controller needs a different id.
   */
  public EndBookTitleItem_ withDefaultId() {
    super.id("titleItem");
    return this;
  }

  /**
   * Adds to the controller, then records the debug snapshot that handlePreBind and handlePostBind
   * compare against.
   */
  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.end_book_title_layout;
  }

  /**
   * This class has no fields, so a failure here can come only from base state changing during
   * bind.
   */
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

  /**
   * Each id overload delegates to the base and returns this class, so calls chain without casts.
   */
  @Override
  public EndBookTitleItem_ id(CharSequence p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookTitleItem_ id(CharSequence p1, CharSequence[] p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookTitleItem_ id(CharSequence p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookTitleItem_ id(long p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookTitleItem_ id(long p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookTitleItem_ id(Number[] p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookTitleItem_ layout(int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public EndBookTitleItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p1) {
    super.spanSizeOverride(p1);
    return this;
  }

  /**
   * With no fields to compare, equality reduces to being this class and passing the base equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof EndBookTitleItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    return true;
  }

  /**
   * Example: base hash 2 gives 2 * 923521 = 1847042.
   */
  @Override
  public int hashCode() {
    // 923521 == 31^4
    return super.hashCode() * 923521;
  }

  @Override
  public String toString() {
    return "EndBookTitleItem_{"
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
  public EndBookTitleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EndBookTitleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public EndBookTitleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Nothing of its own to clear, so reset only returns the base-reset model typed as this class.
   */
  @Override
  public EndBookTitleItem_ reset() {
    super.reset();
    return this;
  }
}
