/*
 * Generated Epoxy model for the top fans header, bound to item_top_fans_top_layout and holding the
 * list of top-ranked rewards. The list is part of equals and hashCode, so the header is rebound
 * when its entries change. The add, pre-bind and post-bind checks report a list set after the
 * model was added. TopFansController gives it an id with withTopListId, sets the list through
 * topList, then adds it.
 */
package com.fentalix.app.ui.bookdetail.topfans;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class TopFansTopItemModel_ extends TopFansTopItemModel implements GeneratedModel {

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Takes the snapshot that the pre-bind and post-bind checks compare against.
    addWithDebugValidation(controller);
  }

  // Runs before binding.
  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object boundObject, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  // Runs after binding.
  @Override
  public final void handlePostBind(Object boundObject, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * A chainable id setter typed to this model. The id is whatever string the caller passes.
   */
  public final TopFansTopItemModel_ withTopListId(String key) {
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
    return R.layout.item_top_fans_top_layout;
  }

  @Override
  public final String toString() {
    // Prints the whole list through the list's own toString.
    return "TopFansTopItemModel_{"
        + "topList=" + topList
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TopFansTopItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TopFansTopItemModel_ that = (TopFansTopItemModel_) o;
    // ArrayList.equals compares element by element in order, so the same rewards in another order
    // count as a change.
    if (topList != null ? !topList.equals(that.topList) : that.topList != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    // The list's hash, or 0 when null, is added to the scaled base hash. ArrayList's hash depends
    // on the order and on each element's hash.
    return result + (topList != null ? topList.hashCode() : 0);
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
    // Drops the list reference before the base reset.
    topList = null;
    super.reset();
    return this;
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  // Property setter that the controller calls.
  public final TopFansTopItemModel_ topList(java.util.ArrayList<app.model.BookReward> value) {
    // Runs before the assignment, so a model already added to a controller fails here instead of
    // at bind. The caller's list is stored as is, so changing that list afterwards changes this
    // model's hash without passing through onMutation.
    onMutation();
    this.topList = value;
    return this;
  }
}
