/*
 * Epoxy model for the footer row under book-name search results, inflating
 * search_item_book_by_name_footer. Builder-style overrides call the base model and return this.
 * The bind hooks compare the current hash with the one recorded when the model was added, and
 * throw if bookName or base state changed in between.
 */
package com.fentalix.app.ui.search;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

/**
 * This is the footer model for the book-name search list. Its one attribute, bookName, takes
 * part in equals and hashCode, so a new keyword rebinds the footer.
 */
public class SearchBookFooterItem_ extends SearchBookFooterItem
    implements GeneratedModel {

  @Override
  public final void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // The add-time hash covers bookName and the superclass state.
    addWithDebugValidation(modelCollector);
  }

  @Override
  public final void handlePostBind(Object dataBindingHolder, int position) {
    // Throws when the hash differs from the add-time value, meaning the model changed while it was
    // being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object dataBindingHolder, int position) {
    // Catches a change made between the controller taking the model and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public final int getDefaultLayout() {
    // This is only the default; calling layout(int) replaces it.
    return R.layout.search_item_book_by_name_footer;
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
    // Epoxy hashes the key into the model's long ID.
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
    if (!(o instanceof SearchBookFooterItem_)) return false;
    if (!super.equals(o)) return false;
    SearchBookFooterItem_ that = (SearchBookFooterItem_) o;
    // Null-safe: two footers with null bookName are equal, and a null name against a non-null one
    // is not.
    if (bookName != null ? !bookName.equals(that.bookName) : that.bookName != null) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // With a superclass hash of 1 and a null bookName, result is 31; then 31 × 887503681 =
    // 27512614111, which wraps to 1742810335 in int.
    result = 31 * result + (bookName != null ? bookName.hashCode() : 0);
    // The superclass hash and bookName's, times a constant, with int wraparound; this covers the
    // same fields as equals.
    return 887503681 * result;
  }

  @Override
  public final String toString() {
    // The text after the braces comes from the base model's toString.
    return "SearchBookFooterItem_{bookName=null}" + super.toString();
  }
}
