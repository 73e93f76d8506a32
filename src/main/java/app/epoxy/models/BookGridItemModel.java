/*
 * Describes one full-width book cell in an Epoxy list and writes its values onto a BookGridItem
 * view that it builds in code. The values are a book, a recommendation record, sensor data and
 * three callbacks. When Epoxy calls addTo, the model stores its hash and requires bits 1, 2 and 3
 * of assignedFields to be set. Binding, either full or diffed against the previous model, assigns
 * the view's fields, and then handlePostBind checks the hash again and calls bindData on the view.
 * Visibility events become calls to the view's visible and full-visible callbacks with its sensor
 * data, and unbind drops the callbacks when the view is recycled.
 */
package app.epoxy.models;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.home.epoxy_models.BookGridItem;

import java.util.BitSet;

import app.quasalix.HomeBiCallback;
import app.quasalix.HomeQuadCallback;
import app.quasalix.ItemSensorData;
import app.model.Book;
import app.model.StoreRecommend;

public final class BookGridItemModel extends EpoxyModel<BookGridItem> implements GeneratedModel<BookGridItem> {
  /**
   * Records which properties were assigned; addTo reads bits 1, 2 and 3, and reset clears all of
   * them.
   */
  public final BitSet assignedFields = new BitSet(7);

  /**
   * Takes part in equals, hashCode and toString, but neither bind method copies it to the view.
   */
  public int realPos_Int;

  public Book book_Book;

  public StoreRecommend recommend_StoreRecommend;

  public ItemSensorData sensorData_ItemSensorData;

  /**
   * The three callbacks are compared only by whether they are null, in equals, hashCode and the
   * diffing bind alike.
   */
  public HomeBiCallback visibleChangeListener_HomeBiCallback;

  public HomeBiCallback fullVisibleChangeListener_HomeBiCallback;

  public HomeQuadCallback listener_HomeQuadCallback;

  @SuppressLint({
      "WrongConstant",
      "DeprecatedMethod"
  })
  @Override
  public View buildView(ViewGroup parent) {
    // The view is created in code rather than inflated, which is why getDefaultLayout and layout
    // throw.
    BookGridItem v = new BookGridItem(parent.getContext());
    // Width fills the parent and height wraps content, so the cell stretches across its row.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void bind(final BookGridItem object, EpoxyModel<?> previousModel) {
    // With no previous model of this class to compare against, every property is written, exactly
    // as bind(object) does.
    if (!(previousModel instanceof BookGridItemModel)) {
      object.setVisibleChangeListener(visibleChangeListener_HomeBiCallback);
      object.setFullVisibleChangeListener(fullVisibleChangeListener_HomeBiCallback);
      object.book = book_Book;
      object.sensorData = sensorData_ItemSensorData;
      object.setListener(listener_HomeQuadCallback);
      object.recommend = recommend_StoreRecommend;
      return;
    }
    BookGridItemModel that = (BookGridItemModel) previousModel;
    // A callback is reapplied only when one side is null and the other is not; switching from one
    // non-null callback to another leaves the view's current callback in place.
    if ((visibleChangeListener_HomeBiCallback == null) != (that.visibleChangeListener_HomeBiCallback == null)) {
      object.setVisibleChangeListener(visibleChangeListener_HomeBiCallback);
    }
    if ((fullVisibleChangeListener_HomeBiCallback == null) != (that.fullVisibleChangeListener_HomeBiCallback == null)) {
      object.setFullVisibleChangeListener(fullVisibleChangeListener_HomeBiCallback);
    }
    // Data fields use equals: a book equal to the previous one skips the write, while a non-null
    // book replacing a null one is written.
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      object.book = book_Book;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      object.sensorData = sensorData_ItemSensorData;
    }
    if ((listener_HomeQuadCallback == null) != (that.listener_HomeQuadCallback == null)) {
      object.setListener(listener_HomeQuadCallback);
    }
    if (recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null) {
      object.recommend = recommend_StoreRecommend;
    }
  }

  @Override
  public void bind(BookGridItem object) {
    // Full bind only assigns properties; the view renders from them later, when handlePostBind
    // calls bindData.
    object.setVisibleChangeListener(visibleChangeListener_HomeBiCallback);
    object.setFullVisibleChangeListener(fullVisibleChangeListener_HomeBiCallback);
    object.book = book_Book;
    object.sensorData = sensorData_ItemSensorData;
    object.setListener(listener_HomeQuadCallback);
    object.recommend = recommend_StoreRecommend;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo runs first, so a model missing a required value has already been added when the
    // exception is thrown; addWithDebugValidation stores the hash that the two validate calls
    // compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Bit 1 guards book, bit 3 sensorData and bit 2 recommend; the checks run in that order, so
    // with no bits set the book message is the one thrown.
    if (!assignedFields.get(1)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!assignedFields.get(3)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final BookGridItem object,
      final int position) {
    // Throws if hashCode no longer matches the value stored in addTo, meaning a field that
    // hashCode covers was changed after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final BookGridItem object, int position) {
    // Checked again after bind so that a change made while binding is caught before bindData
    // renders the view from the assigned fields.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindData();
  }

  @SuppressWarnings({
      "unchecked",
      "EqualsWhichDoesntCheckParameterClass"
  })
  @Override
  public boolean equals(Object o) {
    // super.equals compares the base model's state first; two models that differ only in which
    // non-null callback they hold are equal, so Epoxy's diff sees no change between them.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    BookGridItemModel that = (BookGridItemModel) o;

    if (realPos_Int != that.realPos_Int) return false;
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) return false;
    if (recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null) return false;
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) return false;
    if ((visibleChangeListener_HomeBiCallback == null) != (that.visibleChangeListener_HomeBiCallback == null)) {
      return false;
    }
    if ((fullVisibleChangeListener_HomeBiCallback == null) != (that.fullVisibleChangeListener_HomeBiCallback == null)) {
      return false;
    }
    if ((listener_HomeQuadCallback == null) != (that.listener_HomeQuadCallback == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field, so equal models always hash alike, and any change to a data
    // field or to a callback's null-ness changes the stored-versus-current comparison.
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + realPos_Int;
    result = 31 * result + (book_Book != null ? book_Book.hashCode() : 0);
    result = 31 * result + (recommend_StoreRecommend != null ? recommend_StoreRecommend.hashCode() : 0);
    result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
    result = 31 * result + (visibleChangeListener_HomeBiCallback != null ? 1 : 0);
    result = 31 * result + (fullVisibleChangeListener_HomeBiCallback != null ? 1 : 0);
    result = 31 * result + (listener_HomeQuadCallback != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Callbacks are left out of the text.
    return "BookGridItemModel_{" +
        "realPos_Int=" + realPos_Int +
        ", book_Book=" + book_Book +
        ", recommend_StoreRecommend=" + recommend_StoreRecommend +
        ", sensorData_ItemSensorData=" + sensorData_ItemSensorData +
        "}" + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final BookGridItem object) {
    // Every known state reads the bound book; states 3 to 6 also notify the item's listeners.
    switch (visibilityState) {
      // Each case dereferences getBook(), so a view bound with a null book throws here.
      case 0: {
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 1: {
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 2: {
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      // States 3 and 4 pass false and true to the full-visible callback, and states 5 and 6 pass
      // true and false to the visible callback; any value outside 0 to 6 skips the switch
      // entirely.
      case 3: {
        if (object.getFullVisibleChangeListener() != null) {
          object.getFullVisibleChangeListener().invoke(false, object.getSensorData());
        }
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 4: {
        if (object.getFullVisibleChangeListener() != null) {
          object.getFullVisibleChangeListener().invoke(true, object.getSensorData());
        }
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 5: {
        if (object.getVisibleChangeListener() != null) {
          object.getVisibleChangeListener().invoke(true, object.getSensorData());
        }
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 6: {
        if (object.getVisibleChangeListener() != null) {
          object.getVisibleChangeListener().invoke(false, object.getSensorData());
        }
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
    }
    // The base handling runs after the callbacks for every state, listed or not.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final BookGridItem object) {
    // This also reads the bound book on every visibility change, so it needs a non-null book
    // before the base implementation runs.
    String bookName = object.getBook().getName();
    int bookId = object.getBook().getId();
    System.identityHashCode(object);
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(BookGridItem object) {
    // Only the callbacks are cleared; book, recommend and sensorData stay on the view until a
    // later bind writes them.
    super.unbind(object);
    object.setVisibleChangeListener(null);
    object.setFullVisibleChangeListener(null);
    object.setListener(null);
  }

  /**
   * Resolves to id(CharSequence) and returns this class so calls can be chained.
   */
  public BookGridItemModel withId(String key) {
    super.id(key);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always returns the whole span count: in a 3-column grid the cell gets 3 spans and fills a
    // row.
    return totalSpanCount;
  }

  @Override
  public int getDefaultLayout() {
    // No layout resource exists for this cell, so a layout lookup fails with an exception instead
    // of returning an id.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    // Returning 0 leaves Epoxy to derive the view type from the model class, since there is no
    // layout id.
    return 0;
  }

  @Override
  public BookGridItemModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public BookGridItemModel reset() {
    // Bits are cleared first, so after reset addTo demands book, sensorData and recommend again;
    // super.reset then restores the base model's state.
    assignedFields.clear();
    realPos_Int = 0;
    book_Book = null;
    recommend_StoreRecommend = null;
    sensorData_ItemSensorData = null;
    visibleChangeListener_HomeBiCallback = null;
    fullVisibleChangeListener_HomeBiCallback = null;
    listener_HomeQuadCallback = null;
    super.reset();
    return this;
  }

  @Override
  public BookGridItemModel hide() {
    // This override and those below only narrow the return type, so chained calls keep this class.
    super.hide();
    return this;
  }

  @Override
  public BookGridItemModel show() {
    super.show();
    return this;
  }

  @Override
  public BookGridItemModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BookGridItemModel spanSizeOverride(
      SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public BookGridItemModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BookGridItemModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BookGridItemModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BookGridItemModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BookGridItemModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public BookGridItemModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
