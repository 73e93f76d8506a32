/*
 * Declares a spacer row for Epoxy that inflates a layout resource and carries no data, so binding
 * only runs Epoxy's mutation checks. Its identity comes from the id and base state alone: equals
 * adds only a type check, and hashCode only scales the base hash.
 */
package app.epoxy.models;

import android.view.View;

import com.fentalix.app.R;

public final class HomeSpaceItemModel extends com.airbnb.epoxy.EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel {

  /**
   * There is nothing to render after bind; only the mutation check runs.
   */
  @Override
  public void handlePostBind(Object object, int position) {

    View dataBindingHolder = (View) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
    View dataBindingHolder = (View) object;
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.home_item_space;
  }

  /**
   * Every call gives the same id, so two spacers that both use it in one controller build would
   * share an id. Give each spacer a distinct id when more than one is needed.
   */
  public HomeSpaceItemModel withDefaultId() {
    super.id("homeSpaceItem");
    return this;
  }

  /**
   * With no fields, two spacers differ only by what the base class compares.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HomeSpaceItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    return true;
  }

  public HomeSpaceItemModel withSpanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Returns the base hash times 31^4, wrapping on int overflow; for example, a base hash of 2
   * gives 1847042.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    return result;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth, Object object) {
    View view = (View) object;
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    View view = (View) object;
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel reset() {
    super.reset();
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public String toString() {
    return "HomeSpaceItem_{" +
        "}" + super.toString();
  }

  @Override
  public void unbind(Object object) {
    super.unbind((View) object);
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(CharSequence s, long l) {
    super.id(s, l);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }
}
