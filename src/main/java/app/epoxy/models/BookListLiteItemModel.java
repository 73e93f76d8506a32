/*
 * Holds the data for one full-width book row in an Epoxy list and pushes it into a
 * BookListLiteItem view that buildView creates in code. Callers chain the setters, each of which
 * calls onMutation, and the required ones also mark requiredFlags. The model is then added to a
 * controller, where addTo rejects it unless book, recommend and sensorData were set. On binding,
 * values are copied to the view, diffed against the previous model when it is of this class, and
 * handlePostBind then calls the view's bindData. Visibility state changes are forwarded to the
 * view's callbacks together with its sensor data.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import app.quasalix.HomeBiCallback;
import app.quasalix.HomeQuadCallback;
import app.quasalix.ItemSensorData;
import app.model.Book;
import app.model.StoreRecommend;
import kotlin.jvm.functions.Function2;
import com.fentalix.app.ui.home.epoxy_models.BookListLiteItem;

import java.util.BitSet;

public final class BookListLiteItemModel extends EpoxyModel<BookListLiteItem> implements GeneratedModel<BookListLiteItem> {

    // Bits mark which required attributes have been set
    public final BitSet requiredFlags = new BitSet(7);

    /**
     * Optional and not tracked in requiredFlags, so it stays 0 unless set; it reaches the view
     * through setRealPos on bind.
     */
    public int realPos = 0;

    /**
     * Required: setBook sets bit 1 of requiredFlags, which addTo checks.
     */
    public Book book;

    /**
     * Required: setRecommend sets bit 2, checked in addTo.
     */
    public StoreRecommend recommend;

    /**
     * Required: setSensorData sets bit 3, checked in addTo.
     */
    public ItemSensorData sensorData;

    /**
     * Optional callbacks; equals, hashCode and the diffing bind look only at whether each is null,
     * not at which object it is.
     */
    public HomeBiCallback visibleChangeListener = null;

    public HomeBiCallback fullVisibleChangeListener = null;

    public HomeQuadCallback listener = null;

    @Override
    public int getDefaultLayout() {
        // Views come only from buildView, so any request for a layout resource fails at once.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel<BookListLiteItem> layout(@LayoutRes int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The checks run after the model has been added, so a missing attribute throws
        // IllegalStateException from addTo; with several missing, book is reported first, then
        // sensorData, then recommend.
        BitSet requiredFlags = this.requiredFlags;
        if (!requiredFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!requiredFlags.get(3)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
        if (!requiredFlags.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    public BookListLiteItemModel setRealPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }

    public BookListLiteItemModel setBook(Book book) {
        // The bit is set before onMutation runs, and it is set even when book is null, so a null
        // value still passes the addTo check.
        this.requiredFlags.set(1);
        onMutation();
        this.book = book;
        return this;
    }

    public BookListLiteItemModel setRecommend(StoreRecommend recommend) {
        this.requiredFlags.set(2);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    public BookListLiteItemModel setSensorData(ItemSensorData sensorData) {
        this.requiredFlags.set(3);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    /**
     * Listener setters mark no flag, so leaving them unset is allowed and the view then receives
     * null.
     */
    public BookListLiteItemModel setVisibleChangeListener(@Nullable HomeBiCallback visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    public BookListLiteItemModel setFullVisibleChangeListener(@Nullable HomeBiCallback fullVisibleChangeListener) {
        onMutation();
        this.fullVisibleChangeListener = fullVisibleChangeListener;
        return this;
    }

    public BookListLiteItemModel setListener(@Nullable HomeQuadCallback listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public View buildView(ViewGroup parent) {
        // A new view is made on each call, as wide as the parent and as tall as its content.
        BookListLiteItem view = new BookListLiteItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    public void bind(BookListLiteItem object) {
        // Full bind: every field goes to the view, the callbacks through setters and the data
        // fields by direct assignment, with realPos last.
        object.setVisibleChangeListener(this.visibleChangeListener);
        object.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        object.book = this.book;
        object.sensorData = this.sensorData;
        object.setListener(this.listener);
        object.recommend = this.recommend;
        object.setRealPos(this.realPos);
    }

    @Override
    public void bind(BookListLiteItem object, EpoxyModel<?> previousModel) {
        // With no previous model of this class, every field is copied, just as in the
        // single-argument bind.
        if (!(previousModel instanceof BookListLiteItemModel)) {
            object.setVisibleChangeListener(this.visibleChangeListener);
            object.setFullVisibleChangeListener(this.fullVisibleChangeListener);
            object.book = this.book;
            object.sensorData = this.sensorData;
            object.setListener(this.listener);
            object.recommend = this.recommend;
            object.setRealPos(this.realPos);
            return;
        }

        BookListLiteItemModel that = (BookListLiteItemModel) previousModel;
        // A listener is pushed only when exactly one side is null; replacing one non-null listener
        // with another leaves the view's old one in place on this path.
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            object.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            object.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        // Data fields use null-safe equals: a change from null to a value, or between unequal
        // values, is pushed, while two nulls or equal objects are skipped.
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            object.book = this.book;
        }
        if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
            object.sensorData = this.sensorData;
        }
        if ((listener == null) != (that.listener == null)) {
            object.setListener(this.listener);
        }
        if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
            object.recommend = this.recommend;
        }
        // On this diff path realPos reaches the view only when it differs from the previous
        // model's.
        if (realPos != that.realPos) {
            object.setRealPos(this.realPos);
        }
    }

    @Override
    public void handlePostBind(BookListLiteItem object, final int position) {
        // Runs after bind has copied the fields, so bindData sees the final values; the check
        // before it confirms that no setter ran during bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bindData();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, BookListLiteItem object, int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * Clears only the three callbacks from the view; book, recommend, sensorData and realPos stay
     * on it until the next bind overwrites them.
     */
    public void unbind(BookListLiteItem object) {
        super.unbind(object);
        object.setVisibleChangeListener(null);
        object.setFullVisibleChangeListener(null);
        object.setListener(null);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<BookListLiteItem> reset() {
        // With the flags cleared, the three required setters must be called again before addTo
        // will accept the model.
        requiredFlags.clear();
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
    public String toString() {
        // The callbacks are left out of the string.
        return "BookListLiteItemModel_{realPos_Int=" + realPos +
                ", book_Book=" + book +
                ", recommend_StoreRecommend=" + recommend +
                ", sensorData_ItemSensorData=" + sensorData +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BookListLiteItemModel)) {
            return false;
        }
        // The base fields must match before the fields declared here are compared.
        if (!super.equals(o)) {
            return false;
        }
        BookListLiteItemModel that = (BookListLiteItemModel) o;
        if (realPos != that.realPos) {
            return false;
        }
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            return false;
        }
        if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
            return false;
        }
        if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
            return false;
        }
        // Two models with equal data and different non-null listeners compare as equal, because
        // only null-ness is checked for callbacks.
        return (visibleChangeListener == null) == (that.visibleChangeListener == null) &&
        (fullVisibleChangeListener == null) == (that.fullVisibleChangeListener == null) &&
        (listener == null) == (that.listener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // realPos is folded in with its own multiplier, and then each later field uses 31; each
        // callback adds only 1 or 0, which keeps the hash consistent with equals.
        result = 28629151 * result + realPos;
        result = 31 * result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        result = 31 * result + (fullVisibleChangeListener != null ? 1 : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    public BookListLiteItemModel(){
        super();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the full width: in a grid of 3 spans the row gets all 3, whatever its
        // position.
        return totalSpanCount;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BookListLiteItem object) {
        // States 3 and 4 report to the item's full-visibility listener, 5 and 6 to its visibility listener
        switch (visibilityState) {
            // Every case from 0 to 6 calls getBook() on the view, so these states expect the view
            // to hold a book.
            case 0: {
                String name = object.getBook().getName();
                int bookId = object.getBook().getId();
                break;
            }
            case 1: {
                String name = object.getBook().getName();
                int bookId = object.getBook().getId();
                break;
            }
            case 2: {
                String name = object.getBook().getName();
                int bookId = object.getBook().getId();
                break;
            }
            case 3: {
                // The full-visibility callback gets false for state 3 and true for state 4, with
                // the view's sensor data as the second argument.
                Function2 fullListener = object.getFullVisibleChangeListener();
                if (fullListener != null) {
                    fullListener.invoke(Boolean.FALSE, object.getSensorData());
                }
                String name = object.getBook().getName();
                int bookId = object.getBook().getId();
                break;
            }
            case 4: {
                Function2 fullListener = object.getFullVisibleChangeListener();
                if (fullListener != null) {
                    fullListener.invoke(Boolean.TRUE, object.getSensorData());
                }
                String name = object.getBook().getName();
                int bookId = object.getBook().getId();
                break;
            }
            case 5: {
                // The visibility callback gets true for state 5 and false for state 6, also with
                // the view's sensor data.
                Function2 listener = object.getVisibleChangeListener();
                if (listener != null) {
                    listener.invoke(Boolean.TRUE, object.getSensorData());
                }
                String name = object.getBook().getName();
                int bookId = object.getBook().getId();
                break;
            }
            case 6: {
                Function2 listener = object.getVisibleChangeListener();
                if (listener != null) {
                    listener.invoke(Boolean.FALSE, object.getSensorData());
                }
                String name = object.getBook().getName();
                int bookId = object.getBook().getId();
                break;
            }
            default: {
                break;
            }
        }
        // The base handler runs for every state, including those under default.
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BookListLiteItem object) {
        // Runs on each visibility change and reads the view's book before handing off to the base
        // class, so a book is expected here too.
        String name = object.getBook().getName();
        int bookId = object.getBook().getId();
        System.identityHashCode(object);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EpoxyModel<BookListLiteItem> id(long id) {
        // Each id overload hands off to the base id and returns this model so a chain of calls can
        // go on.
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> id(@Nullable CharSequence key, @Nullable CharSequence ... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> id(Number ... ids) {
        super.id(ids);
        return this;
    }

    /**
     * Same as id(CharSequence), but typed to this class so setters can follow without a cast.
     */
    public BookListLiteItemModel withStringId(String repoFullName) {
        super.id(repoFullName);
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Same as spanSizeOverride, but returns this class for chaining.
     */
    public BookListLiteItemModel withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> show(boolean show) {
        // show and hide hand off to the base class and return this model.
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<BookListLiteItem> hide() {
        super.hide();
        return this;
    }
}
