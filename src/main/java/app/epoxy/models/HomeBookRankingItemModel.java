/*
 * Describes one ranking cell in an Epoxy list and writes its values onto a HomeBookRankingItem
 * view that it builds in code. The values are a book, a recommendation, sensor data, a rank
 * position, a show-rank flag and three callbacks. Setters mark bits in assignedFields and call
 * onMutation, and addTo then requires the book, recommend and sensorData bits. A full bind goes
 * through bindItem, while a diffed bind writes only the fields that differ from the previous
 * model. After binding, handlePostBind checks the hash stored at add time and calls bindData;
 * visibility states feed the view's callbacks, and unbind removes them.
 */
package app.epoxy.models;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.SpanSizeOverrideCallback;
import com.fentalix.app.ui.home.epoxy_models.HomeBookRankingItem;

import java.util.BitSet;

import app.quasalix.HomeBiCallback;
import app.quasalix.HomeTriCallback;
import app.quasalix.ItemSensorData;
import app.model.Book;
import app.model.StoreRecommend;

public final class HomeBookRankingItemModel extends EpoxyModel<HomeBookRankingItem> implements GeneratedModel<HomeBookRankingItem> {
  /**
   * setShowRankingNum sets bit 0, setBook bit 2, setRecommend bit 3 and setSensorData bit 4;
   * setRealPos and the callback setters mark no bit.
   */
  public final BitSet assignedFields = new BitSet(8);

  /**
   * Becomes true only through setShowRankingNum; both bind paths treat the flag as false while bit
   * 0 is clear.
   */
  public boolean showRankingNum_Boolean;

  /**
   * Written to the view's rank by both bind paths.
   */
  public int realPos_Int;

  public Book book_Book;

  public StoreRecommend recommend_StoreRecommend;

  public ItemSensorData sensorData_ItemSensorData;

  public HomeBiCallback visibleChangeListener_HomeBiCallback;

  public HomeBiCallback fullVisibleChangeListener_HomeBiCallback;

  public HomeTriCallback listener_HomeTriCallback;

  @SuppressLint({
      "WrongConstant",
      "DeprecatedMethod"
  })
  @Override
  public View buildView(ViewGroup parent) {
    HomeBookRankingItem v = new HomeBookRankingItem(parent.getContext());
    // Both dimensions wrap content, so the view takes its measured size within the full row that
    // getSpanSize gives it.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void bind(final HomeBookRankingItem object, EpoxyModel<?> previousModel) {
    // A previous model of another class gives nothing to compare against, so every field goes
    // through bindItem.
    if (!(previousModel instanceof HomeBookRankingItemModel)) {
      bindItem(object);
      return;
    }
    HomeBookRankingItemModel that = (HomeBookRankingItemModel) previousModel;
    // Three cases: with bit 0 set here, showRank is written only if the flag differs from the
    // previous one; with bit 0 set only on the previous model, false is forced (previous true, new
    // unset gives false); with bit 0 set on neither, the view is left alone.
    if (assignedFields.get(0)) {
      if (showRankingNum_Boolean != that.showRankingNum_Boolean) {
        object.showRank = showRankingNum_Boolean;
      }
    } else if (that.assignedFields.get(0)) {
      object.showRank = false;
    }
    // Callbacks are written only when their null-ness differs from the previous model; a different
    // non-null callback is not reapplied.
    if ((visibleChangeListener_HomeBiCallback == null) != (that.visibleChangeListener_HomeBiCallback == null)) {
      object.setVisibleChangeListener(visibleChangeListener_HomeBiCallback);
    }
    if ((fullVisibleChangeListener_HomeBiCallback == null) != (that.fullVisibleChangeListener_HomeBiCallback == null)) {
      object.setFullVisibleChangeListener(fullVisibleChangeListener_HomeBiCallback);
    }
    // Data fields use equals, so an equal book, sensorData or recommend skips the write.
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      object.book = book_Book;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      object.sensorData = sensorData_ItemSensorData;
    }
    if ((listener_HomeTriCallback == null) != (that.listener_HomeTriCallback == null)) {
      object.setListener(listener_HomeTriCallback);
    }
    if (recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null) {
      object.recommend = recommend_StoreRecommend;
    }
    // Compared as a plain int: a previous rank of 4 and a new one of 5 writes 5.
    if (realPos_Int != that.realPos_Int) {
      object.rank = realPos_Int;
    }
  }

  @Override
  public void bind(HomeBookRankingItem object ) {
    // Delegates so that the full bind and the fallback in the diffing bind perform identical
    // writes.
    bindItem(object);
  }

  public void bindItem(HomeBookRankingItem object) {
    // The flag counts only if bit 0 was set; otherwise false is written.
    if (assignedFields.get(0)) {
      object.showRank = showRankingNum_Boolean;
    } else {
      object.showRank = false;
    }
    object.setVisibleChangeListener(visibleChangeListener_HomeBiCallback);
    object.setFullVisibleChangeListener(fullVisibleChangeListener_HomeBiCallback);
    object.book = book_Book;
    object.sensorData = sensorData_ItemSensorData;
    object.setListener(listener_HomeTriCallback);
    object.recommend = recommend_StoreRecommend;
    // The rank shown is the value given to setRealPos, or 0 if it was never called or after reset.
    object.rank = realPos_Int;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added before the required-value checks, and addWithDebugValidation stores the
    // hash that later validation compares against.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checks book (bit 2), then sensorData (bit 4), then recommend (bit 3), so those three setters
    // must all run before addTo.
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!assignedFields.get(4)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
    if (!assignedFields.get(3)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final HomeBookRankingItem object,
      final int position) {
    // Throws if hashCode differs from the value stored in addTo, meaning a field was changed after
    // the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final HomeBookRankingItem object, int position) {
    // The second check catches a change made during bind, and only then does bindData render the
    // assigned fields.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindData();
  }

  @SuppressWarnings({
      "unchecked",
      "EqualsWhichDoesntCheckParameterClass"
  })
  @Override
  public boolean equals(Object o) {
    // After super.equals, the flag and rank compare by value, data by equals, and callbacks only
    // by null-ness.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    HomeBookRankingItemModel that = (HomeBookRankingItemModel) o;

    if (showRankingNum_Boolean != that.showRankingNum_Boolean) return false;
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
    if ((listener_HomeTriCallback == null) != (that.listener_HomeTriCallback == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Covers exactly the fields equals checks, in the same manner, so equal models hash alike and
    // the add-time hash detects later changes.
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + (showRankingNum_Boolean ? 1 : 0);
    result = 31 * result + realPos_Int;
    result = 31 * result + (book_Book != null ? book_Book.hashCode() : 0);
    result = 31 * result + (recommend_StoreRecommend != null ? recommend_StoreRecommend.hashCode() : 0);
    result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
    result = 31 * result + (visibleChangeListener_HomeBiCallback != null ? 1 : 0);
    result = 31 * result + (fullVisibleChangeListener_HomeBiCallback != null ? 1 : 0);
    result = 31 * result + (listener_HomeTriCallback != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The callbacks are omitted from the text.
    return "HomeBookRankingItemModel_{" +
        "showRankingNum_Boolean=" + showRankingNum_Boolean +
        ", realPos_Int=" + realPos_Int +
        ", book_Book=" + book_Book +
        ", recommend_StoreRecommend=" + recommend_StoreRecommend +
        ", sensorData_ItemSensorData=" + sensorData_ItemSensorData +
        "}" + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final HomeBookRankingItem object) {
    // Every known state reads the bound book; states 3 to 6 also notify the item's listeners.
    switch (visibilityState) {
      // Each case reads the book's bookName and bookId fields, so a view bound with a null book
      // throws here.
      case 0: {
        String bookName = object.getBook().bookName;
        int bookId = object.getBook().bookId;
        break;
      }
      case 1: {
        String bookName = object.getBook().bookName;
        int bookId = object.getBook().bookId;
        break;
      }
      case 2: {
        String bookName = object.getBook().bookName;
        int bookId = object.getBook().bookId;
        break;
      }
      case 3: {
        // The callbacks are read straight from the view's fields; states 3 and 4 pass false and
        // true to the full-visible callback, and states 5 and 6 pass true and false to the visible
        // callback, each along with the view's sensor data.
        if (object.fullVisibleChangeListener_HomeBiCallback != null) {
          object.fullVisibleChangeListener_HomeBiCallback.invoke(false, object.getSensorData());
        }
        String bookName = object.getBook().bookName;
        int bookId = object.getBook().bookId;
        break;
      }
      case 4: {
        if (object.fullVisibleChangeListener_HomeBiCallback != null) {
          object.fullVisibleChangeListener_HomeBiCallback.invoke(true, object.getSensorData());
        }
        String bookName = object.getBook().bookName;
        int bookId = object.getBook().bookId;
        break;
      }
      case 5: {
        if (object.visibleChangeListener_HomeBiCallback != null) {
          object.visibleChangeListener_HomeBiCallback.invoke(true, object.getSensorData());
        }
        String bookName = object.getBook().bookName;
        int bookId = object.getBook().bookId;
        break;
      }
      case 6: {
        if (object.visibleChangeListener_HomeBiCallback != null) {
          object.visibleChangeListener_HomeBiCallback.invoke(false, object.getSensorData());
        }
        String bookName = object.getBook().bookName;
        int bookId = object.getBook().bookId;
        break;
      }
    }
    // Runs for every state, including values the switch does not list.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final HomeBookRankingItem object) {
    // This also needs a non-null bound book on every visibility change before the base handling
    // runs.
    String bookName = object.getBook().bookName;
    int bookId = object.getBook().bookId;
    System.identityHashCode(object);
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(HomeBookRankingItem object) {
    // Clearing the callbacks means a recycled view calls nothing until its next bind; the data
    // fields are left in place.
    super.unbind(object);
    object.setVisibleChangeListener(null);
    object.setFullVisibleChangeListener(null);
    object.setListener(null);
  }

  /**
   * Takes no argument, so it can only turn the flag on, and reset is the only way back to false;
   * like each setter here, it calls onMutation so Epoxy can reject changes to a model that has
   * already been added.
   */
  public void setShowRankingNum() {
    assignedFields.set(0);
    onMutation();
    this.showRankingNum_Boolean = true;
  }

  /**
   * Marks no bit, so addTo never requires a position; the value becomes the view's rank.
   */
  public void setRealPos(int realPos) {
    onMutation();
    this.realPos_Int = realPos;
  }

  /**
   * Sets bit 2 whatever the argument, so a null book satisfies addTo but would make the visibility
   * handlers throw.
   */
  public void setBook(Book book) {
    assignedFields.set(2);
    onMutation();
    this.book_Book = book;
  }

  /**
   * Sets bit 3, which addTo requires.
   */
  public void setRecommend(StoreRecommend recommend) {
    assignedFields.set(3);
    onMutation();
    this.recommend_StoreRecommend = recommend;
  }

  /**
   * Sets bit 4, which addTo requires.
   */
  public void setSensorData(ItemSensorData sensorData) {
    assignedFields.set(4);
    onMutation();
    this.sensorData_ItemSensorData = sensorData;
  }

  /**
   * The callback setters mark no bit, so every callback is optional; the visibility handlers skip
   * null ones.
   */
  public void setVisibleChangeListener(
      HomeBiCallback visibleChangeListener_HomeBiCallback) {
    onMutation();
    this.visibleChangeListener_HomeBiCallback = visibleChangeListener_HomeBiCallback;
  }

  public void setFullVisibleChangeListener(
      HomeBiCallback fullVisibleChangeListener_HomeBiCallback) {
    onMutation();
    this.fullVisibleChangeListener_HomeBiCallback = fullVisibleChangeListener_HomeBiCallback;
  }

  public void setListener(HomeTriCallback listener_HomeTriCallback) {
    onMutation();
    this.listener_HomeTriCallback = listener_HomeTriCallback;
  }

  /**
   * Unlike the id overloads below, these return nothing, so they cannot be chained.
   */
  public void setId(String key) {
    super.id(key);
  }

  public void setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the whole span count: with 2 columns, 2 spans, so each ranking cell gets its own row.
    return totalSpanCount;
  }

  @Override
  public int getDefaultLayout() {
    // There is no layout resource for this cell, so asking for one throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    // 0 leaves Epoxy to choose a view type per model class, because no layout id is available.
    return 0;
  }

  @Override
  public HomeBookRankingItemModel layout(int layoutRes) {
    // Rejects any layout id, because the view is always built by buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public HomeBookRankingItemModel reset() {
    // Clears the bits along with the fields, so after reset addTo again requires book, sensorData
    // and recommend, and showRank binds as false.
    assignedFields.clear();
    showRankingNum_Boolean = false;
    realPos_Int = 0;
    book_Book = null;
    recommend_StoreRecommend = null;
    sensorData_ItemSensorData = null;
    visibleChangeListener_HomeBiCallback = null;
    fullVisibleChangeListener_HomeBiCallback = null;
    listener_HomeTriCallback = null;
    super.reset();
    return this;
  }

  @Override
  public HomeBookRankingItemModel hide() {
    // This override and those below only narrow the return type, so chained calls keep this class.
    super.hide();
    return this;
  }

  @Override
  public HomeBookRankingItemModel show() {
    super.show();
    return this;
  }

  @Override
  public HomeBookRankingItemModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeBookRankingItemModel spanSizeOverride(
      SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public HomeBookRankingItemModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeBookRankingItemModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeBookRankingItemModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeBookRankingItemModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeBookRankingItemModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HomeBookRankingItemModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
