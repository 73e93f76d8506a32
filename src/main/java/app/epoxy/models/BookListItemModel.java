/*
 * Describes one book row in an Epoxy list whose view, a BookListItem, is created in code rather
 * than inflated. The book, recommend and sensorData values and three callbacks are held in public
 * fields. bind copies them onto the view, either all at once or, when the previous model is of
 * this type, only the ones that differ. handlePostBind then asks the view to bindData. Visibility
 * state changes are turned into calls on the view's visible and full-visible callbacks, each given
 * the view's sensor data, and addTo rejects the model unless setFields marks book, sensorData and
 * recommend as assigned.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.BookListItem;

import java.util.BitSet;

import app.quasalix.ItemSensorData;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function2;
import app.model.Book;
import app.model.StoreRecommend;

public final class BookListItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Both bind overloads push this to the view, and equals compares it. The visibility handlers
     * read it back from the view through getBook, so the view must hold a book by the time
     * visibility events arrive.
     */
    public Book book;
    // Tracks which required attributes have been assigned.
    public final BitSet setFields = new BitSet(8);
    /**
     * Required through bit 3 of setFields in addTo. It is compared in equals and copied to the
     * view's recommend field on bind.
     */
    public StoreRecommend recommend;
    /**
     * It takes part in equals and hashCode, so changing it makes a new model differ, but neither
     * bind overload writes it to the view.
     */
    public int realPos = 0;
    /**
     * Required through bit 4 of setFields. After bind, the view hands this value back as the
     * second argument to both visibility callbacks.
     */
    public ItemSensorData sensorData;
    /**
     * onVisibilityStateChanged calls this with true for state 5 and false for state 6. Only its
     * nullness counts in equals, hashCode and the diffing bind.
     */
    public Function2 visibleChangeListener = null;
    /**
     * Called with true for state 4 and false for state 3, with the same sensor-data argument as
     * the visible callback.
     */
    public Function2 fullVisibleChangeListener = null;
    /**
     * A four-argument callback handed to the view through setListener; unbind clears it from the
     * view again.
     */
    public Function4 listener = null;

    /**
     * Sets the Epoxy id from a string and returns the concrete type, so calls can keep chaining.
     */
    public final BookListItemModel withId(String key) {
        super.id(key);
        return this;
    }

    /**
     * Two models match only when the base Epoxy state, realPos, book, recommend and sensorData all
     * match. The three callbacks are compared only by whether each is null, so replacing one
     * non-null callback with another leaves the models equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BookListItemModel) || !super.equals(obj)) {
            return false;
        }
        BookListItemModel model2 = (BookListItemModel) obj;
        if (this.realPos != model2.realPos) {
            return false;
        }
        Book book2 = this.book;
        // A null book equals only another null book; otherwise Book.equals decides. recommend and
        // sensorData below follow the same pattern.
        if (book2 == null ? model2.book != null : !book2.equals(model2.book)) {
            return false;
        }
        StoreRecommend storeRecommend = this.recommend;
        if (storeRecommend == null ? model2.recommend != null : !storeRecommend.equals(model2.recommend)) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? model2.sensorData != null : !itemSensorData.equals(model2.sensorData)) {
            return false;
        }
        if ((this.visibleChangeListener == null) != (model2.visibleChangeListener == null)) {
            return false;
        }
        if ((this.fullVisibleChangeListener == null) != (model2.fullVisibleChangeListener == null)) {
            return false;
        }
        return (this.listener == null) == (model2.listener == null);
    }

    /**
     * Mirrors equals so that equal models hash alike. Data fields add their own hash, or 0 when
     * null, and callbacks add 1 or 0 by nullness. Each step is folded in with a multiplier of 31
     * or a power of 31.
     */
    @Override
    public final int hashCode() {
        int hashCode;
        int hashCode2;
        int i = 0;
        // The base hash is scaled by 28629151, which is 31^5, and the running sum by 961, which is
        // 31^2. Example: a base hash of 1, realPos 2 and a null book give ((28629151 + 2) * 961 +
        // 0) * 31. Overflow simply wraps in int arithmetic.
        int hashCode3 = ((((super.hashCode() * 28629151) + this.realPos) * 961) + (this.book != null ? this.book.hashCode() : 0)) * 31;
        StoreRecommend storeRecommend = this.recommend;
        if (storeRecommend != null) {
            hashCode = storeRecommend.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode3 = (hashCode3 + hashCode) * 31;
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData != null) {
            hashCode2 = itemSensorData.hashCode();
        } else {
            hashCode2 = 0;
        }
        // Each callback adds only 1 or 0, matching the nullness-only comparison in equals.
        hashCode3 = ((((((hashCode3 + hashCode2) * 31) + (this.visibleChangeListener != null ? 1 : 0)) * 31) + (this.fullVisibleChangeListener != null ? 1 : 0)) * 31);
        if (this.listener != null) {
            i = 1;
        }
        return hashCode3 + i;
    }

    /**
     * Used when Epoxy rebinds a view that last showed previousModel. If that model is of another
     * type, every attribute is copied as in the plain bind. Otherwise only values that differ are
     * written, and the view keeps what it already has.
     */
    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        BookListItem bookListItem = (BookListItem) obj;
        if (!(previousModel instanceof BookListItemModel)) {
            bookListItem.setVisibleChangeListener(this.visibleChangeListener);
            bookListItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
            bookListItem.book = this.book;
            bookListItem.sensorData = this.sensorData;
            bookListItem.setListener(this.listener);
            bookListItem.recommend = this.recommend;
            return;
        }
        BookListItemModel model2 = (BookListItemModel) previousModel;
        // A callback is set again only when it switches between null and non-null. A change from
        // one non-null callback to another is not pushed on this path.
        if ((this.visibleChangeListener == null) != (model2.visibleChangeListener == null)) {
            bookListItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (model2.fullVisibleChangeListener == null)) {
            bookListItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        Book book2 = this.book;
        if (book2 == null ? model2.book != null : !book2.equals(model2.book)) {
            bookListItem.book = this.book;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? model2.sensorData != null : !itemSensorData.equals(model2.sensorData)) {
            bookListItem.sensorData = this.sensorData;
        }
        if ((this.listener == null) != (model2.listener == null)) {
            bookListItem.setListener(this.listener);
        }
        StoreRecommend storeRecommend = this.recommend;
        if (storeRecommend == null ? model2.recommend != null : !storeRecommend.equals(model2.recommend)) {
            bookListItem.recommend = this.recommend;
        }
        if (this.realPos != model2.realPos) {
            bookListItem.getClass();
        }
    }

    /**
     * Full bind for a view with no usable previous model. It copies the callbacks and the three
     * data fields, but not realPos.
     */
    @Override
    public final void bind(Object obj) {
        BookListItem bookListItem = (BookListItem) obj;
        bookListItem.setVisibleChangeListener(this.visibleChangeListener);
        bookListItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        bookListItem.book = this.book;
        bookListItem.sensorData = this.sensorData;
        bookListItem.setListener(this.listener);
        bookListItem.recommend = this.recommend;
    }

    /**
     * Detaches the three callbacks after the base unbind, so a recycled view no longer holds them.
     * book, sensorData and recommend stay on the view until the next bind overwrites them.
     */
    @Override
    public final void unbind(Object obj) {
        BookListItem bookListItem = (BookListItem) obj;
        super.unbind(bookListItem);
        bookListItem.setVisibleChangeListener(null);
        bookListItem.setFullVisibleChangeListener(null);
        bookListItem.setListener(null);
    }

    /**
     * buildView creates the view directly, so any request for a layout id fails, both here and in
     * layout(int).
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the parent's full width and sizes
     * its height to its content.
     */
    @Override
    public final View buildView(ViewGroup viewGroup) {
        BookListItem bookListItem = new BookListItem(viewGroup.getContext());
        bookListItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return bookListItem;
    }

    /**
     * Calls getBook on the view before forwarding the raw visibility numbers to the base class. A
     * view without a book therefore cannot reach the base handler.
     */
    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        BookListItem bookListItem = (BookListItem) obj;
        String name = bookListItem.getBook().getName();
        int bookId = bookListItem.getBook().getId();
        System.identityHashCode(bookListItem);
        super.onVisibilityChanged(f, f2, i, i2, bookListItem);
    }

    /**
     * Maps Epoxy's integer visibility state onto the view's callbacks, passing the view's sensor
     * data each time. States 3 and 4 send false and true to the full-visible callback, and states
     * 5 and 6 send true and false to the visible callback. States 0 to 2 call no callback, and
     * other values skip the book lookup as well. The base handler runs last on every path.
     */
    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        BookListItem bookListItem = (BookListItem) obj;
        if (i == 0) {
            String name = bookListItem.getBook().getName();
            int bookId = bookListItem.getBook().getId();
        } else if (i == 1) {
            String name = bookListItem.getBook().getName();
            int bookId = bookListItem.getBook().getId();
        } else if (i == 2) {
            String name = bookListItem.getBook().getName();
            int bookId = bookListItem.getBook().getId();
        } else if (i == 3) {
            // Each callback is optional; when the view has none, the state is only passed on to
            // the base class.
            if (bookListItem.getFullVisibleChangeListener() != null) {
                bookListItem.getFullVisibleChangeListener().invoke(Boolean.valueOf(false), bookListItem.getSensorData());
            }
            String name = bookListItem.getBook().getName();
            int bookId = bookListItem.getBook().getId();
        } else if (i != 4) {
            if (i == 5) {
                if (bookListItem.getVisibleChangeListener() != null) {
                    bookListItem.getVisibleChangeListener().invoke(Boolean.valueOf(true), bookListItem.getSensorData());
                }
                String name = bookListItem.getBook().getName();
                int bookId = bookListItem.getBook().getId();
            } else if (i == 6) {
                if (bookListItem.getVisibleChangeListener() != null) {
                    bookListItem.getVisibleChangeListener().invoke(Boolean.valueOf(false), bookListItem.getSensorData());
                }
                String name = bookListItem.getBook().getName();
                int bookId = bookListItem.getBook().getId();
            } else {
                bookListItem.getClass();
            }
        } else {
            if (bookListItem.getFullVisibleChangeListener() != null) {
                bookListItem.getFullVisibleChangeListener().invoke(Boolean.valueOf(true), bookListItem.getSensorData());
            }
            String name = bookListItem.getBook().getName();
            int bookId = bookListItem.getBook().getId();
        }
        super.onVisibilityStateChanged(i, bookListItem);
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * Returns the first argument unchanged. Epoxy passes the total span count there, so the row
     * fills a whole grid line.
     */
    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    /**
     * Restores the initial values. Clearing setFields means book, sensorData and recommend must be
     * marked again before addTo accepts the model.
     */
    @Override
    public final EpoxyModel reset() {
        this.setFields.clear();
        this.realPos = 0;
        this.book = null;
        this.recommend = null;
        this.sensorData = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        this.listener = null;
        super.reset();
        return this;
    }

    /**
     * This and the other id, show and hide overrides only forward to EpoxyModel and return this,
     * so fluent calls stay on the same instance.
     */
    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    /**
     * Refuses for the same reason as getDefaultLayout: a view built in code cannot take a layout
     * resource.
     */
    @Override
    public final EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    /**
     * Returns 0 instead of deriving a type from a layout, which getDefaultLayout cannot supply.
     */
    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * After the base add and the debug validation, checks the setFields bits in the order book
     * (2), sensorData (4), recommend (3). The IllegalStateException names only the first missing
     * attribute.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFields.get(2)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.setFields.get(4)) {
            throw new IllegalStateException("A value is required for sensorData");
        } else if (!this.setFields.get(3)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    /**
     * Lists realPos, a fixed realIndexInPage of 0 and the three data fields, then appends the base
     * description. The callbacks are left out.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BookListItemModel_{");
        stringBuilder.append("realPos_Int=");
        stringBuilder.append(this.realPos);
        stringBuilder.append(", realIndexInPage_Int=");
        stringBuilder.append(0);
        stringBuilder.append(", book_Book=");
        stringBuilder.append(this.book);
        stringBuilder.append(", recommend_StoreRecommend=");
        stringBuilder.append(this.recommend);
        stringBuilder.append(", sensorData_ItemSensorData=");
        stringBuilder.append(this.sensorData);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    /**
     * Works like spanSizeOverride, but is typed to return BookListItemModel for chaining.
     */
    public final BookListItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    // Runs after the view has been bound.
    @Override
    public final void handlePostBind(Object obj, int i) {
        // Throws if the model's hash-tracked state changed during binding. Only after that check
        // passes does the view run bindData, using the fields bind has just copied.
        BookListItem bookListItem = (BookListItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        bookListItem.bindData();
    }

    // Runs before the view is bound.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        // Runs the same hash comparison before binding, which catches edits made after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }
}
