/*
 * Describes one TagListItem row in an Epoxy list. It holds the book, an item-click callback and a
 * book listener, builds the view in code, copies those values onto the view on bind and clears the
 * callbacks on unbind. Equality and hashCode compare the book by value but compare the two
 * callbacks only by whether they are set. The diffing bind uses the same rule to decide which view
 * fields to rewrite. Each row spans the full grid width and uses view type 0.
 */
package app.brirevel;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.tag.TagListItem;
import app.dispatch3.DelegatingFunction;
import app.search2.SearchBook;

import java.util.BitSet;

public final class TagListItemModel extends EpoxyModel implements GeneratedModel {
    public SearchBook book;
    /**
     * Tracks which attributes are set; addTo requires bit 1 (the book), and reset clears every
     * bit.
     */
    public final BitSet assignedAttributes = new BitSet(5);
    public kotlin.jvm.functions.Function1<app.search2.SearchBook, kotlin.Unit> listener = null;
    public kotlin.jvm.functions.Function2 flItemClick = null;

    @Override
    public final void handlePostBind(Object obj, int position) {
        // Runs after bind, so bindBook sees the book that bind just copied onto the view. The
        // validation first throws if the model was changed during binding.
        TagListItem tagListItem = (TagListItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        tagListItem.bindBook();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the model is added, so a model without bit 1 set fails at add time
        // with an IllegalStateException.
        if (!this.assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        TagListItem tagListItem = (TagListItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void bind(Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        // The visibility-change listener is always cleared here rather than copied from the model.
        tagListItem.setVisibleChangeListener(null);
        tagListItem.setFlItemClick(this.flItemClick);
        tagListItem.book = this.book;
        tagListItem.setListener(this.listener);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        TagListItem tagListItem = new TagListItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, with height taken from
        // the content.
        tagListItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return tagListItem;
    }

    public final TagListItemModel withStringId(String str) {
        super.id(str);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof TagListItemModel) || !super.equals(obj)) {
                return false;
            }
            TagListItemModel tagListItemModel = (TagListItemModel) obj;
            SearchBook searchBook = this.book;
            if (searchBook == null ? tagListItemModel.book != null : !searchBook.equals(tagListItemModel.book)) {
                return false;
            }
            // Callbacks count as equal when both are set or both are null, so swapping one lambda
            // for another does not make the models differ.
            if ((this.listener == null) == (tagListItemModel.listener == null)) {
                return (this.flItemClick == null) == (tagListItemModel.flItemClick == null);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to report.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes every row fill a whole grid line, for example 2 of
        // 2 spans.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals. With a zero base hash, a null book, a set listener and no click
        // callback, the result is (0 * 31 + 1) * 961 + 0 = 961.
        int hashCode = super.hashCode() * 887503681;
        SearchBook searchBook = this.book;
        return ((hashCode + (searchBook != null ? searchBook.hashCode() : 0)) * 31 + (this.listener != null ? 1 : 0)) * 961 + (this.flItemClick != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel hide() {
        // This override and the ones like it below call the base method and return this, so
        // chained calls keep this model.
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
        // Layout resources are rejected for the same reason as in getDefaultLayout.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        // Calls the view's debugDump before handing the change to the base class.
        tagListItem.debugDump();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, tagListItem);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        // Passes the visibility state to the view's handleEvent before the base class sees it.
        tagListItem.handleEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, tagListItem);
    }

    @Override
    public final EpoxyModel reset() {
        // Returns the model to its unset state for reuse; bit 1 must be set again before the next
        // addTo.
        this.assignedAttributes.clear();
        this.book = null;
        this.listener = null;
        this.flItemClick = null;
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
        return "TagListItemModel_{realPos_Int=0, book_SearchBook=" + this.book + "}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        super.unbind(tagListItem);
        // Clearing all three callbacks keeps a recycled view from calling back into this model's
        // listeners.
        tagListItem.setListener(null);
        tagListItem.setVisibleChangeListener(null);
        tagListItem.setFlItemClick(null);
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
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
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        TagListItem tagListItem = (TagListItem) obj;
        // Without a previous TagListItemModel there is nothing to compare against, so every field
        // is written as in the plain bind.
        if (!(previousModel instanceof TagListItemModel)) {
            tagListItem.setVisibleChangeListener(null);
            tagListItem.setFlItemClick(this.flItemClick);
            tagListItem.book = this.book;
            tagListItem.setListener(this.listener);
            return;
        }
        TagListItemModel tagListItemModel = (TagListItemModel) previousModel;
        // A callback is rewritten only when it changes between null and non-null, matching equals;
        // the book is rewritten whenever it is not equal.
        if ((this.flItemClick == null) != (tagListItemModel.flItemClick == null)) {
            tagListItem.setFlItemClick(this.flItemClick);
        }
        SearchBook searchBook = this.book;
        if (searchBook != null ? !searchBook.equals(tagListItemModel.book) : tagListItemModel.book != null) {
            tagListItem.book = this.book;
        }
        if ((this.listener == null) != (tagListItemModel.listener == null)) {
            tagListItem.setListener(this.listener);
        }
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }
}
