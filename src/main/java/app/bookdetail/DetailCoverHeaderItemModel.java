/*
 * Describes one full-width list row built as a DetailCoverHeaderItem view, carrying a required
 * Book and an optional no-argument callback. The setters store the values, book() also sets bit 0
 * of setFlags, and addTo rejects the model when that bit is clear. bind puts the book and callback
 * on the view, the two-argument bind writes only what changed from the previous model, and
 * handlePostBind then calls the view's bindData so it draws from those values. unbind removes the
 * callback but leaves the book in place.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCoverHeaderItem;

import java.util.BitSet;

import app.model.Book;

public final class DetailCoverHeaderItemModel extends EpoxyModel
        implements GeneratedModel {

    /**
     * In this class only bit 0, set by book(), is read, by addTo; reset clears it.
     */
    public final BitSet setFlags = new BitSet(2);

    public Book book_Book;

    /**
     * Stays null unless listener() is called; equals, hashCode and the partial bind look only at
     * whether it is null.
     */
    public kotlin.jvm.functions.Function0 listener_Function = null;

    // Runs after the view has been bound.
    @Override
    public final void handlePostBind(Object object, int position) {
        DetailCoverHeaderItem view = (DetailCoverHeaderItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has assigned book and the callback, so bindData works from their final
        // values.
        view.bindData();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The model is already added when the book check runs, and a failure throws
        // IllegalStateException from this call.
        super.addTo(controller);
        addWithDebugValidation(controller);

        // book(null) still sets the bit, so a null book passes; only a book never set, or cleared
        // by reset, fails.
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    // Runs before the view is bound.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void bind(Object object) {
        DetailCoverHeaderItem view = (DetailCoverHeaderItem) object;
        // book goes straight into the view's field, the callback through its setter.
        view.book = book_Book;
        view.setListener(listener_Function);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // Built in code at the parent's full width and its content's height.
        DetailCoverHeaderItem view = new DetailCoverHeaderItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailCoverHeaderItemModel withDefaultId() {
        // All instances calling this share one id string.
        super.id("detailCoverHeaderItem");

        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DetailCoverHeaderItemModel)) return false;
        if (!super.equals(o)) return false;

        DetailCoverHeaderItemModel that = (DetailCoverHeaderItemModel) o;

        if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null)
            return false;
        // Two non-null listeners count as equal whatever they do.
        return (listener_Function == null) == (that.listener_Function == null);
    }

    public final DetailCoverHeaderItemModel withSpanSize(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Claims the whole span count, e.g. 4 of 4 columns.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31 to the fifth. Example: base hash 0, book null and a listener set gives 0,
        // then 0 * 31 + 1 = 1.
        int result = super.hashCode() * 28629151;
        result = result + (book_Book != null ? book_Book.hashCode() : 0);
        result = 31 * result + (listener_Function != null ? 1 : 0);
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
        // No layout resource is accepted, since the view always comes from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, (DetailCoverHeaderItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (DetailCoverHeaderItem) object);
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing setFlags means book() must be called again before the next addTo.
        setFlags.clear();
        book_Book = null;
        listener_Function = null;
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
        // The callback is left out of the text.
        return "DetailCoverHeaderItemModel_{"
                +
                "book_Book=" + book_Book
                +
                "}"
                + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        DetailCoverHeaderItem view = (DetailCoverHeaderItem) object;
        super.unbind(view);
        // Only the callback is dropped; the book stays on the view until the next bind.
        view.setListener(null);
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
    public final void bind(Object object, EpoxyModel other) {
        DetailCoverHeaderItem view = (DetailCoverHeaderItem) object;
        // With no previous model of this class to compare, both values are written as in
        // bind(Object).
        if (!(other instanceof DetailCoverHeaderItemModel)) {
            view.book = book_Book;
            view.setListener(listener_Function);
            return;
        }
        DetailCoverHeaderItemModel that = (DetailCoverHeaderItemModel) other;
        // Compared with equals, so an equal but distinct Book is not written and the view keeps
        // the earlier instance.
        if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
            view.book = book_Book;
        }
        // A callback is rewritten only when it goes from null to non-null or back; one non-null
        // lambda replacing another is not written here.
        if ((listener_Function == null) != (that.listener_Function == null)) {
            view.setListener(listener_Function);
        }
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

    // Property setters that the Kotlin DSL calls.
    public final DetailCoverHeaderItemModel book(Book value) {
        // onMutation lets the base class check the change before the write; bit 0 then tells addTo
        // the book was provided.
        onMutation();
        setFlags.set(0);
        this.book_Book = value;
        return this;
    }

    public final DetailCoverHeaderItemModel listener(kotlin.jvm.functions.Function0 value) {
        onMutation();
        this.listener_Function = value;
        return this;
    }
}
