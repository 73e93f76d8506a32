/*
 * Describes one full-width grid cell for a book to Epoxy. It creates a BookGridSmallItem view in
 * code, copies a book, a store recommendation, sensor data, a position and three optional
 * callbacks onto it, and forwards visibility changes to the callbacks the view holds. Epoxy drives
 * the order of calls: addTo checks the required bits, handlePreBind checks the model is unchanged,
 * one of the bind methods writes the fields, and handlePostBind calls bindData so the view renders
 * from what was just written. equals, hashCode and the diffing bind all judge callbacks by whether
 * they are null, never by which function they hold.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.fentalix.app.ui.home.epoxy_models.BookGridSmallItem;

import java.util.BitSet;

import app.quasalix.ItemSensorData;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function2;
import app.model.Book;
import app.model.StoreRecommend;

public final class BookGridSmallItemModel extends com.airbnb.epoxy.EpoxyModel
    implements com.airbnb.epoxy.GeneratedModel {
  /**
   * Bits 1, 2 and 3 record that book, recommend and sensorData were supplied, and addTo checks
   * only those three. The fields are public and assigning them does not touch these bits, so a
   * caller that fills a field must also set the matching bit; reset clears them all.
   */
  public final BitSet requiredFields = new BitSet(7);
  /**
   * Pushed to the view through setRealPos. It takes part in equals and hashCode, so a new position
   * makes Epoxy treat the model as changed.
   */
  public int realPos_Int = 0;
  public Book book_Book;
  public StoreRecommend recommend_StoreRecommend;
  public ItemSensorData sensorData_ItemSensorData;
  /**
   * Each callback counts only by null-ness: equals, hashCode and the diffing bind ignore which
   * function is held.
   */
  public Function2 visibleChangeListener_SensorCallback = null;
  public Function2 fullVisibleChangeListener_SensorCallback = null;
  public Function4 clickListener_BookClickListener = null;

  /**
   * Runs after either bind overload, so bindData sees every field the bind just wrote. The check
   * first catches a model changed while binding was in progress.
   */
  @Override
  public void handlePostBind(Object object, int position) {

    BookGridSmallItem dataBindingHolder = (BookGridSmallItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    dataBindingHolder.bindData();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController modelCollector) {
    // super.addTo registers the model before the required checks run, so a missing value throws
    // only after registration. addWithDebugValidation records the state that handlePreBind and
    // handlePostBind later compare against.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);

    // Checked in the order book, sensorData, recommend, so the message names the first missing
    // value in that order; with book and recommend both unset, the error reports book.
    if (!requiredFields.get(1)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!requiredFields.get(3)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
    if (!requiredFields.get(2)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  /**
   * Under Epoxy's debug validation this throws if the model's hash no longer matches the one
   * recorded at addTo, which catches changes made between building the list and binding.
   */
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
    BookGridSmallItem dataBindingHolder = (BookGridSmallItem) object;
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind, used when there is no comparable previous model. Every value is pushed: the data
   * fields by direct assignment and the callbacks and position through setters. Rendering happens
   * later, in handlePostBind's bindData.
   */
  @Override
  public void bind(Object object) {
    BookGridSmallItem item = (BookGridSmallItem) object;
    item.setVisibleChangeListener(visibleChangeListener_SensorCallback);
    item.setFullVisibleChangeListener(fullVisibleChangeListener_SensorCallback);
    item.book = book_Book;
    item.sensorData = sensorData_ItemSensorData;
    item.setListener(clickListener_BookClickListener);
    item.recommend = recommend_StoreRecommend;
    item.setRealPos(realPos_Int);
  }

  @Override
  public View buildView(ViewGroup parent) {
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the cell spans its parent and
    // sizes to its content.
    ViewGroup.MarginLayoutParams realLp = new ViewGroup.MarginLayoutParams(-1,-2);
    BookGridSmallItem myView = new BookGridSmallItem(parent.getContext());
    myView.setLayoutParams(realLp);
    return myView;
  }

  /**
   * Sets a string id and returns this model typed as its own class, so calls chain without a cast
   * from EpoxyModel.
   */
  public BookGridSmallItemModel withId(String _id) {
    super.id(_id);
    return this;
  }

  /**
   * Equal when the base Epoxy state, realPos, and book, recommend and sensorData (by their equals)
   * all match, and each callback is either null on both or set on both. Example: two models alike
   * except for two different non-null click lambdas are equal, so Epoxy sees no change.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BookGridSmallItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BookGridSmallItemModel that = (BookGridSmallItemModel) o;
    if (realPos_Int != that.realPos_Int) {
      return false;
    }
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      return false;
    }
    if (recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null) {
      return false;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      return false;
    }
    if ((clickListener_BookClickListener == null) != (that.clickListener_BookClickListener == null)) {
      return false;
    }
    if ((visibleChangeListener_SensorCallback == null) != (that.visibleChangeListener_SensorCallback == null)) {
      return false;
    }
    if ((fullVisibleChangeListener_SensorCallback == null) != (that.fullVisibleChangeListener_SensorCallback == null)) {
      return false;
    }
    return true;
  }

  public BookGridSmallItemModel withSpanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * The view comes from buildView, so there is no layout resource; getViewType returns a constant
   * instead of a layout id.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    result = 31 * result + (int) 0;
    result = 31 * result + realPos_Int;
    result = 31 * result + (book_Book != null ? book_Book.hashCode() : 0);
    result = 31 * result + (recommend_StoreRecommend != null ? recommend_StoreRecommend.hashCode() : 0);
    result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
    result = 31 * result + (clickListener_BookClickListener != null ? 1 : 0);
    result = 31 * result + (visibleChangeListener_SensorCallback != null ? 1 : 0);
    result = 31 * result + (fullVisibleChangeListener_SensorCallback != null ? 1 : 0);
    return result;
  }

  /**
   * This override and the similar ones below call the base method and return this, so a chain
   * keeps acting on the same instance.
   */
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

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth, Object object) {
    BookGridSmallItem view = (BookGridSmallItem) object;
    String name = view.getBook().getName();
    int bookId = view.getBook().getId();
    int viewHash = System.identityHashCode(view);
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    BookGridSmallItem view = (BookGridSmallItem) object;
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
        // The null check is needed because unbind clears this callback on the view, and the model
        // may have bound a null one.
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

  @Override
  public com.airbnb.epoxy.EpoxyModel reset() {
    requiredFields.clear();
    realPos_Int = 0;
    book_Book = null;
    recommend_StoreRecommend = null;
    sensorData_ItemSensorData = null;
    clickListener_BookClickListener = null;
    visibleChangeListener_SensorCallback = null;
    fullVisibleChangeListener_SensorCallback = null;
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
    return "BookGridSmallItemModel_{" +
        "realPos_Int=" + realPos_Int +
        ", book_Book=" + book_Book +
        ", recommend_StoreRecommend=" + recommend_StoreRecommend +
        ", sensorData_ItemSensorData=" + sensorData_ItemSensorData +
        "}" + super.toString();
  }

  @Override
  public void unbind(Object object) {
    super.unbind(object);

    BookGridSmallItem dataBindingHolder = (BookGridSmallItem) object;
    dataBindingHolder.setListener(null);
    dataBindingHolder.setVisibleChangeListener(null);
    dataBindingHolder.setFullVisibleChangeListener(null);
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

  @Override
  public void bind(Object dataBindingHolder, com.airbnb.epoxy.EpoxyModel previouslyBoundModel) {
    final BookGridSmallItem item = (BookGridSmallItem) dataBindingHolder;
    // Another model type, or null, cannot be compared field by field, so every value is written as
    // in bind(Object).
    if (!(previouslyBoundModel instanceof BookGridSmallItemModel)) {
      item.setVisibleChangeListener(visibleChangeListener_SensorCallback);
      item.setFullVisibleChangeListener(fullVisibleChangeListener_SensorCallback);
      item.book = book_Book;
      item.sensorData = sensorData_ItemSensorData;
      item.setListener(clickListener_BookClickListener);
      item.recommend = recommend_StoreRecommend;
      item.setRealPos(realPos_Int);
      return;
    }

    final BookGridSmallItemModel that = (BookGridSmallItemModel) previouslyBoundModel;

    // Uses the same null-only test as equals, so replacing one non-null callback with another
    // leaves the view's earlier callback in place.
    if ((visibleChangeListener_SensorCallback == null) != (that.visibleChangeListener_SensorCallback == null)) {
      item.setVisibleChangeListener(visibleChangeListener_SensorCallback);
    }
    if ((fullVisibleChangeListener_SensorCallback == null) != (that.fullVisibleChangeListener_SensorCallback == null)) {
      item.setFullVisibleChangeListener(fullVisibleChangeListener_SensorCallback);
    }
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      item.book = book_Book;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      item.sensorData = sensorData_ItemSensorData;
    }
    if ((clickListener_BookClickListener == null) != (that.clickListener_BookClickListener == null)) {
      item.setListener(clickListener_BookClickListener);
    }
    if (recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null) {
      item.recommend = recommend_StoreRecommend;
    }
    // On this diff path, realPos is pushed only when it differs from the previous model's value.
    if (realPos_Int != that.realPos_Int) {
      item.setRealPos( realPos_Int);
    }
  }
}
