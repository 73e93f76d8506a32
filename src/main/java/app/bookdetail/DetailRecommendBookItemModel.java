/*
 * Describes one full-width recommended-book row built as a DetailRecommendBookItem view, holding a
 * book, a recommendation list, sensor data, a position and three optional callbacks. The setters
 * store each value, and three of them set bits in setFlags that addTo checks, so a model lacking
 * book, sensorData or recommend is refused. bind copies the data and callbacks onto the view, the
 * two-argument bind copies only what differs from the previous model, and handlePostBind then has
 * the view bind its data. Visibility events from the list reach the view before the base class,
 * and unbind clears all three callbacks.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import app.quasalix.ItemSensorData;
import app.model.BookSetEndRecommendList;
import app.model.BookSetOtherBook;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailRecommendBookItem;

import java.util.BitSet;

public final class DetailRecommendBookItemModel extends EpoxyModel
        implements GeneratedModel {

    /**
     * Bits 1, 2 and 3 record that book, recommend and sensorData were set; addTo reads only those,
     * and reset clears them all.
     */
    public final BitSet setFlags = new BitSet(7);

    /**
     * Takes part in equals, hashCode and toString, but neither bind method copies it onto the
     * view.
     */
    public int realPos_Int = 0;
    public BookSetOtherBook book_BookSetOtherBook;
    public BookSetEndRecommendList recommend_BookSetEndRecommendList;
    public ItemSensorData sensorData_ItemSensorData;
    /**
     * As their setters type them, listener receives the book, the recommendation list and the
     * sensor data, while both visibility callbacks receive a Boolean and the sensor data. All
     * three are optional.
     */
    public kotlin.jvm.functions.Function3 listener_Function = null;
    public kotlin.jvm.functions.Function2 visibleChangeListener_Function = null;
    public kotlin.jvm.functions.Function2 fullVisibleChangeListener_Function = null;

    // Runs after the view has been bound.
    @Override
    public final void handlePostBind(Object object, int position) {
        DetailRecommendBookItem view = (DetailRecommendBookItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // bindData runs after bind has placed every value on the view.
        view.bindData();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // Checks run in the order book, sensorData, recommend, and only the first missing one is
        // reported; e.g. with book and recommend set but no sensorData, the message names
        // sensorData. A setter called with null still sets its bit and passes.
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!setFlags.get(3)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
        if (!setFlags.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    // Runs before the view is bound.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        // Catches setters called between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void bind(Object object) {
        DetailRecommendBookItem view = (DetailRecommendBookItem) object;
        // Writes every value unconditionally, callbacks through setters and data straight into the
        // view's fields; realPos_Int is not written.
        view.setVisibleChangeListener(visibleChangeListener_Function);
        view.setFullVisibleChangeListener(fullVisibleChangeListener_Function);
        view.book = book_BookSetOtherBook;
        view.sensorData = sensorData_ItemSensorData;
        view.setListener(listener_Function);
        view.recommend = recommend_BookSetEndRecommendList;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // Built in code at the parent's full width and its content's height.
        DetailRecommendBookItem view = new DetailRecommendBookItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailRecommendBookItemModel withId(String uniqueId) {
        // The caller supplies the id, so unlike the fixed default ids of the other detail models,
        // each recommended book can get its own.
        super.id(uniqueId);

        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DetailRecommendBookItemModel)) return false;
        if (!super.equals(o)) return false;

        DetailRecommendBookItemModel that = (DetailRecommendBookItemModel) o;

        // Data fields are compared by value and callbacks only by whether they are null, so two
        // models with different non-null listeners are equal.
        if (realPos_Int != that.realPos_Int) return false;
        if (book_BookSetOtherBook != null ? !book_BookSetOtherBook.equals(that.book_BookSetOtherBook) : that.book_BookSetOtherBook != null)
            return false;
        if (recommend_BookSetEndRecommendList != null ? !recommend_BookSetEndRecommendList.equals(that.recommend_BookSetEndRecommendList) : that.recommend_BookSetEndRecommendList != null)
            return false;
        if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null)
            return false;
        if ((listener_Function == null) != (that.listener_Function == null)) return false;
        if ((visibleChangeListener_Function == null) != (that.visibleChangeListener_Function == null))
            return false;
        return (fullVisibleChangeListener_Function == null) == (that.fullVisibleChangeListener_Function == null);
    }

    public final DetailRecommendBookItemModel withSpanSize(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Claims every span, e.g. 2 of 2, so the row fills the width.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Example: base hash 0, realPos 2, all three data fields null and all callbacks set gives
        // 2, 62, 1922, 59582, then 1847043, 57258334 and 1775008355 as each callback adds 1.
        // Larger inputs wrap on int overflow.
        int result = super.hashCode() * 28629151;
        result = result + realPos_Int;
        result = 31 * result + (book_BookSetOtherBook != null ? book_BookSetOtherBook.hashCode() : 0);
        result = 31 * result + (recommend_BookSetEndRecommendList != null ? recommend_BookSetEndRecommendList.hashCode() : 0);
        result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
        result = 31 * result + (listener_Function != null ? 1 : 0);
        result = 31 * result + (visibleChangeListener_Function != null ? 1 : 0);
        result = 31 * result + (fullVisibleChangeListener_Function != null ? 1 : 0);
        return result;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, Object object) {
        DetailRecommendBookItem view = (DetailRecommendBookItem) object;
        // The view's reportBinding runs on every visibility change, before the base class receives
        // the same numbers.
        view.reportBinding();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        DetailRecommendBookItem view = (DetailRecommendBookItem) object;
        // The view receives the new visibility state before the base class does.
        view.dispatchVisibilityEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final EpoxyModel reset() {
        // Clears every field and all bits, so a reused model needs book, recommend and sensorData
        // set again before addTo accepts it.
        setFlags.clear();
        realPos_Int = 0;
        book_BookSetOtherBook = null;
        recommend_BookSetEndRecommendList = null;
        sensorData_ItemSensorData = null;
        listener_Function = null;
        visibleChangeListener_Function = null;
        fullVisibleChangeListener_Function = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    /**
     * Override the amount of spans this model takes in the grid in order to support spanning multiple columns
     */
    @Override
    public final EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final String toString() {
        // Callbacks are left out of the text.
        return "DetailRecommendBookItemModel_{"
                +
                "realPos_Int=" + realPos_Int
                +
                ", book_BookSetOtherBook=" + book_BookSetOtherBook
                +
                ", recommend_BookSetEndRecommendList=" + recommend_BookSetEndRecommendList
                +
                ", sensorData_ItemSensorData=" + sensorData_ItemSensorData
                +
                "}"
                + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        DetailRecommendBookItem view = (DetailRecommendBookItem) object;
        super.unbind(view);
        // All three callbacks are removed from the view; the data fields stay until the next bind.
        view.setListener(null);
        view.setVisibleChangeListener(null);
        view.setFullVisibleChangeListener(null);
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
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
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final void bind(Object object, EpoxyModel other) {
        DetailRecommendBookItem view = (DetailRecommendBookItem) object;
        // Without a previous model of this class, every value is written as in bind(Object).
        if (!(other instanceof DetailRecommendBookItemModel)) {
            view.setVisibleChangeListener(visibleChangeListener_Function);
            view.setFullVisibleChangeListener(fullVisibleChangeListener_Function);
            view.book = book_BookSetOtherBook;
            view.sensorData = sensorData_ItemSensorData;
            view.setListener(listener_Function);
            view.recommend = recommend_BookSetEndRecommendList;
            return;
        }
        DetailRecommendBookItemModel that = (DetailRecommendBookItemModel) other;
        // From here only values that differ from the previous model are written; a callback is
        // rewritten only when it goes from null to non-null or back, so one non-null lambda
        // replacing another leaves the old one on the view.
        if ((visibleChangeListener_Function == null) != (that.visibleChangeListener_Function == null)) {
            view.setVisibleChangeListener(visibleChangeListener_Function);
        }
        if ((fullVisibleChangeListener_Function == null) != (that.fullVisibleChangeListener_Function == null)) {
            view.setFullVisibleChangeListener(fullVisibleChangeListener_Function);
        }
        // Data fields use equals, so an equal but distinct object is not written and the view
        // keeps the earlier instance.
        if (book_BookSetOtherBook != null ? !book_BookSetOtherBook.equals(that.book_BookSetOtherBook) : that.book_BookSetOtherBook != null) {
            view.book = book_BookSetOtherBook;
        }
        if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
            view.sensorData = sensorData_ItemSensorData;
        }
        if ((listener_Function == null) != (that.listener_Function == null)) {
            view.setListener(listener_Function);
        }
        if (recommend_BookSetEndRecommendList != null ? !recommend_BookSetEndRecommendList.equals(that.recommend_BookSetEndRecommendList) : that.recommend_BookSetEndRecommendList != null) {
            view.recommend = recommend_BookSetEndRecommendList;
        }
    }

    // Property setters that the Kotlin DSL calls.
    public final DetailRecommendBookItemModel book(BookSetOtherBook value) {
        onMutation();
        // onMutation lets the base class check each change before the write; bit 1 tells addTo the
        // book was provided.
        setFlags.set(1);
        this.book_BookSetOtherBook = value;
        return this;
    }

    public final DetailRecommendBookItemModel recommend(BookSetEndRecommendList value) {
        onMutation();
        // Bit 2 tells addTo that recommend was provided.
        setFlags.set(2);
        this.recommend_BookSetEndRecommendList = value;
        return this;
    }

    public final DetailRecommendBookItemModel sensorData(ItemSensorData value) {
        onMutation();
        // Bit 3 tells addTo that sensorData was provided.
        setFlags.set(3);
        this.sensorData_ItemSensorData = value;
        return this;
    }

    public final DetailRecommendBookItemModel listener(kotlin.jvm.functions.Function3<? super BookSetOtherBook, ? super BookSetEndRecommendList, ? super ItemSensorData, ?> value) {
        onMutation();
        this.listener_Function = value;
        return this;
    }

    public final DetailRecommendBookItemModel visibleChangeListener(kotlin.jvm.functions.Function2<? super Boolean, ? super ItemSensorData, ?> value) {
        onMutation();
        this.visibleChangeListener_Function = value;
        return this;
    }

    public final DetailRecommendBookItemModel fullVisibleChangeListener(kotlin.jvm.functions.Function2<? super Boolean, ? super ItemSensorData, ?> value) {
        onMutation();
        this.fullVisibleChangeListener_Function = value;
        return this;
    }

    public final DetailRecommendBookItemModel realPos(int value) {
        onMutation();
        // Sets no bit, so realPos is optional and stays 0 unless set.
        this.realPos_Int = value;
        return this;
    }
}
