/*
 * Generated Epoxy model for one fan ranking row, bound to item_fan_ranks. It carries a single
 * BookReward that takes part in equals and hashCode, so Epoxy's diffing rebinds the row when the
 * reward changes. Its add, pre-bind and post-bind checks also catch a reward changed after the
 * model entered the controller. The controller sets the id with withItemId and the reward with
 * bookReward before adding the model.
 */
package com.fentalix.app.ui.bookdetail.topfans;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

import app.model.BookReward;

public class TopFansItemModel_ extends TopFansItemModel implements GeneratedModel {

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at add time, which the later validations compare against.
    addWithDebugValidation(controller);
  }

  // Runs before binding.
  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object boundObject, int position) {
    // A different hash code here means the reward or the id was mutated between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  // Runs after binding.
  @Override
  public final void handlePostBind(Object boundObject, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * An id setter that returns TopFansItemModel_, so setters can be chained without a cast.
   */
  public final TopFansItemModel_ withItemId(String key) {
    super.id(key);
    return this;
  }

  @Override
  public final void unbind(ViewBindingHolder holder) {
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) holder);
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.item_fan_ranks;
  }

  @Override
  public final String toString() {
    // Uses the reward's own toString for the field.
    return "TopFansItemModel_{"
        + "bookReward=" + bookReward
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TopFansItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TopFansItemModel_ that = (TopFansItemModel_) o;
    // Relies on BookReward.equals. If BookReward compares by identity, an equal-looking new reward
    // still counts as a change.
    if (bookReward != null ? !bookReward.equals(that.bookReward) : that.bookReward != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Base hash times a fixed multiplier, plus the reward's hash or 0 for null, mirroring equals.
    int result = super.hashCode() * 28629151;
    BookReward reward = bookReward;
    return result + (reward != null ? reward.hashCode() : 0);
  }

  @Override
  public final EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel id(Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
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
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public final EpoxyModel reset() {
    // The field is cleared before the base reset, returning the model to its unset state.
    bookReward = null;
    super.reset();
    return this;
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  // Property setter that the controller calls.
  public final TopFansItemModel_ bookReward(BookReward value) {
    // onMutation runs before the write, so a model already in a controller is rejected before its
    // state changes.
    onMutation();
    this.bookReward = value;
    return this;
  }
}
