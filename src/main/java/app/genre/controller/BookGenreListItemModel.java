/*
 * Epoxy model for one row of a genre book list, built in code as a BookGenreListItem. Callers
 * chain book(...), listener(...) and flItemClick(...); each setter calls onMutation() first. bind
 * pushes the book and both callbacks onto the view, and the diffing bind overload pushes only the
 * values that changed since the previous model. addTo rejects a model whose book was never set.
 * unbind and reset clear the callbacks and state so views and models can be reused.
 */
package app.genre.controller;

import android.view.View;
import android.view.ViewGroup;

import app.search2.SearchBook;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.genre.more.BookGenreListItem;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookGenreListItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 1 records that book(...) was called: addTo checks it and reset clears it.
     */
    public final BitSet assignedFlags = new BitSet(5);
    public SearchBook book;
    public Function1<? super SearchBook, Unit> listener = null;
    public Function2<? super String, ? super String, Unit> clickListener = null;

    @Override
    public final void handlePostBind(Object obj, int i) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        bookGenreListItem.bind();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(Object obj) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) obj;
        bookGenreListItem.setVisibleChangeListener(null);
        bookGenreListItem.setFlItemClick(this.clickListener);
        bookGenreListItem.book = this.book;
        bookGenreListItem.setListener(this.listener);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup viewGroup) {
        BookGenreListItem bookGenreListItem = new BookGenreListItem(viewGroup.getContext());
        bookGenreListItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return bookGenreListItem;
    }

    /**
     * Same as id(CharSequence), but returns this type so the typed setters can still be chained.
     */
    public final BookGenreListItemModel withId(String id) {
        super.id(id);
        return this;
    }

    /** Sets the row's book (required). */
    public final BookGenreListItemModel book(SearchBook book) {
        // The required-book flag is set even when the book passed in is null; only the call itself
        // is tracked.
        this.assignedFlags.set(1);
        onMutation();
        this.book = book;
        return this;
    }

    public final BookGenreListItemModel listener(Function1<? super SearchBook, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public final BookGenreListItemModel flItemClick(Function2<? super String, ? super String, Unit> clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    /**
     * The book is compared with equals, but each callback is compared only on whether it is null.
     * Replacing one non-null lambda with another therefore does not count as a change.
     */
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BookGenreListItemModel) || !super.equals(other)) {
            return false;
        }
        BookGenreListItemModel bookGenreListItemModel = (BookGenreListItemModel) other;
        SearchBook searchBook = this.book;
        if (searchBook == null ? bookGenreListItemModel.book != null : !searchBook.equals(bookGenreListItemModel.book)) {
            return false;
        }
        if ((this.listener == null) != (bookGenreListItemModel.listener == null)) {
            return false;
        }
        return (this.clickListener == null) == (bookGenreListItemModel.clickListener == null);
    }

    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Epoxy passes the total span count first, so returning it makes every row take a whole grid
     * row.
     */
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    public final int getViewType() {
        return 0;
    }

    /**
     * Mirrors equals: each callback adds 1 or 0. For example, with super hash h, a null book and
     * both callbacks set, the result is (((h*887503681)*31 + 1)*31 + 1)*31.
     */
    public final int hashCode() {
        SearchBook searchBook = this.book;
        int hashCode = (super.hashCode() * 887503681) + (searchBook != null ? searchBook.hashCode() : 0);
        int i = 0;
        int i2 = ((hashCode * 31) + (this.listener != null ? 1 : 0)) * 31;
        if (this.clickListener != null) {
            i = 1;
        }
        return (i2 + i) * 31;
    }

    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    /**
     * Views are built in code, so a layout resource cannot be set.
     */
    public final EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * The view logs its state before the base visibility handling runs.
     */
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) obj;
        bookGenreListItem.logState();
        super.onVisibilityChanged(f, f2, i, i2, bookGenreListItem);
    }

    /**
     * The visibility state code goes to the view's onEvent before the base handling.
     */
    public final void onVisibilityStateChanged(int i, Object obj) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) obj;
        bookGenreListItem.onEvent(i);
        super.onVisibilityStateChanged(i, bookGenreListItem);
    }

    /**
     * Clearing the flags makes book required again before the next addTo.
     */
    public final EpoxyModel reset() {
        this.assignedFlags.clear();
        this.book = null;
        this.listener = null;
        this.clickListener = null;
        super.reset();
        return this;
    }

    public final EpoxyModel show() {
        super.show();
        return this;
    }

    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * realPos_Int=0 is fixed text; only the book and the base model's string vary.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BookGenreListItemModel_{realPos_Int=0, book_SearchBook=");
        stringBuilder.append(this.book);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    /**
     * The callbacks are cleared after the base unbind, so a recycled view keeps none of this
     * model's lambdas.
     */
    public final void unbind(Object obj) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) obj;
        super.unbind(bookGenreListItem);
        bookGenreListItem.setListener(null);
        bookGenreListItem.setFlItemClick(null);
        bookGenreListItem.setVisibleChangeListener(null);
    }

    public final EpoxyModel id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    public final EpoxyModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    /**
     * Diffing bind. When the previous model is the same class, only values that differ are pushed
     * to the view. Otherwise it falls back to the same steps as the full bind.
     */
    public final void bind(Object obj, EpoxyModel previouslyBoundModel) {
        boolean z = false;
        BookGenreListItem bookGenreListItem = (BookGenreListItem) obj;
        if (previouslyBoundModel instanceof BookGenreListItemModel) {
            BookGenreListItemModel bookGenreListItemModel = (BookGenreListItemModel) previouslyBoundModel;
            Function2<? super String, ? super String, Unit> delegatingFunction = this.clickListener;
            if (delegatingFunction == null) {
                z = true;
            }
            // The click callback is reapplied only when it changes between null and non-null. For
            // example, null before and set now triggers the update, while two different non-null
            // lambdas leave the old one on the view.
            if (z != (bookGenreListItemModel.clickListener == null)) {
                bookGenreListItem.setFlItemClick(delegatingFunction);
            }
            SearchBook searchBook = this.book;
            // The book is compared with equals and written only when it differs, including a
            // change to or from null.
            if (searchBook == null ? bookGenreListItemModel.book != null : !searchBook.equals(bookGenreListItemModel.book)) {
                bookGenreListItem.book = this.book;
            }
            Function1<? super SearchBook, Unit> actionDispatcher = this.listener;
            // As with the click callback, the listener is reapplied only when its null-ness
            // differs from the previous model.
            if ((actionDispatcher == null) != (bookGenreListItemModel.listener == null)) {
                bookGenreListItem.setListener(actionDispatcher);
                return;
            }
            return;
        }
        // The previous model is not a BookGenreListItemModel, so there is nothing to diff against
        // and everything is pushed.
        bookGenreListItem.setVisibleChangeListener(null);
        bookGenreListItem.setFlItemClick(this.clickListener);
        bookGenreListItem.book = this.book;
        bookGenreListItem.setListener(this.listener);
    }

    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }
}
