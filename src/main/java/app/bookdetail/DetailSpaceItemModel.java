/*
 * Describes a spacer row for an Epoxy-driven list that carries no data of its own: it inflates the
 * book_detail_item_space layout and binds nothing to it. A caller gives it an id, can add a
 * span-size callback, and adds it to a controller. Epoxy then inflates the layout and runs the
 * pre-bind and post-bind state checks around each bind. With no fields of its own, equals and
 * hashCode depend only on what the base model compares.
 */
package app.bookdetail;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;

public final class DetailSpaceItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
  public DetailSpaceItemModel() {
  }

  /**
   * Register this model in the controller so it gets added to the RecyclerView.
   */
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The add happens first so later binds can be checked against the state at add time; no
    // property is required, so no check follows.
    addWithDebugValidation(controller);
  }

  @Override
  public final void handlePostBind(final View object, final int position) {
    final View dataBindingHolder = (View) object;
    // Throws if the model changed during the bind; with no fields here, only base state such as id
    // or visibility could have changed.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, View object, final int position) {
    final View dataBindingHolder = (View) object;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns the concrete type, unlike the id overloads below, so a chained call such as
   * withSpanSize stays reachable.
   */
  public final DetailSpaceItemModel withId(String id) {
    super.id(id);
    return this;
  }

  /**
   * Stores the callback as the span override, which replaces the base default for how many grid
   * columns the spacer takes.
   */
  public final DetailSpaceItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof DetailSpaceItemModel) {
      boolean superEqual = super.equals(other);
      if (!superEqual) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Only base state feeds the hash, matching equals, which has no fields of its own to compare.
    return super.hashCode()*923521;
  }

  @Override
  public String toString() {
    return "DetailSpaceItem_{}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Inflated whenever layout() has not been given another resource.
    return R.layout.book_detail_item_space;
  }

  /**
   * Each id overload forwards to the base and returns this typed as EpoxyModel<View>, so any call
   * chained after it reaches only base methods.
   */
  public EpoxyModel<View> id(long id) {
    super.id(id);
    return this;
  }

  public EpoxyModel<View> id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  public EpoxyModel<View> id(CharSequence key) {
    super.id(key);
    return this;
  }

  public EpoxyModel<View> id(CharSequence charSequence, long id) {
    super.id(charSequence, id);
    return this;
  }

  public EpoxyModel<View> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  public EpoxyModel<View> id(Number[] others) {
    super.id(others);
    return this;
  }

  @Override
  public EpoxyModel<View> layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel<View> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<View> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<View> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<View> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(View chapterItem) {
    super.unbind(chapterItem);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, View dataBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, View dataBindingHolder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public EpoxyModel<View> reset() {
    // There are no own fields to clear, so reset only restores base state.
    super.reset();
    return this;
  }
}
