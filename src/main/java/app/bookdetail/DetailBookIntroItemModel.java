/*
 * Epoxy model that builds a DetailBookIntroItem in code and carries a Book and a one-argument
 * Kotlin listener for it. The Kotlin DSL fills it through book(...) and listener(...). Only book
 * is required: addTo throws unless bit 1 of assignedProps was set. When the model is bound, Epoxy
 * runs handlePreBind, then one of the two bind overloads to copy the fields onto the view, then
 * handlePostBind, which asks the view to render once those fields are in place. unbind and reset
 * undo that state again.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import app.model.Book;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailBookIntroItem;

import java.util.BitSet;

public final class DetailBookIntroItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 1 is set by book(...) and checked by addTo; reset clears every bit, so a reused model
     * must be given a book again.
     */
    public final BitSet assignedProps = new BitSet(3);
    public Book book;
    /**
     * Compared only by whether it is null, in equals, hashCode and the diffing bind, never by
     * identity.
     */
    public kotlin.jvm.functions.Function1 listener = null;

    @Override
    public final void handlePostBind(Object target, int i) {
        DetailBookIntroItem item = (DetailBookIntroItem) target;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        item.bindContent();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedProps.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object target, int i) {
        DetailBookIntroItem item = (DetailBookIntroItem) target;
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void bind(Object target) {
        DetailBookIntroItem item = (DetailBookIntroItem) target;
        item.book = book;
        kotlin.jvm.functions.Function1 mapper = listener;
        item.setListener(mapper);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        DetailBookIntroItem item = new DetailBookIntroItem(parent.getContext());
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return item;
    }

    /**
     * One fixed string id, so every model given it within the same build ends up with the same id.
     */
    public final DetailBookIntroItemModel withDefaultId() {
        super.id("detailBookIntroItem");
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof DetailBookIntroItemModel && super.equals(other)) {
                DetailBookIntroItemModel that = (DetailBookIntroItemModel) other;
                Book ownBook = book;
                if ((ownBook != null ? ownBook.equals(that.book) : that.book == null)) {
                    kotlin.jvm.functions.Function1 mapper = listener;
                    boolean nullListener = mapper == null;
                    kotlin.jvm.functions.Function1 otherMapper = that.listener;
                    boolean otherNullListener = otherMapper == null;
                    if (nullListener == otherNullListener) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final DetailBookIntroItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeLookup) {
        super.spanSizeOverride(spanSizeLookup);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int position, int itemCount, int spanCount) {
        return position;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = result * 887503681;
        Book ownBook = book;
        int bookHashCode = ownBook != null ? ownBook.hashCode() : 0;
        result = result + bookHashCode;
        result = result * 31;
        kotlin.jvm.functions.Function1 mapper = listener;
        int listenerHashCode = mapper != null ? 1 : 0;
        return result + listenerHashCode;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    /**
     * The id, show and hide overrides only delegate to the base model and return this, so calls
     * can still be chained.
     */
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeight, int totalWidth, Object object) {
        // The cast throws ClassCastException if the object passed in is not a DetailBookIntroItem.
        DetailBookIntroItem item = (DetailBookIntroItem) object;
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeight, totalWidth, item);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        DetailBookIntroItem item = (DetailBookIntroItem) object;
        super.onVisibilityStateChanged(visibilityState, item);
    }

    @Override
    public final EpoxyModel reset() {
        assignedProps.clear();
        book = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeLookup) {
        super.spanSizeOverride(spanSizeLookup);
        return this;
    }

    @Override
    public final String toString() {
        return "DetailBookIntroItemModel_{showMoreIntro_Boolean=false, book_Book=" + book + "}" + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        DetailBookIntroItem item = (DetailBookIntroItem) object;
        super.unbind(item);
        item.setListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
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
    public final void bind(Object target, EpoxyModel previousModel) {
        DetailBookIntroItem item = (DetailBookIntroItem) target;
        if (!(previousModel instanceof DetailBookIntroItemModel)) {
            item.book = book;
            item.setListener(listener);
        } else {
            DetailBookIntroItemModel that = (DetailBookIntroItemModel) previousModel;
            Book ownBook = book;
            if (!(ownBook != null ? ownBook.equals(that.book) : that.book == null)) {
                item.book = book;
            }
            kotlin.jvm.functions.Function1 mapper = listener;
            boolean nullListener = mapper == null;
            kotlin.jvm.functions.Function1 otherMapper = that.listener;
            boolean otherNullListener = otherMapper == null;
            if (nullListener != otherNullListener) {
                item.setListener(mapper);
            }
        }
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence[] keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long value) {
        super.id(key, value);
        return this;
    }

    // Property setters that the Kotlin DSL calls.
    public final DetailBookIntroItemModel book(Book value) {
        // onMutation runs before anything is stored so Epoxy can check for edits after adding;
        // then bit 1 is marked even for a null book.
        onMutation();
        assignedProps.set(1);
        this.book = value;
        return this;
    }

    public final DetailBookIntroItemModel listener(kotlin.jvm.functions.Function1 value) {
        // Not recorded in assignedProps, so the listener stays optional and keeps its null
        // default.
        onMutation();
        this.listener = value;
        return this;
    }
}
