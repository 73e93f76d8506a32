/*
 * Describes the heading row above the tags in an Epoxy list. It carries no data, inflates the
 * book_detail_item_tags_title layout and binds nothing to it. Callers give it its fixed id through
 * withId() and add it to a controller, after which Epoxy inflates the layout and runs the pre-bind
 * and post-bind state checks. With no fields of its own, equals and hashCode follow only the base
 * model state.
 */
package app.bookdetail;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;

public final class DetailTagsTitleItemModel extends EpoxyModel<View> implements GeneratedModel<View> {
  public DetailTagsTitleItemModel() {
  }

  /**
   * Register this model in the controller so it gets added to the RecyclerView.
   */
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No property is required, so nothing is checked after the add.
    addWithDebugValidation(controller);
  }

  @Override
  public final void handlePostBind(final View object, final int position) {
    final View dataBindingHolder = (View) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, View object, final int position) {
    final View dataBindingHolder = (View) object;
    // Throws if the model changed between being added and being bound; only base state can change
    // here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Always assigns the same string id, so two of these models added in one build would share an
   * id.
   */
  public final DetailTagsTitleItemModel withId() {
    super.id("detailTagsTitleItem");
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof DetailTagsTitleItemModel) {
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
    // Only base state feeds the hash, matching equals, which has no fields of its own.
    return super.hashCode()*923521;
  }

  @Override
  public String toString() {
    return "DetailTagsTitleItem_{}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Inflated unless layout() supplies another resource.
    return R.layout.book_detail_item_tags_title;
  }

  /**
   * The id overloads forward to the base and return EpoxyModel<View>, so chaining continues only
   * with base methods. Calling one after withId() replaces the fixed id.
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
    // There is nothing of its own to clear; the base reset restores the defaults.
    super.reset();
    return this;
  }
}
