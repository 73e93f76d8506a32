/*
 * The Kotlin DSL fills the model through book(...) and listener(...). book marks bit 0 of
 * assignedProps, and addTo throws IllegalStateException if that bit is still clear. Epoxy checks
 * the model in handlePreBind and copies its fields in one of the bind overloads. handlePostBind
 * then has the view build its chapter info from those fields. unbind drops the view's listener,
 * and reset clears bits and fields, so addTo rejects the model until book is set again.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import app.model.Book;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCatalogItem;

import java.util.BitSet;

/**
 * Epoxy model that builds a DetailCatalogItem in code and hands it the book and the kotlin.jvm.functions.Function0
 * listener when bound.
 */
public final class DetailCatalogItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Only bit 0, written by book(...), is read; addTo needs it, and reset clears it.
     */
    public final BitSet assignedProps = new BitSet(2);
    public Book book;
    /**
     * Optional: it is not tracked in assignedProps and defaults to null, which equals, hashCode
     * and both bind paths treat as "no listener".
     */
    public kotlin.jvm.functions.Function0 listener = null;

    @Override
    public final void handlePostBind(Object object, int i) {
        DetailCatalogItem item = (DetailCatalogItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        item.bindChapterInfo();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedProps.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int i) {
        DetailCatalogItem item = (DetailCatalogItem) object;
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void bind(Object target) {
        DetailCatalogItem item = (DetailCatalogItem) target;
        item.book = book;
        kotlin.jvm.functions.Function0 supplier = listener;
        item.setListener(supplier);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        DetailCatalogItem item = new DetailCatalogItem(parent.getContext());
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return item;
    }

    /**
     * Every model given this fixed id in one build shares the same id.
     */
    public final DetailCatalogItemModel withDefaultId() {
        super.id("detailCatalogItem");
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        // Book is compared with equals, but the listener only by presence. A different non-null
        // kotlin.jvm.functions.Function0 alone does not make the model unequal, so Epoxy does not see a change.
        if (other != this) {
            if (other instanceof DetailCatalogItemModel && super.equals(other)) {
                DetailCatalogItemModel that = (DetailCatalogItemModel) other;
                Book ownBook = book;
                if ((ownBook != null ? ownBook.equals(that.book) : that.book == null)) {
                    kotlin.jvm.functions.Function0 supplier = listener;
                    boolean nullListener = supplier == null;
                    kotlin.jvm.functions.Function0 otherSupplier = that.listener;
                    boolean otherNullListener = otherSupplier == null;
                    if (nullListener == otherNullListener) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final DetailCatalogItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeLookup) {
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
        result = result * 28629151;
        Book ownBook = book;
        int bookHashCode = ownBook != null ? ownBook.hashCode() : 0;
        result = result + bookHashCode;
        result = result * 31;
        kotlin.jvm.functions.Function0 supplier = listener;
        int listenerHashCode = supplier != null ? 1 : 0;
        return result + listenerHashCode;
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeight, int totalWidth, Object object) {
        DetailCatalogItem item = (DetailCatalogItem) object;
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeight, totalWidth, item);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        DetailCatalogItem item = (DetailCatalogItem) object;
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
        return "DetailCatalogItemModel_{book_Book=" + book + "}" + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        DetailCatalogItem item = (DetailCatalogItem) object;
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
        DetailCatalogItem item = (DetailCatalogItem) target;
        if (!(previousModel instanceof DetailCatalogItemModel)) {
            item.book = book;
            item.setListener(listener);
        } else {
            DetailCatalogItemModel that = (DetailCatalogItemModel) previousModel;
            Book ownBook = book;
            if (!(ownBook != null ? ownBook.equals(that.book) : that.book == null)) {
                item.book = book;
            }
            kotlin.jvm.functions.Function0 supplier = listener;
            boolean nullListener = supplier == null;
            kotlin.jvm.functions.Function0 otherSupplier = that.listener;
            boolean otherNullListener = otherSupplier == null;
            if (nullListener != otherNullListener) {
                item.setListener(supplier);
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
    public final DetailCatalogItemModel book(Book value) {
        // onMutation comes first so Epoxy can object to edits after the model was added, then bit
        // 0 is marked for addTo.
        onMutation();
        assignedProps.set(0);
        this.book = value;
        return this;
    }

    public final DetailCatalogItemModel listener(kotlin.jvm.functions.Function0 value) {
        // No property bit is set, so leaving the listener out never fails addTo.
        onMutation();
        this.listener = value;
        return this;
    }
}
