/*
 * Epoxy model that builds a BookChannelFreeItem in code and supplies it a book, sensor data, a
 * store recommendation and two callbacks. A controller adds it through addTo, which requires bits
 * 2, 1 and 3 of setFlags to be set. Epoxy then calls handlePreBind, one of the bind methods to
 * copy the fields into the view, and handlePostBind, which has the view render through bindData.
 * Equality, hashing and the diffing bind compare the data fields by value but the callbacks only
 * by whether they are null. unbind detaches both callbacks from the view.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import app.quasalix.HomeBiCallback;
import app.quasalix.HomeQuadCallback;
import app.quasalix.ItemSensorData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import app.model.Book;
import app.model.StoreRecommend;
import com.fentalix.app.ui.home.epoxy_models.BookChannelFreeItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

public final class BookChannelFreeItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Marks which required values were supplied. The fields here are assigned directly, so whoever
     * assigns book, sensorData and recommend must also set bits 2, 1 and 3, or addTo throws.
     */
    public final BitSet setFlags;
    public Book book;
    /**
     * Null by default. Only its nullness counts in equals, hashCode and the diffing bind.
     */
    public HomeQuadCallback listener;
    public StoreRecommend recommend;
    public ItemSensorData sensorData;

    /**
     * Given to the view as its visible-change listener, which the view invokes from
     * onVisibilityStateChanged with true or false plus its sensor data.
     */
    public HomeBiCallback visibilityListener;

    public BookChannelFreeItemModel() {
        this.setFlags = new BitSet(6);
        this.listener = null;
        this.visibilityListener = null;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BookChannelFreeItemModel)) {
            return false;
        }
        BookChannelFreeItemModel bookChannelFreeItemModel = (BookChannelFreeItemModel) obj;
        // The base class check must pass first; if it fails the method returns false without
        // looking at the fields.
        if (super.equals(obj)) {
            ItemSensorData itemSensorData = this.sensorData;
            if (itemSensorData == null ? bookChannelFreeItemModel.sensorData != null : !itemSensorData.equals(bookChannelFreeItemModel.sensorData)) {
                return false;
            }
            Book book = this.book;
            if (book == null ? bookChannelFreeItemModel.book != null : !book.equals(bookChannelFreeItemModel.book)) {
                return false;
            }
            StoreRecommend storeRecommend = this.recommend;
            if (storeRecommend == null ? bookChannelFreeItemModel.recommend != null : !storeRecommend.equals(bookChannelFreeItemModel.recommend)) {
                return false;
            }
            // Callbacks are compared only by presence, so two models holding different non-null
            // listeners are still equal.
            if ((this.listener == null) != (bookChannelFreeItemModel.listener == null)) {
                return false;
            }
            if ((this.visibilityListener == null) != (bookChannelFreeItemModel.visibilityListener == null)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to report and any caller
        // asking for one fails at once.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the total span count, so the item fills a whole grid row; the position and item
     * count are ignored.
     */
    public int getSpanSize(int i2, int i3, int i4) {
        return i2;
    }

    public int getViewType() {
        return 0;
    }

    public int hashCode() {
        // Mixes the base hash with each field, multiplying by 31 between steps and wrapping on int
        // overflow; each callback adds only 0 or 1. With all data null and only listener set, the
        // result is super.hashCode()*887503681*31^4 + 31.
        int hashCode = super.hashCode() * 887503681;
        ItemSensorData itemSensorData = this.sensorData;
        int i2 = 0;
        int hashCode2 = (hashCode + (itemSensorData != null ? itemSensorData.hashCode() : 0)) * 31;
        Book book = this.book;
        int hashCode3 = (hashCode2 + (book != null ? book.hashCode() : 0)) * 31;
        StoreRecommend storeRecommend = this.recommend;
        if (storeRecommend != null) {
            i2 = storeRecommend.hashCode();
        }
        return ((((hashCode3 + i2) * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0);
    }

    /**
     * Returns this so chained calls stay on this model; the id, show and span overrides below
     * follow the same pattern.
     */
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    public EpoxyModel id(long j2) {
        super.id(j2);
        return this;
    }

    public EpoxyModel layout(int i2) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public void onVisibilityChanged(float f2, float f3, int i2, int i3, Object obj) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        String str = bookChannelFreeItem.getBook().getName();
        System.identityHashCode(bookChannelFreeItem);
        super.onVisibilityChanged(f2, f3, i2, i3, bookChannelFreeItem);
    }

    public void onVisibilityStateChanged(int i2, Object obj) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        if (i2 == 0) {
            String str = bookChannelFreeItem.getBook().getName();
        } else if (i2 == 1) {
            String str2 = bookChannelFreeItem.getBook().getName();
        } else if (i2 == 2) {
            String str3 = bookChannelFreeItem.getBook().getName();
        } else if (i2 == 3) {
            String str4 = bookChannelFreeItem.getBook().getName();
        } else if (i2 == 4) {
            String str5 = bookChannelFreeItem.getBook().getName();
        } else if (i2 != 5) {
            // State 6 passes false and the view's sensor data to the view's visible-change
            // listener, if it has one.
            if (i2 == 6) {
                Function2 itemVisibilityChangeListener = bookChannelFreeItem.getVisibleChangeListener();
                if (itemVisibilityChangeListener != null) {
                    itemVisibilityChangeListener.invoke(Boolean.FALSE, bookChannelFreeItem.getSensorData());
                }
                String str6 = bookChannelFreeItem.getBook().getName();
            }
        } else {
            // Reached only for state 5, which passes true and the sensor data to the same
            // listener; a null listener is skipped.
            Function2 itemVisibilityChangeListener2 = bookChannelFreeItem.getVisibleChangeListener();
            if (itemVisibilityChangeListener2 != null) {
                itemVisibilityChangeListener2.invoke(Boolean.TRUE, bookChannelFreeItem.getSensorData());
            }
            String str7 = bookChannelFreeItem.getBook().getName();
        }
        bookChannelFreeItem.getClass();
        // The base handler runs after the local handling, for every state.
        super.onVisibilityStateChanged(i2, bookChannelFreeItem);
    }

    /**
     * Clears the flags along with the fields, so the model must be filled and flagged again before
     * another addTo succeeds.
     */
    public EpoxyModel reset() {
        this.setFlags.clear();
        this.sensorData = null;
        this.book = null;
        this.recommend = null;
        this.listener = null;
        this.visibilityListener = null;
        super.reset();
        return this;
    }

    /**
     * Lets Epoxy save the view's state when it is recycled and restore it when the view is bound
     * again.
     */
    public boolean shouldSaveViewState() {
        return true;
    }

    public EpoxyModel show() {
        super.show();
        return this;
    }

    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("BookChannelFreeItemModel_{realPos_Int=");
        // The position printed is the constant 0, not the item's adapter position.
        builder.append((int) 0);
        builder.append(", sensorData_ItemSensorData=");
        builder.append(this.sensorData);
        builder.append(", book_Book=");
        builder.append(this.book);
        builder.append(", recommend_StoreRecommend=");
        builder.append(this.recommend);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * The cast selects the id(CharSequence) overload, so the string itself becomes the model id.
     */
    public final BookChannelFreeItemModel withId(String str) {
        super.id((CharSequence) str);
        return this;
    }

    public EpoxyModel id(Number[] numbers) {
        super.id(numbers);
        return this;
    }

    public EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }


    /**
     * If the previous model is another type, every value is pushed. Otherwise each value is pushed
     * only when it differs from the previous model's. Callbacks are re-set only when their
     * nullness changes, so when a non-null listener replaces another non-null one, the view keeps
     * the earlier callback.
     */
    public void bind(Object obj, EpoxyModel previousModel) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        if (!(previousModel instanceof BookChannelFreeItemModel)) {
            bookChannelFreeItem.setVisibleChangeListener(this.visibilityListener);
            bookChannelFreeItem.book = this.book;
            bookChannelFreeItem.sensorData = this.sensorData;
            bookChannelFreeItem.setListener(this.listener);
            bookChannelFreeItem.recommend = this.recommend;
            return;
        }
        BookChannelFreeItemModel bookChannelFreeItemModel = (BookChannelFreeItemModel) previousModel;
        if ((this.visibilityListener == null) != (bookChannelFreeItemModel.visibilityListener == null)) {
            bookChannelFreeItem.setVisibleChangeListener(this.visibilityListener);
        }
        Book book2 = this.book;
        if (book2 == null ? bookChannelFreeItemModel.book != null : !book2.equals(bookChannelFreeItemModel.book)) {
            bookChannelFreeItem.book = this.book;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? bookChannelFreeItemModel.sensorData != null : !itemSensorData.equals(bookChannelFreeItemModel.sensorData)) {
            bookChannelFreeItem.sensorData = this.sensorData;
        }
        if ((this.listener == null) != (bookChannelFreeItemModel.listener == null)) {
            bookChannelFreeItem.setListener(this.listener);
        }
        StoreRecommend storeRecommend = this.recommend;
        StoreRecommend storeRecommend2 = bookChannelFreeItemModel.recommend;
        if (storeRecommend == null ? storeRecommend2 != null : !storeRecommend.equals(storeRecommend2)) {
            bookChannelFreeItem.recommend = this.recommend;
        }
    }

    /**
     * Runs after a bind. It first checks that the model did not change during the bind, then
     * bindData renders from the values just copied, so it must come after them.
     */
    @Override
    public final void handlePostBind(Object obj, int i2) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i2);
        bookChannelFreeItem.bindData();
    }

    public EpoxyModel id(long j2, long j3) {
        super.id(j2, j3);
        return this;
    }

    /**
     * Creates the view in code with both dimensions set to WRAP_CONTENT (-2).
     */
    public View buildView(ViewGroup viewGroup) {
        BookChannelFreeItem bookChannelFreeItem = new BookChannelFreeItem(viewGroup.getContext());
        bookChannelFreeItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return bookChannelFreeItem;
    }

    /**
     * Before binding, checks that the model has not changed since addTo recorded it; nothing else
     * happens here.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i2) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i2);
    }

    public EpoxyModel id(CharSequence sequence) {
        super.id(sequence);
        return this;
    }

    /**
     * Clears both callbacks after the base unbind, so a recycled view keeps no callback from this
     * model; the data fields stay on the view until its next bind.
     */
    public void unbind(Object obj) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        super.unbind(bookChannelFreeItem);
        bookChannelFreeItem.setListener(null);
        bookChannelFreeItem.setVisibleChangeListener(null);
    }

    /**
     * Full bind with no previous model: copies all five values, the callbacks through setters and
     * the data fields directly.
     */
    public void bind(Object obj) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        bookChannelFreeItem.setVisibleChangeListener(this.visibilityListener);
        bookChannelFreeItem.book = this.book;
        bookChannelFreeItem.sensorData = this.sensorData;
        bookChannelFreeItem.setListener(this.listener);
        bookChannelFreeItem.recommend = this.recommend;
    }

    public EpoxyModel id(CharSequence sequence, CharSequence[] sequences) {
        super.id(sequence, sequences);
        return this;
    }

    /**
     * Registers with the controller and its debug validation first, then throws if book (bit 2),
     * sensorData (bit 1) or recommend (bit 3) is unflagged. They are checked in that order, so
     * only the first missing one is named.
     */
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFlags.get(2)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.setFlags.get(1)) {
            throw new IllegalStateException("A value is required for sensorData");
        } else if (!this.setFlags.get(3)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    public EpoxyModel id(CharSequence sequence, long l) {
        super.id(sequence, l);
        return this;
    }
}
