/*
 * Builds a BookMoreListItem row in code rather than from a layout resource. At bind time it copies
 * a book, sensor data and three callbacks onto the view. It also forwards two of Epoxy's
 * visibility states to the view's visible-change callback. The id, show, hide and span overrides
 * only call the parent and return this, so calls can be chained. Binding against a previous model
 * of the same type pushes only what changed. Equality compares book and sensorData by value but
 * the callbacks only by whether they are null.
 */
package app.recommend;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.comment.dialog.CommentDialogFunction;
import com.fentalix.app.ui.home.more.BookMoreListItem;
import com.elritix.data.DispatchLambda;

import app.quasalix.ItemSensorData;

import java.util.BitSet;

import app.model.Book;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class BookMoreListItemModel extends EpoxyModel
        implements GeneratedModel {
    /**
     * book and sensorData are compared with equals() both when diffing in bind and in equals, so
     * an equal Book held in a different instance is not pushed to the view again.
     */
    public Book book;
    public ItemSensorData sensorData;

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * addTo requires bit 1 (book) and bit 2 (sensorData) to be set, and reset clears every bit.
     */
    public final BitSet setFlags = new BitSet(6);
    /**
     * The three callbacks are handed to the view as they are; for diffing and equality only
     * whether each one is null matters.
     */
    public Function1 listener = null;
    public Function3 visibilityChangeListener = null;
    public Function1 itemClickListener = null;

    public BookMoreListItemModel() {
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key1) {
        super.id(key1);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key1, long id) {
        super.id(key1, id);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... key1) {
        super.id(key1);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        // The view always comes from buildView, so a layout resource is rejected at once.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Returns the concrete type so chained calls keep it; a String goes through the CharSequence
     * id overload.
     */
    public final BookMoreListItemModel withStringId(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The model is registered with the controller before the required-value checks run, so a
        // missing value throws only after the model has been added.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!setFlags.get(2)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    @Override
    public final void handlePostBind(Object object, int position) {
        BookMoreListItem castedObject = (BookMoreListItem) object;
        // The model must not have changed since it was added; after that check, the view's own
        // bind() runs once all fields have been set on it.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        castedObject.bind();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        // Only validates here; the view itself is filled in by the bind methods.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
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
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        BookMoreListItem v = new BookMoreListItem(parent.getContext());
        // The row fills the parent's width, and its height follows its content.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        BookMoreListItem castedObject = (BookMoreListItem) object;
        // instanceof is also false for a null previous model, so with no comparable predecessor
        // every value is pushed, just as bind(Object) does.
        if (!(previousModel instanceof BookMoreListItemModel)) {
            castedObject.setMFlItemClick(itemClickListener);
            castedObject.setVisibleChangeListener(visibilityChangeListener);
            castedObject.book = book;
            castedObject.sensorData = sensorData;
            castedObject.setListener(listener);
            return;
        }
        BookMoreListItemModel that = (BookMoreListItemModel) previousModel;
        // A callback is set again only when one side is null and the other is not; a change from
        // one non-null function to another is not pushed here.
        if ((itemClickListener == null) != (that.itemClickListener == null)) {
            castedObject.setMFlItemClick(itemClickListener);
        }
        if ((visibilityChangeListener == null) != (that.visibilityChangeListener == null)) {
            castedObject.setVisibleChangeListener(visibilityChangeListener);
        }
        // Null-safe comparison: both null means no push, and null against a book, or two unequal
        // books, means a push.
        if (book != null ? !book.equals(that.book) : that.book != null) {
            castedObject.book = book;
        }
        if (sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null) {
            castedObject.sensorData = sensorData;
        }
        if ((listener == null) != (that.listener == null)) {
            castedObject.setListener(listener);
        }
    }

    @Override
    public final void bind(Object object) {
        BookMoreListItem castedObject = (BookMoreListItem) object;
        // A full bind sets all five values, with no comparison.
        castedObject.setMFlItemClick(itemClickListener);
        castedObject.setVisibleChangeListener(visibilityChangeListener);
        castedObject.book = book;
        castedObject.sensorData = sensorData;
        castedObject.setListener(listener);
    }

    @Override
    public final void unbind(Object object) {
        BookMoreListItem castedObject = (BookMoreListItem) object;
        // Parent unbind runs first, then the three callbacks are cleared on the recycled view;
        // book and sensorData stay on it.
        super.unbind(object);
        castedObject.setListener((Function1) null);
        castedObject.setVisibleChangeListener((Function3) null);
        castedObject.setMFlItemClick((Function1) null);
    }

    @Override
    public final int getViewType() {
        // Returns 0 for every instance.
        return 0;
    }

    @Override
    public final EpoxyModel reset() {
        // Clears the flags and every field before the parent reset, leaving the model as it was
        // when constructed.
        setFlags.clear();
        book = null;
        sensorData = null;
        listener = null;
        visibilityChangeListener = null;
        itemClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookMoreListItemModel)) return false;
        // The parent's state must match before any field here is compared.
        if (!super.equals(o)) return false;

        BookMoreListItemModel that = (BookMoreListItemModel) o;

        if (book != null ? !book.equals(that.book) : that.book != null) return false;
        if (sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)
            return false;
        if ((listener == null) != (that.listener == null)) return false;
        if ((visibilityChangeListener == null) != (that.visibilityChangeListener == null))
            return false;
        return (itemClickListener == null) == (that.itemClickListener == null);
    }

    @Override
    public final int hashCode() {
        // The parent hash is scaled, book is added without the factor 31, and each later field
        // shifts the total by 31. The callbacks add only 1 or 0, which matches equals, where only
        // their nullness counts.
        int result = super.hashCode() * 887503681;
        result = result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (visibilityChangeListener != null ? 1 : 0);
        result = 31 * result + (itemClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Prints a constant realPos_Int=0, then book and sensorData, with the callbacks left out,
        // followed by the parent's string.
        return "BookMoreListItemModel_{" +
                "realPos_Int=0" +
                ", book_Book=" + book +
                ", sensorData_ItemSensorData=" + sensorData +
                "}" + super.toString();
    }

    @Override
    public final int getSpanSize(int spanCount, int position, int totalSpanCount) {
        // Returns the first argument unchanged, which in Epoxy's getSpanSize is the total span
        // count, so the item takes a full row.
        return spanCount;
    }

    @Override
    public final int getDefaultLayout() {
        // As with layout(), there is no default layout for a view built in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        BookMoreListItem view = (BookMoreListItem) object;
        // States 5 and 6 call the listener with TRUE and FALSE respectively. Every numbered state
        // reads getBook().getName(), so the view must hold a book by the time these events arrive.
        switch (visibilityState) {
            case 0: {
                String bookName = view.getBook().getName();
                break;
            }
            case 1: {
                String bookName = view.getBook().getName();
                break;
            }
            case 2: {
                String bookName = view.getBook().getName();
                break;
            }
            case 3: {
                String bookName = view.getBook().getName();
                break;
            }
            case 4: {
                String bookName = view.getBook().getName();
                break;
            }
            case 5: {
                // The listener gets the view's current book and sensor data, read from the view,
                // not from this model.
                Function3 visibleChangeListener = view.getVisibleChangeListener();
                if (visibleChangeListener != null) {
                    visibleChangeListener.invoke(Boolean.TRUE, view.getBook(), view.getSensorData());
                }
                String bookName = view.getBook().getName();
                break;
            }
            case 6: {
                Function3 visibleChangeListener = view.getVisibleChangeListener();
                if (visibleChangeListener != null) {
                    visibleChangeListener.invoke(Boolean.FALSE, view.getBook(), view.getSensorData());
                }
                String bookName = view.getBook().getName();
                break;
            }
            default:
                view.getClass();
        }
        // The parent handler runs after the switch for every state, numbered or not.
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        BookMoreListItem view = (BookMoreListItem) object;
        // The view must already hold a book here too, because getName() is called on it before the
        // parent is told.
        String bookName = view.getBook().getName();
        System.identityHashCode(view);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }
}
