/*
 * Epoxy model that builds an EndBookRecommendContentItem view in code and hands it a book and an
 * optional visibility callback. A controller calls book(), and optionally visibleChangeListener(),
 * before addTo(). On bind the fields are copied into the view, diffed against the previous model
 * when it is of this class. handlePostBind() then calls bindBook(), and unbind() removes the
 * listener.
 */
package ff;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.reader.end.EndControllerFunction;
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookRecommendContentItem;

import java.util.BitSet;

import app.model.EndPageBook;
import kotlin.jvm.functions.Function1;

public final class EndBookRecommendContentItemModel extends EpoxyModel<EndBookRecommendContentItem> implements GeneratedModel<EndBookRecommendContentItem> {

    /**
     * Bit 0 records a book() call and bit 1 a visibleChangeListener() call; reset() clears both,
     * and addTo() requires only bit 0.
     */
    public final BitSet setProperties = new BitSet(2);

    public EndPageBook book;
    /**
     * Optional; left null, a full bind passes null to the view, and equals and hashCode look only
     * at whether it is set.
     */
    public kotlin.jvm.functions.Function1<Object, Object> visibleChangeListener = null;

    public int getDefaultLayout() {
        // Views come from buildView(), so there is no layout resource to return; layout() refuses
        // one the same way.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }


    public void bind(EndBookRecommendContentItem view) {
        view.setVisibleChangeListener(this.visibleChangeListener);
        view.book = this.book;
    }

    /**
     * A null previous model or one of another class gets the full copy of bind(view).
     */
    public void bind(EndBookRecommendContentItem view, EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof EndBookRecommendContentItemModel)) {
            view.setVisibleChangeListener(this.visibleChangeListener);
            view.book = this.book;
            return;
        }
        EndBookRecommendContentItemModel that = (EndBookRecommendContentItemModel)previouslyBoundModel;
        // The listener is compared only by nullness, as in equals and hashCode, so it is pushed
        // only when one side is null and the other is not.
        if ((this.visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            view.setVisibleChangeListener(this.visibleChangeListener);
        }
        // Null-safe equals comparison; equal books or two nulls leave the view's book as is.
        if (this.book != null ? !this.book.equals(that.book) : that.book != null) {
            view.book = this.book;
        }
    }

    public EndBookRecommendContentItemModel useDefaultId() {
        // Gives every model that calls this the same fixed string id.
        super.id("endBookRecommendContentItem");
        return this;
    }



    public EndBookRecommendContentItemModel(){}



    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        // Tests the bit, not the value: book(null) passes, while never calling book() throws.
        if (!this.setProperties.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, EndBookRecommendContentItem object, int position) {
        // Runs before bind() and checks the model still matches its state when it was added to the
        // controller.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void handlePostBind(EndBookRecommendContentItem object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind() has copied the fields, so bindBook() works from the current book and
        // listener.
        object.bindBook();
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EndBookRecommendContentItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public void onVisibilityStateChanged(int visibilityState, EndBookRecommendContentItem view) {
        // State 5 calls the view's listener with true and state 6 with false; every state then
        // reaches the base class.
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
        return "EndBookRecommendContentItemModel_{book_EndPageBook=" + this.book + "}" + super.toString();
    }

    public EpoxyModel<EndBookRecommendContentItem> reset() {
        this.setProperties.clear();
        this.book = null;
        this.visibleChangeListener = null;
        super.reset();
        return this;
    }

    public View buildView(ViewGroup parent) {
        EndBookRecommendContentItem endBookRecommendContentItem = new EndBookRecommendContentItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, height wrapping the
        // content.
        endBookRecommendContentItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return endBookRecommendContentItem;
    }

    public void unbind(EndBookRecommendContentItem object) {
        super.unbind(object);
        // Clears the listener so a recycled view no longer holds this model's callback.
        object.setVisibleChangeListener((EndControllerFunction)null);
    }

    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes the full row in a grid.
        return totalSpanCount;
    }

    public int getViewType() {
        return 0;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EndBookRecommendContentItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            EndBookRecommendContentItemModel that = (EndBookRecommendContentItemModel)o;
            if (this.book != null) {
                if (!this.book.equals(that.book)) {
                    return false;
                }
            } else if (that.book != null) {
                return false;
            }

            // Listeners are compared by presence only, so two different non-null listeners count
            // as equal.
            return (this.visibleChangeListener != null) == (that.visibleChangeListener != null);
        }
    }

    public int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        result = result + (this.book != null ? this.book.hashCode() : 0);
        result = 31 * result + (this.visibleChangeListener != null ? 1 : 0);
        return result;
    }

    /**
     * This and the id, show, hide and spanSizeOverride overrides after it delegate to the base
     * class and return this for chaining.
     */
    public EpoxyModel<EndBookRecommendContentItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> id(long id) {
        super.id(id);
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> layout(int layoutRes) {
        // Rejected because buildView() creates the view.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public EpoxyModel<EndBookRecommendContentItem> show() {
        super.show();
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> show(boolean show) {
        super.show(show);
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> hide() {
        super.hide();
        return this;
    }

    public EpoxyModel<EndBookRecommendContentItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /** Setters as the controller's DSL calls them; each marks its property set. */
    public EndBookRecommendContentItemModel book(EndPageBook book) {
        // Bit 0 is set and onMutation() runs before the write, so if onMutation() throws the field
        // keeps its old value.
        setProperties.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Same order as book(), on bit 1, which addTo() does not check.
     */
    public EndBookRecommendContentItemModel visibleChangeListener(kotlin.jvm.functions.Function1<Object, Object> visibleChangeListener) {
        setProperties.set(1);
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }
}
