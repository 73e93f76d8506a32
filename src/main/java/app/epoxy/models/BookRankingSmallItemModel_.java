/*
 * Feeds a BookRankingSmallItem view, built in code, with a book, its recommendation, sensor data,
 * a position used as the view's rank and three callbacks. Three of the setters mark bits in
 * assignedFields, and addTo throws if book, recommend or sensorData was never set. bind copies the
 * values onto the view, turning realPos into rank, and handlePostBind then calls bindData, so the
 * view renders after all its fields are assigned. Epoxy visibility state codes go to the view's
 * two visibility callbacks along with its sensor data.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quasalix.HomeBiCallback;
import app.quasalix.HomeTriCallback;
import app.quasalix.ItemSensorData;
import app.model.Book;
import app.model.StoreRecommend;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.BookRankingSmallItem;

import java.util.BitSet;

public final class BookRankingSmallItemModel_ extends EpoxyModel<BookRankingSmallItem> implements GeneratedModel<BookRankingSmallItem> {
  /**
   * Bits 1, 2 and 3 stand for book, recommend and sensorData and are set by their setters even
   * when the value passed is null.
   */
  public final BitSet assignedFields = new BitSet(7);

  /**
   * Both bind methods copy this to the view's rank. addTo does not require it, so a model where it
   * was never set ranks as 0.
   */
  public int realPos = 0;

  public Book book;

  public StoreRecommend recommend;

  public ItemSensorData sensorData;

  public HomeBiCallback visibleChangeListener = null;

  public HomeBiCallback fullVisibleChangeListener = null;

  /**
   * This three-argument callback, like the two visibility callbacks above, is compared only as
   * null or not null in equals, hashCode and the diffing bind.
   */
  public HomeTriCallback listener = null;

  @Override
  public final void handlePostBind(@NonNull BookRankingSmallItem viewToBind, int index) {
    BookRankingSmallItem object = (BookRankingSmallItem) viewToBind;

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
    // bindData runs last, after bind has placed book, rank and the callbacks, so it renders from
    // the current values.
    object.bindData();
  }

  @Override
  @CallSuper
  public final void addTo(@NonNull EpoxyController controller) {
    // The checks come after the model is handed to the controller, so a missing required value
    // throws from the add call itself.
    super.addTo(controller);
    addWithDebugValidation(controller);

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
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, @NonNull BookRankingSmallItem viewThatIsBeingRecycled, int index) {
    BookRankingSmallItem object = (BookRankingSmallItem) viewThatIsBeingRecycled;

    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @NonNull
  @Override
  public final View buildView(@NonNull ViewGroup parent) {
    BookRankingSmallItem v = new BookRankingSmallItem(parent.getContext());
    // Width wraps the content even though getSpanSize claims every span of the row.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // With 2 spans in the grid this returns 2, so the whole row goes to this item.
    return totalSpanCount;
  }

  @Override
  public final void bind(BookRankingSmallItem object) {
    object.setVisibleChangeListener(visibleChangeListener);
    object.setFullVisibleChangeListener(fullVisibleChangeListener);
    object.book = book;
    object.sensorData = sensorData;
    object.setListener(listener);
    object.recommend = recommend;
    // rank is taken from realPos on every full bind.
    object.rank = realPos;
  }

  @Override
  public final void bind(BookRankingSmallItem object, EpoxyModel<?> previousModel) {
    // A previous model of any other class cannot be compared, so every value is pushed again.
    if (!(previousModel instanceof BookRankingSmallItemModel_)) {
      bind(object);
      return;
    }

    BookRankingSmallItemModel_ that = (BookRankingSmallItemModel_) previousModel;

    // Callbacks are pushed again only when their presence differs, matching equals.
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      object.setVisibleChangeListener(visibleChangeListener);
    }
    if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
      object.setFullVisibleChangeListener(fullVisibleChangeListener);
    }
    if (book != null ? !book.equals(that.book) : that.book != null) {
      object.book = book;
    }
    if (sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null) {
      object.sensorData = sensorData;
    }
    if ((listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
    if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
      object.recommend = recommend;
    }
    // rank is compared as a plain int: a move from position 4 to 5 rewrites rank even when the
    // book is unchanged.
    if (realPos != that.realPos) {
      object.rank = realPos;
    }
  }

  @Override
  public final void unbind(BookRankingSmallItem object) {
    // Only the callbacks are cleared, so a recycled view cannot reach the earlier model's
    // handlers; the data and rank stay on the view until the next bind.
    super.unbind(object);
    object.setVisibleChangeListener(null);
    object.setFullVisibleChangeListener(null);
    object.setListener(null);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, @NonNull BookRankingSmallItem object) {
    // States 3 and 4 send false and true to the view's fullVisibleChangeListener, and states 5 and
    // 6 send true and false to its visibleChangeListener, each with the view's sensor data. Each
    // listed state also calls getBook(), which would throw on a null book.
    switch(visibilityState) {
      case 0: {
        String name = object.getBook().name;
        int bookId = object.getBook().bookId;
      }
      break;
      case 1: {
        String name = object.getBook().name;
        int bookId = object.getBook().bookId;
      }
      break;
      case 2: {
        String name = object.getBook().name;
        int bookId = object.getBook().bookId;
      }
      break;
      case 3: {
        if(object.fullVisibleChangeListener!=null)object.fullVisibleChangeListener.invoke(false, object.getSensorData());
        String name = object.getBook().name;
        int bookId = object.getBook().bookId;
      }
      break;
      case 4: {
        if(object.fullVisibleChangeListener!=null)object.fullVisibleChangeListener.invoke(true, object.getSensorData());
        String name = object.getBook().name;
        int bookId = object.getBook().bookId;
      }
      break;
      case 5: {
        if(object.visibleChangeListener!=null)object.visibleChangeListener.invoke(true, object.getSensorData());
        String name = object.getBook().name;
        int bookId = object.getBook().bookId;
      }
      break;
      case 6: {
        if(object.visibleChangeListener!=null)object.visibleChangeListener.invoke(false, object.getSensorData());
        String name = object.getBook().name;
        int bookId = object.getBook().bookId;
      }
      break;
      default:
        break;
    }
    // The base class is told of every state after the switch, including codes outside 0 to 6.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, @NonNull BookRankingSmallItem object) {
    String name = object.getBook().name;
    int bookId = object.getBook().bookId;
    System.identityHashCode(object);
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public final EpoxyModel id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Unlike id(CharSequence), this returns nothing, so it ends a setter chain.
   */
  public final void withId(String id) {
    super.id(id);
  }

  /**
   * It also returns nothing, unlike spanSizeOverride.
   */
  public final void withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
  }

  @Override
  public final EpoxyModel<BookRankingSmallItem> reset() {
    // Clearing the bits forces book, recommend and sensorData to be set again before a reused
    // model passes addTo.
    assignedFields.clear();
    realPos = 0;
    book = null;
    recommend = null;
    sensorData = null;
    visibleChangeListener = null;
    fullVisibleChangeListener = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public final String toString() {
    // The callbacks are not printed.
    return "BookRankingSmallItemModel_{" +
        "realPos_Int=" + realPos +
        ", book_Book=" + book +
        ", recommend_StoreRecommend=" + recommend +
        ", sensorData_ItemSensorData=" + sensorData +
        "}" + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BookRankingSmallItemModel_)) return false;
    // Base-class state decides first; only then are the fields of this class compared.
    if (!super.equals(o)) return false;

    BookRankingSmallItemModel_ that = (BookRankingSmallItemModel_) o;

    if (realPos != that.realPos) return false;
    if (book != null ? !book.equals(that.book) : that.book != null) return false;
    if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) return false;
    if (sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null) return false;
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      return false;
    }
    if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // realPos is multiplied by 31 six more times after this step, so each step in rank shifts the
    // hash by 887503681 before int overflow. The callbacks contribute only 1 or 0.
    int result = super.hashCode();
    // 28629151 is 31 to the fifth power
    result = 28629151 * result + realPos;
    result = 31 * result + (book != null ? book.hashCode() : 0);
    result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
    result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
    result = 31 * result + (visibleChangeListener != null ? 1 : 0);
    result = 31 * result + (fullVisibleChangeListener != null ? 1 : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel hide() {
    // These overrides delegate to the base class and return this so calls can be chained.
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
  public final EpoxyModel id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable CharSequence key, long id1) {
    super.id(key, id1);
    return this;
  }

  @Override
  public final EpoxyModel layout(int arg0) {
    // There is no layout resource, since buildView creates the view in code.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public final EpoxyModel spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }
}
