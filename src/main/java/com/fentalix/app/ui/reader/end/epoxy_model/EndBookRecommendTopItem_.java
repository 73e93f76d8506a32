/*
 * Describes the top recommendation row at the end of a book. The row holds an EndPageBook value
 * and a no-argument group callback, and inflates layout_end_adapter by default. It compares and
 * hashes both fields so Epoxy can diff rows. There is no fixed default id: callers pass one to
 * withId, so several of these rows fit in one controller as long as the strings differ. Setters go
 * through onMutation and the bind hooks verify the hash recorded at addTo, so fields must be set
 * before adding.
 */
package com.fentalix.app.ui.reader.end.epoxy_model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class EndBookRecommendTopItem_ extends EndBookRecommendTopItem implements GeneratedModel<ViewBindingHolder> {
  public EndBookRecommendTopItem_() {
    super();
  }

  /**
   * The caller's string becomes the Epoxy id; reusing the same string for two rows in one
   * controller makes them duplicates.
   */
  public EndBookRecommendTopItem_ withId(String id) {
    super.id(id);
    return this;
  }

  /**
   * Adds to the controller, then takes the debug snapshot that the bind hooks check against.
   */
  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.layout_end_adapter;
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
  public EndBookRecommendTopItem_ id(CharSequence p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ id(CharSequence p1, CharSequence[] p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ id(CharSequence p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ id(long p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ id(long p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ id(Number[] p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ layout(int p1) {
    super.layout(p1);
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p1) {
    super.spanSizeOverride(p1);
    return this;
  }

  /**
   * Checks identity, type and base state before the two fields, each compared null-safely; a null
   * field matches only a null field.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof EndBookRecommendTopItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EndBookRecommendTopItem_ that = (EndBookRecommendTopItem_) o;
    if (endPageBook != null ? !endPageBook.equals(that.endPageBook) : that.endPageBook != null) {
      return false;
    }
    if (groupListener != null ? !groupListener.equals(that.groupListener) : that.groupListener != null) {
      return false;
    }
    return true;
  }

  /**
   * Example: base hash 3, endPageBook hash 10 and a null groupListener give 3 * 28629151 + 10 =
   * 85887463, then 31 * 85887463 = 2662511353, which wraps in int to -1632455943.
   */
  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result = result + (endPageBook != null ? endPageBook.hashCode() : 0);
    result = 31 * result + (groupListener != null ? groupListener.hashCode() : 0);
    return result;
  }

  /**
   * Shows endPageBook but not groupListener.
   */
  @Override
  public String toString() {
    return "EndBookRecommendTopItem_{"
        + "endPageBook=" + endPageBook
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
  public EndBookRecommendTopItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ show() {
    super.show();
    return this;
  }

  @Override
  public EndBookRecommendTopItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Clears both fields before the base reset, so a reused model carries no book or callback.
   */
  @Override
  public EndBookRecommendTopItem_ reset() {
    endPageBook = null;
    groupListener = null;
    super.reset();
    return this;
  }

  public EndBookRecommendTopItem_ endPageBook(app.model.EndPageBook endPageBook) {
    onMutation();
    this.endPageBook = endPageBook;
    return this;
  }

  /**
   * onMutation precedes the write, so Epoxy can flag a change made after the model was added.
   */
  public EndBookRecommendTopItem_ groupListener(kotlin.jvm.functions.Function0<kotlin.Unit> groupListener) {
    onMutation();
    this.groupListener = groupListener;
    return this;
  }
}
