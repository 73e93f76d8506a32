/*
 * Epoxy model for one search-result row whose view is built in code rather than from a layout
 * resource. Chained setters store the book, tracking data, position and three callbacks, mark
 * required values in a BitSet and call onMutation; addTo then insists that book and sensorData
 * were set. Binding pushes either every value or, given the previous model, only the changed ones,
 * and unbind clears the callbacks. equals and hashCode compare data values but treat callbacks
 * only as present or absent, matching how the diffing bind decides what to push.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;

import app.quasalix.ItemSensorData;
import app.search2.SearchBook;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.search.result.SearchResultItem;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchResultItemModel extends EpoxyModel implements GeneratedModel {
    public ItemSensorData sensorData_ItemSensorData;
    public SearchBook book_SearchBook;
    public int realPos_Int = 0;
    /**
     * Bit 0 marks realPos, bit 1 sensorData and bit 2 book; only bits 1 and 2 are checked in
     * addTo, so realPos may stay at its default of 0.
     */
    public final BitSet requiredFlags = new BitSet(6);
    /**
     * The three callbacks are optional and stay null until set.
     */
    public Function2 listener = null;
    public Function2 flItemClick = null;
    public Function2 visibleChangeListener = null;

    @Override 
    public final void handlePostBind(Object object, int position) {
        SearchResultItem searchResultItem = (SearchResultItem)object;
        // The check runs before bindBook, so a model changed during binding is rejected before the
        // view works from its fields.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        searchResultItem.bindBook();
    }

    @Override 
    public final void addTo(EpoxyController objectList) {
        super.addTo(objectList);
        // The required-value checks come after adding, so a model missing book or sensorData
        // throws IllegalStateException with its own message, book being checked first.
        addWithDebugValidation(objectList);
        if (!this.requiredFlags.get(2)) throw new IllegalStateException("A value is required for book");
        if (!this.requiredFlags.get(1)) throw new IllegalStateException("A value is required for sensorData");
    }

    @Override 
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        SearchResultItem searchResultItem = (SearchResultItem)object;
        // Pre-bind only validates that the model was not changed since it was added; the view
        // itself is not touched here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind with no previous model: every field is pushed, and realPos_Int goes into
     * the view's realPos.
     */
    @Override 
    public final void bind(Object searchResultItem) {
        ((SearchResultItem)searchResultItem).setVisibleChangeListener(this.visibleChangeListener);
        ((SearchResultItem)searchResultItem).setFlItemClick(this.flItemClick);
        ((SearchResultItem)searchResultItem).book = this.book_SearchBook;
        ((SearchResultItem)searchResultItem).sensorData = this.sensorData_ItemSensorData;
        ((SearchResultItem)searchResultItem).setListener(this.listener);
        ((SearchResultItem)searchResultItem).setRealPos(this.realPos_Int);
    }

    @Override 
    public final View buildView(ViewGroup viewGroup) {
        SearchResultItem searchResultItem = new SearchResultItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the parent's width and wraps
        // its content in height.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        searchResultItem.setLayoutParams(layoutParams);
        return searchResultItem;
    }

    public final SearchResultItemModel withId(String string) {
        // A String is a CharSequence, so this reaches the CharSequence id overload; returning this
        // keeps the concrete type for chaining.
        super.id(string);
        return this;
    }

    /** Sets the row's book (required). */
    public final SearchResultItemModel book(SearchBook book) {
        // Setting bit 2 is what lets addTo accept the model, and a null book still sets it.
        this.requiredFlags.set(2);
        onMutation();
        this.book_SearchBook = book;
        return this;
    }

    /** Sets the row's index in the controller's data. */
    public final SearchResultItemModel realPos(int realPos) {
        // Bit 0 is recorded but never required by addTo.
        this.requiredFlags.set(0);
        onMutation();
        this.realPos_Int = realPos;
        return this;
    }

    /** Sets the row's tracking data (required). */
    public final SearchResultItemModel sensorData(ItemSensorData sensorData) {
        // Bit 1 is checked by addTo; as with book, passing null still counts as set.
        this.requiredFlags.set(1);
        onMutation();
        this.sensorData_ItemSensorData = sensorData;
        return this;
    }

    public final SearchResultItemModel listener(Function2<? super SearchBook, ? super Integer, Unit> listener) {
        // Callback setters set no required bit, so leaving them null is allowed.
        onMutation();
        this.listener = listener;
        return this;
    }

    public final SearchResultItemModel flItemClick(Function2<? super String, ? super String, Unit> flItemClick) {
        onMutation();
        this.flItemClick = flItemClick;
        return this;
    }

    public final SearchResultItemModel visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    @Override 
    public final boolean equals(Object object) {
        boolean matches;
        // Identity short-circuits, then the type and Epoxy's own state from super.equals must
        // match before the row fields are compared.
        if (object == this) return true;
        if (!(object instanceof SearchResultItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        SearchResultItemModel searchResultItemModel = (SearchResultItemModel)object;
        // Fields are compared in a fixed order: realPos, sensorData, book, then the three
        // callbacks; the first mismatch returns false.
        if (this.realPos_Int != searchResultItemModel.realPos_Int) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        if (itemSensorData == null) {
            // Null-safe comparison: two null values match, while a null and a non-null do not.
            matches = searchResultItemModel.sensorData_ItemSensorData == null ? true : false;
        } else {
            matches = itemSensorData.equals(searchResultItemModel.sensorData_ItemSensorData);
        }
        if (!matches) {
            return false;
        }
        SearchBook searchBook = this.book_SearchBook;
        if (searchBook == null) {
            matches = searchResultItemModel.book_SearchBook == null ? true : false;
        } else {
            matches = searchBook.equals(searchResultItemModel.book_SearchBook);
        }
        if (!matches) {
            return false;
        }
        Function2 searchResultCallback = this.listener;
        // Callbacks count only by presence: two models holding different non-null listeners are
        // still equal, so swapping one listener for another does not make the model differ.
        matches = searchResultCallback == null;
        Function2 otherCallback = searchResultItemModel.listener;
        boolean otherIsNull = otherCallback == null;
        if (matches != otherIsNull) {
            return false;
        }
        searchResultCallback = this.flItemClick;
        matches = searchResultCallback == null;
        otherCallback = searchResultItemModel.flItemClick;
        otherIsNull = otherCallback == null;
        if (matches != otherIsNull) return false;
        searchResultCallback = this.visibleChangeListener;
        matches = searchResultCallback == null;
        otherCallback = searchResultItemModel.visibleChangeListener;
        otherIsNull = otherCallback == null;
        // Reaching here means every field matched, provided visibleChangeListener presence agrees
        // on both sides.
        if (matches == otherIsNull) return true;
        return false;
    }

    @Override 
    public final int getDefaultLayout() {
        // The view comes from buildView, so any request for a layout resource throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override 
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes the row span the whole grid width, for example 3 of
        // 3 columns.
        return totalSpanCount;
    }

    @Override 
    public final int getViewType() {
        return 0;
    }

    @Override 
    public final int hashCode() {
        // The hash mirrors equals: data fields add their own hash codes, each callback adds 1 if
        // set or 0 if not, with a multiply by 31 between parts and int overflow wrapping.
        int result = 
        (super.hashCode() * 28629151 + this.realPos_Int) * 31;
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        int part = itemSensorData != null ? itemSensorData.hashCode() : 0;
        result = ((result + part) * 31);
        SearchBook searchBook = this.book_SearchBook;
        part = searchBook != null ? searchBook.hashCode() : 0;
        result = ((result + part) * 31);
        Function2 searchResultCallback = this.listener;
        part = searchResultCallback != null ? 1 : 0;
        result = ((result + part) * 31);
        searchResultCallback = this.flItemClick;
        part = searchResultCallback != null ? 1 : 0;
        result = ((result + part) * 31);
        searchResultCallback = this.visibleChangeListener;
        part = searchResultCallback != null ? 1 : 0;
        // Example: super hash H, realPos 3 and every other field null gives (H*28629151+3)*31
        // followed by four more multiplies by 31 with nothing added, that is (H*28629151+3)*31^5
        // in wrapping int arithmetic.
        return result + part;
    }

    @Override 
    public final EpoxyModel hide() {
        // This override and the id and show overloads below only narrow the return to this model
        // for chaining; the state change happens in super.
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
        // Views are built programmatically, so a layout resource can never be assigned.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override 
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        SearchResultItem searchResultItem = (SearchResultItem)object;
        // The view's debugBinding runs before Epoxy's default handling of the visibility numbers.
        searchResultItem.debugBinding();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, searchResultItem);
    }

    @Override 
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        SearchResultItem searchResultItem = (SearchResultItem)object;
        // The raw visibility state goes to the view first, then to the superclass.
        searchResultItem.dispatchEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, searchResultItem);
    }

    @Override 
    public final EpoxyModel reset() {
        // Clearing the flags means a reused model must have book and sensorData set again before
        // addTo accepts it.
        this.requiredFlags.clear();
        this.realPos_Int = 0;
        this.sensorData_ItemSensorData = null;
        this.book_SearchBook = null;
        this.listener = null;
        this.flItemClick = null;
        this.visibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override 
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override 
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override 
    public final String toString() {
        return "SearchResultItemModel_{realPos_Int=" + this.realPos_Int + ", sensorData_ItemSensorData=" + this.sensorData_ItemSensorData + ", book_SearchBook=" + this.book_SearchBook + "}" + super.toString();
    }

    @Override 
    public final void unbind(Object searchResultItem) {
        // Unbinding drops the three callbacks and clears the view's recycledViews; book,
        // sensorData and realPos stay on the view until the next bind overwrites them.
        super.unbind((SearchResultItem)searchResultItem);
        ((SearchResultItem)searchResultItem).setListener(null);
        ((SearchResultItem)searchResultItem).setFlItemClick(null);
        ((SearchResultItem)searchResultItem).setVisibleChangeListener(null);
        ((SearchResultItem)searchResultItem).recycledViews.clear();
    }

    @Override 
    public final EpoxyModel id(Number ... numberArray) {
        super.id(numberArray);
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
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override 
    public final EpoxyModel id(CharSequence charSequence, CharSequence ... charSequenceArray) {
        super.id(charSequence, charSequenceArray);
        return this;
    }

    @Override 
    public final EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }

    @Override 
    public final void bind(Object object, EpoxyModel previousModel) {
        SearchResultItem searchResultItem = (SearchResultItem)object;
        // Without a previous model of this type there is nothing to diff against, so every value
        // is pushed exactly as in the single-argument bind.
        if (!(previousModel instanceof SearchResultItemModel)) {
            searchResultItem.setVisibleChangeListener(this.visibleChangeListener);
            searchResultItem.setFlItemClick(this.flItemClick);
            searchResultItem.book = this.book_SearchBook;
            searchResultItem.sensorData = this.sensorData_ItemSensorData;
            searchResultItem.setListener(this.listener);
            searchResultItem.setRealPos(this.realPos_Int);
            return;
        }
        SearchResultItemModel other = (SearchResultItemModel)previousModel;
        // Callbacks are pushed again only when their presence changes, matching equals; a
        // different non-null callback replacing another is not pushed by this path.
        if ((this.visibleChangeListener == null) != (other.visibleChangeListener == null)) {
            searchResultItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.flItemClick == null) != (other.flItemClick == null)) {
            searchResultItem.setFlItemClick(this.flItemClick);
        }
        SearchBook searchBook = this.book_SearchBook;
        // Book and sensorData use the same null-safe equality as equals, so a change from a book
        // to null is also pushed.
        if (searchBook != null ? !searchBook.equals(other.book_SearchBook) : other.book_SearchBook != null) {
            searchResultItem.book = this.book_SearchBook;
        }
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        if (itemSensorData != null ? !itemSensorData.equals(other.sensorData_ItemSensorData) : other.sensorData_ItemSensorData != null) {
            searchResultItem.sensorData = this.sensorData_ItemSensorData;
        }
        if ((this.listener == null) != (other.listener == null)) {
            searchResultItem.setListener(this.listener);
        }
        if (this.realPos_Int != other.realPos_Int) {
            // Example: a previous realPos of 4 and a new realPos of 5 calls setRealPos(5); equal
            // positions skip the call.
            searchResultItem.setRealPos(this.realPos_Int);
        }
    }
}
