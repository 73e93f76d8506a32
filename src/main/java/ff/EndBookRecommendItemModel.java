/*
 * Epoxy model that builds an EndBookRecommendItem view in code and hands it a book. A controller
 * calls book() before addTo(), which throws if it was not called. bind() copies the book into the
 * view and sets the view's listener to null, and handlePostBind() then calls bindBook().
 * Visibility changes reach the view's listener only if something other than this model has put one
 * there.
 */
package ff;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookRecommendItem;

import java.util.BitSet;

import app.model.EndPageBook;
import kotlin.jvm.functions.Function1;

public final class EndBookRecommendItemModel extends EpoxyModel<EndBookRecommendItem> implements GeneratedModel<EndBookRecommendItem> {

    /**
     * Only bit 0 is ever set, by book(); reset() clears it and addTo() checks it.
     */
    public final BitSet setProperties = new BitSet(2);

    public EndPageBook book;

    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }


    /**
     * This model never supplies a listener, so a full bind clears whatever listener the view held.
     */
    public void bind(EndBookRecommendItem view) {
        view.setVisibleChangeListener(null);
        view.book = this.book;
    }

    /**
     * A null previous model or one of another class gets the full bind; otherwise the listener is
     * left alone and only the book is diffed.
     */
    public void bind(EndBookRecommendItem view, EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof EndBookRecommendItemModel)) {
            view.setVisibleChangeListener(null);
            view.book = this.book;
            return;
        }
        EndBookRecommendItemModel that = (EndBookRecommendItemModel)previouslyBoundModel;
        // Rewrites the book only when the two differ by a null-safe equals; equal or both-null
        // books leave the view untouched.
        if (this.book != null ? !this.book.equals(that.book) : that.book != null) {
            view.book = this.book;
        }
    }

    public EndBookRecommendItemModel useDefaultId() {
        // Gives every model that calls this the same fixed string id.
        super.id("endBookRecommendItem");
        return this;
    }



    public EndBookRecommendItemModel(){}



    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        // Checks the bit, not the value: book(null) passes, while a missing book() call throws.
        if (!this.setProperties.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, EndBookRecommendItem object, int position) {
        // Runs before bind() and checks the model still matches its state when it was added to the
        // controller.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void handlePostBind(EndBookRecommendItem object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called after bind() has set the book, so bindBook() renders the current value.
        object.bindBook();
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EndBookRecommendItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public void onVisibilityStateChanged(int visibilityState, EndBookRecommendItem view) {
        // State 5 passes true and state 6 false to the view's listener, if it has one; every state
        // then goes to the base class.
        if(visibilityState == 5) {
            Function1 listener = view.getVisibleChangeListener();
            if (listener != null) {
                listener.invoke(true);
            }
        }
        else if(visibilityState == 6) {
            Function1 listener = view.getVisibleChangeListener();
            if (listener != null) {
                listener.invoke(false);
            }
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public String toString() {
        return "EndBookRecommendItemModel_{book_EndPageBook=" + this.book + "}" + super.toString();
    }

    public EpoxyModel<EndBookRecommendItem> reset() {
        this.setProperties.clear();
        this.book = null;
        super.reset();
        return this;
    }

    public View buildView(ViewGroup parent) {
        EndBookRecommendItem endBookRecommendItem = new EndBookRecommendItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the parent's width and
        // wraps its content's height.
        endBookRecommendItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return endBookRecommendItem;
    }

    public void unbind(EndBookRecommendItem object) {
        super.unbind(object);
        // Clears any listener so a recycled view keeps no callback from earlier use.
        object.setVisibleChangeListener((Function1)null);
    }

    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes the full row in a grid.
        return totalSpanCount;
    }

    public int getViewType() {
        return 0;
    }

    /**
     * Equal when the base-class fields match and the books are equal by equals or both null; no
     * listener is compared.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EndBookRecommendItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            EndBookRecommendItemModel that = (EndBookRecommendItemModel)o;
            if (this.book != null) {
                if (!this.book.equals(that.book)) {
                    return false;
                }
            } else if (that.book != null) {
                return false;
            }

            return true;
        }
    }

    public int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        result = result + (this.book != null ? this.book.hashCode() : 0);
        result = 31 * result;
        return result;
    }

    /**
     * This and the id, show, hide and spanSizeOverride overrides after it delegate to the base
     * class and return this for chaining.
     */
    public EpoxyModel<EndBookRecommendItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> id(long id) {
        super.id(id);
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> layout(int layoutRes) {
        // Rejected because buildView() creates the view.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public EpoxyModel<EndBookRecommendItem> show() {
        super.show();
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> show(boolean show) {
        super.show(show);
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> hide() {
        super.hide();
        return this;
    }

    public EpoxyModel<EndBookRecommendItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /** The book row's setter as the controller's DSL calls it. */
    public EndBookRecommendItemModel book(EndPageBook book) {
        // onMutation() runs before the write, so if it throws the field keeps its old value.
        setProperties.set(0);
        onMutation();
        this.book = book;
        return this;
    }
}
