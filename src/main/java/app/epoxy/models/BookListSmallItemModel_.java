/*
 * Describes one list item to Epoxy that fills a whole grid row. It holds a book, its
 * recommendation, sensor data, a position and three callbacks, builds a BookListSmallItem view in
 * code and copies those values onto it. The chained setters call onMutation, and three of them
 * mark bits in assignedFields; addTo then throws if book, sensorData or recommend was never set.
 * On binding, bind pushes the values onto the view and handlePostBind then calls bindData, so the
 * view renders only after every field is in place. Epoxy visibility state codes are passed on to
 * the view's two visibility callbacks.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quasalix.HomeBiCallback;
import app.quasalix.HomeQuadCallback;
import app.quasalix.ItemSensorData;
import app.model.Book;
import app.model.StoreRecommend;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.BookListSmallItem;

import java.util.BitSet;

public final class BookListSmallItemModel_ extends EpoxyModel<BookListSmallItem> implements GeneratedModel<BookListSmallItem> {
  /**
   * Bits 1, 2 and 3 record that book, recommend and sensorData went through their setters; passing
   * null to a setter still counts as set. No other index is set anywhere in this class.
   */
  public final BitSet assignedFields = new BitSet(7);

  /**
   * Takes part in equals, hashCode and toString, but neither bind method copies it to the view.
   */
  public int realPos = 0;

  public Book book;

  public StoreRecommend recommend;

  public ItemSensorData sensorData;

  /**
   * For this and the two callbacks below, only presence matters: equals, hashCode and the diffing
   * bind compare whether each is null, so replacing one non-null callback with another leaves the
   * two models equal.
   */
  public HomeBiCallback visibleChangeListener = null;

  public HomeBiCallback fullVisibleChangeListener = null;

  public HomeQuadCallback listener = null;

  @Override
  public final void handlePostBind(@NonNull BookListSmallItem viewToBind, int index) {
    BookListSmallItem object = (BookListSmallItem) viewToBind;

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
    // This runs after bind, so bindData sees book, recommend, sensorData and the listeners already
    // assigned.
    object.bindData();
  }

  @Override
  @CallSuper
  public final void addTo(@NonNull EpoxyController controller) {
    // The required-value checks run only after super.addTo and addWithDebugValidation, so a model
    // missing book, sensorData or recommend throws IllegalStateException from the call that adds
    // it.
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
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, @NonNull BookListSmallItem viewThatIsBeingRecycled, int index) {
    BookListSmallItem object = (BookListSmallItem) viewThatIsBeingRecycled;

    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public final int getDefaultLayout() {
    // buildView creates the view in code, so there is no layout id to give and asking for one
    // throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @NonNull
  @Override
  public final View buildView(@NonNull ViewGroup parent) {
    BookListSmallItem v = new BookListSmallItem(parent.getContext());
    // Width fills the parent and height follows the content; MarginLayoutParams lets the parent
    // apply margins to the item.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // In a grid with 3 spans this returns 3, so the item takes a row to itself.
    return totalSpanCount;
  }

  @Override
  public final void bind(BookListSmallItem object) {
    // Listeners go through the view's setters while book, sensorData and recommend are assigned
    // straight to its fields; rendering waits for bindData in handlePostBind.
    object.setVisibleChangeListener(visibleChangeListener);
    object.setFullVisibleChangeListener(fullVisibleChangeListener);
    object.book = book;
    object.sensorData = sensorData;
    object.setListener(listener);
    object.recommend = recommend;
  }

  @Override
  public final void bind(BookListSmallItem object, EpoxyModel<?> previousModel) {
    // Any other kind of previous model gives nothing to compare against, so every value is pushed
    // again.
    if (!(previousModel instanceof BookListSmallItemModel_)) {
      bind(object);
      return;
    }

    BookListSmallItemModel_ that = (BookListSmallItemModel_) previousModel;

    // A callback is pushed again only when exactly one of the two models has it, matching how
    // equals treats callbacks.
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      object.setVisibleChangeListener(visibleChangeListener);
    }
    if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
      object.setFullVisibleChangeListener(fullVisibleChangeListener);
    }
    // Data fields are compared with equals, so a distinct but equal Book leaves the view holding
    // the earlier instance.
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
  }

  @Override
  public final void unbind(BookListSmallItem object) {
    // Only the three callbacks are cleared, so a recycled view stops calling the handlers of the
    // model it last showed; book, recommend and sensorData stay on the view until the next bind.
    super.unbind(object);
    object.setVisibleChangeListener(null);
    object.setFullVisibleChangeListener(null);
    object.setListener(null);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, @NonNull BookListSmallItem object) {
    // States 3 and 4 report false and true to the view's fullVisibleChangeListener, and states 5
    // and 6 report true and false to its visibleChangeListener, each with the view's sensor data.
    // The callbacks are read from the view, so they are the ones bind last set there. Every listed
    // state calls getBook(), so a null result there would throw.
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
    // The base handling runs after the switch for every state, including any outside 0 to 6.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, @NonNull BookListSmallItem object) {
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
   * Same as id(CharSequence), but it returns this class so setter chains can go on.
   */
  public final BookListSmallItemModel_ withId(String id) {
    super.id(id);
    return this;
  }

  public final BookListSmallItemModel_ realPos(int realPos) {
    // onMutation runs before the assignment, so if Epoxy rejects the change the field keeps its
    // old value. realPos has no bit in assignedFields, so leaving it unset keeps 0 and still
    // passes addTo.
    onMutation();
    this.realPos = realPos;
    return this;
  }

  public final BookListSmallItemModel_ book(Book book) {
    // The bit is set even when book is null, so a null book passes addTo.
    assignedFields.set(1);
    onMutation();
    this.book = book;
    return this;
  }

  public final BookListSmallItemModel_ recommend(StoreRecommend recommend) {
    assignedFields.set(2);
    onMutation();
    this.recommend = recommend;
    return this;
  }

  public final BookListSmallItemModel_ sensorData(ItemSensorData sensorData) {
    assignedFields.set(3);
    onMutation();
    this.sensorData = sensorData;
    return this;
  }

  public final BookListSmallItemModel_ visibleChangeListener(
      HomeBiCallback visibleChangeListener
      ) {
    onMutation();
    this.visibleChangeListener = visibleChangeListener;
    return this;
  }

  public final BookListSmallItemModel_ fullVisibleChangeListener(
      HomeBiCallback fullVisibleChangeListener
      ) {
    onMutation();
    this.fullVisibleChangeListener = fullVisibleChangeListener;
    return this;
  }

  public final BookListSmallItemModel_ listener(HomeQuadCallback listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  /**
   * Same as spanSizeOverride, but typed to this class for chaining.
   */
  public final BookListSmallItemModel_ withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public final EpoxyModel<BookListSmallItem> reset() {
    // Clearing the bits means a reused model must have book, recommend and sensorData set again
    // before addTo accepts it.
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
    // The callbacks are left out; only the data fields and the base description appear.
    return "BookListSmallItemModel_{" +
        "realPos_Int=" + realPos +
        ", book_Book=" + book +
        ", recommend_StoreRecommend=" + recommend +
        ", sensorData_ItemSensorData=" + sensorData +
        "}" + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BookListSmallItemModel_)) return false;
    // Base-class state is compared first, before any field of this class is read.
    if (!super.equals(o)) return false;

    BookListSmallItemModel_ that = (BookListSmallItemModel_) o;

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
    // Six more fields follow realPos, so it ends up multiplied by 31 to the sixth power,
    // 887503681; raising realPos by 1 adds 887503681 to the hash, with int overflow wrapping. The
    // callbacks add only 1 or 0, which keeps hashCode consistent with equals.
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
    // This and the overrides below only delegate to the base class and return this, so calls can
    // be chained on the same model.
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
    // Throws for the same reason as getDefaultLayout: the view is built in code.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public final EpoxyModel spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }
}
