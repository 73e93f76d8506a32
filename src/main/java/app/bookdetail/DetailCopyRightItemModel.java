/*
 * Describes one full-width list row drawn by a DetailCopyRightItem view, holding a required Book,
 * a showMore flag and two optional callbacks. The chaining setters store each value, and book()
 * also marks bit 1 of setFlags, which addTo checks so that a model without a book is refused. bind
 * copies book and both callbacks onto the view. The two-argument bind copies only the ones that
 * differ from the previous model, and handlePostBind then has the view draw its content. equals
 * and hashCode compare data by value but callbacks only as present or absent, which decides both
 * model diffing and what the partial bind writes.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCopyRightItem;

import java.util.BitSet;

import app.model.Book;

public final class DetailCopyRightItemModel extends EpoxyModel
        implements GeneratedModel {

    /**
     * Records which setters have run. In this class only bit 1, set by book(), is read, by addTo,
     * and reset clears all bits.
     */
    public final BitSet setFlags = new BitSet(4);

    /**
     * Takes part in equals, hashCode and toString, but neither bind method copies it onto the
     * view.
     */
    public boolean showMore_Boolean = false;
    public Book book_Book;

    /**
     * The setter types show listener receiving a Boolean and listenerReport taking no arguments;
     * both stay null unless set, and reset nulls them again.
     */
    public kotlin.jvm.functions.Function1 listener_Function = null;
    public kotlin.jvm.functions.Function0 listenerReport_Supplier = null;

    // Runs after the view has been bound.
    @Override
    public final void handlePostBind(Object object, int position) {
        DetailCopyRightItem view = (DetailCopyRightItem) object;
        // Throws with this message if the model's state differs from when it was added, meaning a
        // setter ran while binding was under way.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // bindContent runs after bind has assigned book and listeners, so it sees their final values.
        view.bindContent();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The base class adds the model before the book check below, so a missing book surfaces as
        // an IllegalStateException thrown from this call.
        super.addTo(controller);
        addWithDebugValidation(controller);

        // book() sets bit 1 whatever its argument, so book(null) passes; only a model on which
        // book() was never called, or was reset since, is rejected.
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    // Runs before the view is bound.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        // Catches setters called after addTo but before binding, the window this message names.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void bind(Object object) {
        DetailCopyRightItem view = (DetailCopyRightItem) object;
        // Writes every bound value unconditionally: callbacks through the view's setters, book
        // straight into its field. bindContent reads them afterwards in handlePostBind.
        view.setListenerReport(listenerReport_Supplier);
        view.book = book_Book;
        view.setListener(listener_Function);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // The view is built in code rather than inflated; it fills the parent's width, wraps its
        // content's height, and gets margin-capable layout params.
        DetailCopyRightItem view = new DetailCopyRightItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailCopyRightItemModel withDefaultId() {
        // Every instance that calls this gets the same id string, so this id does not tell two
        // such rows apart.
        super.id("detailCopyRightItem");

        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DetailCopyRightItemModel)) return false;
        // Base-class state such as the id must match before this class's own fields are compared.
        if (!super.equals(o)) return false;

        DetailCopyRightItemModel that = (DetailCopyRightItemModel) o;

        if (showMore_Boolean != that.showMore_Boolean) return false;
        if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null)
            return false;
        // Callbacks count only as present or absent, so two models holding different non-null
        // lambdas are equal, and swapping one lambda for another is not seen as a change.
        if ((listener_Function == null) != (that.listener_Function == null)) return false;
        return (listenerReport_Supplier == null) == (that.listenerReport_Supplier == null);
    }

    /**
     * Same effect as spanSizeOverride but typed to this class, so chained calls keep access to the
     * setters below.
     */
    public final DetailCopyRightItemModel withSpanSize(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return; layout(int)
        // refuses one as well.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always claims every span, e.g. 3 in a 3-column grid.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        // Returns 0 for every instance, so all of them report the same view type.
        return 0;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31 to the fifth. Example: base hash 0, showMore true, book null and no
        // callbacks gives 1, then 31, 961 and 29791 after the three later steps. Callbacks add
        // only 0 or 1, matching equals, and int overflow wraps silently.
        int result = super.hashCode() * 28629151;
        result = result + (showMore_Boolean ? 1 : 0);
        result = 31 * result + (book_Book != null ? book_Book.hashCode() : 0);
        result = 31 * result + (listener_Function != null ? 1 : 0);
        result = 31 * result + (listenerReport_Supplier != null ? 1 : 0);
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
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, (DetailCopyRightItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (DetailCopyRightItem) object);
    }

    @Override
    public final EpoxyModel reset() {
        // Returns every field to its start value and clears setFlags, so a reused model needs
        // book() called again before addTo accepts it.
        setFlags.clear();
        showMore_Boolean = false;
        book_Book = null;
        listener_Function = null;
        listenerReport_Supplier = null;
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
        // Only the data fields appear in the text; both callbacks are left out.
        return "DetailCopyRightItemModel_{"
                +
                "showMore_Boolean=" + showMore_Boolean
                +
                ", book_Book=" + book_Book
                +
                "}"
                + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        DetailCopyRightItem view = (DetailCopyRightItem) object;
        // Removes both callbacks so the view stops holding this model's lambdas; book stays on the
        // view until the next bind.
        super.unbind(view);
        view.setListener(null);
        // The cast gives the null argument the callback's type.
        view.setListenerReport((kotlin.jvm.functions.Function0) null);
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
    public final void bind(Object object, EpoxyModel other) {
        DetailCopyRightItem view = (DetailCopyRightItem) object;
        // A model of another class gives nothing to compare against, so every value is written as
        // in bind(Object).
        if (!(other instanceof DetailCopyRightItemModel)) {
            view.setListenerReport(listenerReport_Supplier);
            view.book = book_Book;
            view.setListener(listener_Function);
            return;
        }
        DetailCopyRightItemModel that = (DetailCopyRightItemModel) other;
        // Only values that differ from the previous model are written. Because callbacks are
        // compared by presence, a new non-null lambda replacing an old non-null one is not written
        // here, and the view keeps the old one.
        if ((listenerReport_Supplier == null) != (that.listenerReport_Supplier == null)) {
            view.setListenerReport(listenerReport_Supplier);
        }
        // Book is compared with equals, so an equal but distinct Book leaves the earlier instance
        // on the view.
        if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
            view.book = book_Book;
        }
        if ((listener_Function == null) != (that.listener_Function == null)) {
            view.setListener(listener_Function);
        }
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
    public final DetailCopyRightItemModel book(Book value) {
        // onMutation lets the base class check each change before the field is written; setting
        // bit 1 here is what addTo later looks for.
        onMutation();
        setFlags.set(1);
        this.book_Book = value;
        return this;
    }

    public final DetailCopyRightItemModel listener(kotlin.jvm.functions.Function1<? super Boolean, ?> value) {
        onMutation();
        this.listener_Function = value;
        return this;
    }

    public final DetailCopyRightItemModel listenerReport(kotlin.jvm.functions.Function0 value) {
        onMutation();
        this.listenerReport_Supplier = value;
        return this;
    }

    public final DetailCopyRightItemModel showMore(boolean value) {
        onMutation();
        this.showMore_Boolean = value;
        return this;
    }
}
