/*
 * Describes one book row to Epoxy. It builds a BookLikeItem view in code, and bindItem copies a
 * book, sensor data, and the tap, tag and visibility callbacks onto it. Fluent setters fill the
 * fields: book and sensorData also mark bits that addTo requires, and every setter reports the
 * change through onMutation. After either bind, handlePostBind calls bindData so the view renders
 * from the assigned values, while visibility events go to callbacks held by the view.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.fentalix.app.ui.home.epoxy_models.BookLikeItem;

import java.util.BitSet;

import app.quasalix.HomeBiCallback;
import app.quasalix.ItemSensorData;
import app.model.Book;

public final class BookLikeItemModel extends com.airbnb.epoxy.EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel {
  /**
   * Only bit 1 (book) and bit 2 (sensorData) are set by the setters and checked by addTo. The
   * callbacks are optional and leave no bit.
   */
  public final BitSet requiredFields = new BitSet(7);
  public Book book_Book;
  public ItemSensorData sensorData_ItemSensorData;
  /**
   * The three callbacks are compared only by null-ness in equals, hashCode and the diffing bind.
   */
  public HomeBiCallback listener_HomeBiCallback = null;
  public HomeBiCallback tagListener_HomeBiCallback = null;
  public HomeBiCallback visibleChangeListener_HomeBiCallback = null;

  /**
   * Runs after bind, so bindData sees the values just written by bindItem or by the diffing bind.
   */
  @Override
  public void handlePostBind(Object object, int position) {

    BookLikeItem dataBindingHolder = (BookLikeItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    dataBindingHolder.bindData();
  }

  /**
   * Registers the model and records its state for later validation, then throws if book or
   * sensorData was never set through its setter. Assigning the public field directly does not set
   * the bit.
   */
  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);

    if (!requiredFields.get(1)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!requiredFields.get(2)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
    BookLikeItem dataBindingHolder = (BookLikeItem) object;
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Sets bit 1 for addTo's check. onMutation runs first so Epoxy can refuse a change to a model
   * already added. A null book still sets the bit, so addTo accepts it.
   */
  public BookLikeItemModel book(Book book) {
    this.requiredFields.set(1);
    onMutation();
    this.book_Book = book;
    return this;
  }

  /**
   * Follows the same pattern as book, using bit 2 for sensorData.
   */
  public BookLikeItemModel sensorData(ItemSensorData sensorData) {
    this.requiredFields.set(2);
    onMutation();
    this.sensorData_ItemSensorData = sensorData;
    return this;
  }

  /**
   * Full bind, which shares bindItem with the diffing bind's fallback.
   */
  @Override
  public void bind(Object object) {
    bindItem((BookLikeItem) object);
  }



  @Override
  public View buildView(ViewGroup parent) {
    // MATCH_PARENT width and WRAP_CONTENT height, as in the grid model.
    ViewGroup.MarginLayoutParams realLp = new ViewGroup.MarginLayoutParams(-1,-2);
    BookLikeItem myView = new BookLikeItem(parent.getContext());
    myView.setLayoutParams(realLp);
    return myView;
  }

  /**
   * Equal when the base state, book and sensorData (by equals) match, and each of the three
   * callbacks is null on both or set on both. This class has no position to compare.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BookLikeItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BookLikeItemModel that = (BookLikeItemModel) o;
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      return false;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      return false;
    }
    if ((listener_HomeBiCallback == null) != (that.listener_HomeBiCallback == null)) {
      return false;
    }
    if ((tagListener_HomeBiCallback == null) != (that.tagListener_HomeBiCallback == null)) {
      return false;
    }
    if ((visibleChangeListener_HomeBiCallback == null) != (that.visibleChangeListener_HomeBiCallback == null)) {
      return false;
    }
    return true;
  }

  public BookLikeItemModel withId(String _id) {
    super.id(_id);
    return this;
  }

  public BookLikeItemModel withSpanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Always the full row width, unless Epoxy applies a span override first.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Optional: this setter sets no required bit and only runs the mutation check.
   */
  public BookLikeItemModel listener(HomeBiCallback listener) {
    onMutation();
    this.listener_HomeBiCallback = listener;
    return this;
  }

  /**
   * Keeps the grid model's slot layout: a zero term stands where a position would be, and a final
   * bare multiply by 31 ends the chain. With every field and callback null, the result is the base
   * hash times 31^11, wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    result = 31 * result + 0;
    result = 31 * result + (book_Book != null ? book_Book.hashCode() : 0);
    result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
    result = 31 * result + (listener_HomeBiCallback != null ? 1 : 0);
    result = 31 * result + (tagListener_HomeBiCallback != null ? 1 : 0);
    result = 31 * result + (visibleChangeListener_HomeBiCallback != null ? 1 : 0);
    result = 31 * result;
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
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  /**
   * Like the grid model, reads the view's book before forwarding, so the view must hold a non-null
   * book.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth, Object object) {
    BookLikeItem view = (BookLikeItem) object;
    String name = view.getBook().getName();
    int bookId = view.getBook().getId();
    int viewHash = System.identityHashCode(view);
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * Uses the same state-to-callback mapping as the grid model. bindItem sets the view's
   * full-visibility callback to null, so after it runs, states 3 and 4 find no callback from this
   * model. States 5 and 6 reach the callback bound from visibleChangeListener.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    BookLikeItem view = (BookLikeItem) object;
    // Epoxy visibility state values
    switch (visibilityState) {
      case 0: {
        String name = view.getBook().getName();
        int bookId = view.getBook().getId();
        break;
      }
      case 1: {
        String name = view.getBook().getName();
        int bookId = view.getBook().getId();
        break;
      }
      case 2: {
        String name = view.getBook().getName();
        int bookId = view.getBook().getId();
        break;
      }
      case 3: {
        if (view.getFullVisibleChangeListener() != null) {
          view.getFullVisibleChangeListener().invoke(false, view.getSensorData());
        }
        String name = view.getBook().getName();
        int bookId = view.getBook().getId();
        break;
      }
      case 4: {
        if (view.getFullVisibleChangeListener() != null) {
          view.getFullVisibleChangeListener().invoke(true, view.getSensorData());
        }
        String name = view.getBook().getName();
        int bookId = view.getBook().getId();
        break;
      }
      case 5: {
        if (view.getVisibleChangeListener() != null) {
          view.getVisibleChangeListener().invoke(true, view.getSensorData());
        }
        String name = view.getBook().getName();
        int bookId = view.getBook().getId();
        break;
      }
      case 6: {
        if (view.getVisibleChangeListener() != null) {
          view.getVisibleChangeListener().invoke(false, view.getSensorData());
        }
        String name = view.getBook().getName();
        int bookId = view.getBook().getId();
        break;
      }
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  /**
   * Clears the two required bits along with every field, so book and sensorData must be set again
   * before addTo.
   */
  @Override
  public com.airbnb.epoxy.EpoxyModel reset() {
    requiredFields.clear();
    book_Book = null;
    sensorData_ItemSensorData = null;
    listener_HomeBiCallback = null;
    tagListener_HomeBiCallback = null;
    visibleChangeListener_HomeBiCallback = null;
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

  /**
   * Prints a fixed realPos_Int=0, since this model holds no position; the callbacks are omitted.
   */
  @Override
  public String toString() {
    return "BookLikeItemModel_{" +
        "realPos_Int=0" +
        ", book_Book=" + book_Book +
        ", sensorData_ItemSensorData=" + sensorData_ItemSensorData +
        "}" + super.toString();
  }

  /**
   * Clears all four view callbacks, including the full-visibility one that this model never
   * supplies.
   */
  @Override
  public void unbind(Object object) {
    super.unbind(object);

    BookLikeItem dataBindingHolder = (BookLikeItem) object;
    dataBindingHolder.setListener(null);
    dataBindingHolder.setTagListener(null);
    dataBindingHolder.setVisibleChangeListener(null);
    dataBindingHolder.setFullVisibleChangeListener(null);
  }

  /**
   * Optional tag callback; the diffing bind re-sets it only when its null-ness changes.
   */
  public BookLikeItemModel tagListener(HomeBiCallback tagListener) {
    onMutation();
    this.tagListener_HomeBiCallback = tagListener;
    return this;
  }

  public BookLikeItemModel visibleChangeListener(HomeBiCallback visibleChangeListener) {
    onMutation();
    this.visibleChangeListener_HomeBiCallback = visibleChangeListener;
    return this;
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

  /**
   * Diffing bind. A previous model of another type gets the full bindItem; otherwise only fields
   * whose equals or null-ness test differs are written. Unlike bindItem, this path never touches
   * the full-visibility callback, so the view keeps whatever it held.
   */
  @Override
  public void bind(Object dataBindingHolder, com.airbnb.epoxy.EpoxyModel previouslyBoundModel) {
    if (!(previouslyBoundModel instanceof BookLikeItemModel)) {
      bindItem((BookLikeItem) dataBindingHolder);
      return;
    }

    BookLikeItemModel that = (BookLikeItemModel) previouslyBoundModel;

    //have to react to change,Just when is a listener, else will be update every times this method execute
    if ((visibleChangeListener_HomeBiCallback == null) != (that.visibleChangeListener_HomeBiCallback == null)) {
      ((BookLikeItem) dataBindingHolder).setVisibleChangeListener(visibleChangeListener_HomeBiCallback);
    }

    // Compared by equals, so an equal but distinct Book instance is not reassigned and the view
    // keeps the earlier object.
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      ((BookLikeItem) dataBindingHolder).book = book_Book;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      ((BookLikeItem) dataBindingHolder).sensorData = sensorData_ItemSensorData;
    }
    if ((listener_HomeBiCallback == null) != (that.listener_HomeBiCallback == null)) {
      ((BookLikeItem) dataBindingHolder).setListener(listener_HomeBiCallback);
    }
    if ((tagListener_HomeBiCallback == null) != (that.tagListener_HomeBiCallback == null)) {
      ((BookLikeItem) dataBindingHolder).setTagListener(tagListener_HomeBiCallback);
    }
  }

  /**
   * Writes every field unconditionally, and always sets the full-visibility callback to null
   * because this model carries none. It is public, and both bind paths call it.
   */
  public void bindItem(BookLikeItem dataBindingHolder) {
    dataBindingHolder.setVisibleChangeListener(visibleChangeListener_HomeBiCallback);
    dataBindingHolder.setFullVisibleChangeListener(null);
    dataBindingHolder.book = book_Book;
    dataBindingHolder.sensorData = sensorData_ItemSensorData;
    dataBindingHolder.setListener(listener_HomeBiCallback);
    dataBindingHolder.setTagListener(tagListener_HomeBiCallback);
  }
}
