/*
 * Epoxy model for one book-name search result, using the search_item_book_by_name layout. It
 * carries three attributes from SearchBookByNameItem: the SearchBook, its displayed name and a
 * click callback that takes that book. These are set through chaining methods that call the
 * superclass setters. All three feed equals and hashCode, and the add and bind hooks throw if any
 * of them, or base state, changes after the model is added.
 */
package com.fentalix.app.ui.search;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class SearchBookByNameItem_ extends SearchBookByNameItem
    implements GeneratedModel {

  @Override
  public final void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // The recorded hash covers clickListener, book and bookName, so all three must be set before
    // the model is added.
    addWithDebugValidation(modelCollector);
  }

  @Override
  public final void handlePostBind(Object dataBindingHolder, int position) {
    // Throws when the hash no longer matches the one recorded at add time.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object dataBindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.search_item_book_by_name;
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
    // Drops the references to the callback, book and name, so a reset model holds none of them.
    this.clickListener = null;
    this.book = null;
    this.bookName = null;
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

  /**
   * Each chaining method goes through the superclass setter rather than the field, then returns
   * this so calls can be chained.
   */
  public final SearchBookByNameItem_ book(app.search2.SearchBook book) {
    setBook(book);
    return this;
  }

  public final SearchBookByNameItem_ bookName(String bookName) {
    setBookName(bookName);
    return this;
  }

  public final SearchBookByNameItem_ clickListener(kotlin.jvm.functions.Function1<app.search2.SearchBook, kotlin.Unit> clickListener) {
    setClickListener(clickListener);
    return this;
  }

  public final SearchBookByNameItem_ withBookName(String bookName) {
    // Uses the name as the model ID, so two results with the same name in one build share an ID.
    super.id(bookName);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SearchBookByNameItem_)) return false;
    if (!super.equals(o)) return false;
    SearchBookByNameItem_ that = (SearchBookByNameItem_) o;
    // Callbacks compare with their own equals; a listener whose equals is identity-based, such as
    // a fresh lambda each build, makes otherwise identical models unequal.
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) return false;
    if (book != null ? !book.equals(that.book) : that.book != null) return false;
    if (bookName != null ? !bookName.equals(that.bookName) : that.bookName != null) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    // With a superclass hash of 0 and only bookName set, both 31 products stay 0 and the result is
    // just bookName.hashCode().
    result = 31 * (result + (clickListener != null ? clickListener.hashCode() : 0));
    result = 31 * (result + (book != null ? book.hashCode() : 0));
    return result + (bookName != null ? bookName.hashCode() : 0);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("SearchBookByNameItem_{");
    // The click callback is left out of the text.
    sb.append("book=").append(book);
    sb.append(", ");
    sb.append("bookName=").append(bookName);
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }
}
