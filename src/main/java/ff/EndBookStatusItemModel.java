/*
 * Epoxy model that builds an EndBookStatusItem view in code and hands it a Book, its
 * LastPageBookInfo and an optional no-argument callback. A controller sets these through the three
 * setters before addTo(), which throws unless book() and lastPageBookInfo() were both called.
 * bind() copies them into the view, diffing against a previous model of this class.
 * handlePostBind() then calls bindStatus(), and unbind() drops the callback.
 */
package ff;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookStatusItem;

import java.util.BitSet;

import app.reader.ProviderFactory;
import app.model.Book;
import app.model.LastPageBookInfo;

public final class EndBookStatusItemModel extends EpoxyModel<EndBookStatusItem> implements GeneratedModel<EndBookStatusItem> {

    /**
     * Bits 0, 1 and 2 record calls to lastPageBookInfo(), book() and listener(); addTo() requires
     * bits 0 and 1, and reset() clears all three.
     */
    public final BitSet setProperties = new BitSet(3);

    public LastPageBookInfo lastPageBookInfo;
    public Book book;
    /**
     * Optional; equals, hashCode and the diffing bind look only at whether it is null.
     */
    public kotlin.jvm.functions.Function0<Object> listener = null;

    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }


    public void bind(EndBookStatusItem view) {
        view.book = this.book;
        view.setListener(this.listener);
        view.lastPageBookInfo = this.lastPageBookInfo;
    }

    /**
     * A null previous model or one of another class gets the full copy of bind(view); otherwise
     * each field is pushed only when it changed.
     */
    public void bind(EndBookStatusItem view, EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof EndBookStatusItemModel)) {
            view.book = this.book;
            view.setListener(this.listener);
            view.lastPageBookInfo = this.lastPageBookInfo;
            return;
        }
        EndBookStatusItemModel that = (EndBookStatusItemModel)previouslyBoundModel;
        // Null-safe equals comparison; e.g. two equal books leave the view's book as is.
        if (this.book != null ? !this.book.equals(that.book) : that.book != null) {
            view.book = this.book;
        }
        // Pushed only when one listener is null and the other is not, so two different non-null
        // callbacks count as the same.
        if ((this.listener == null) != (that.listener == null)) {
            view.setListener(this.listener);
        }
        if (this.lastPageBookInfo != null ? !this.lastPageBookInfo.equals(that.lastPageBookInfo) : that.lastPageBookInfo != null) {
            view.lastPageBookInfo = this.lastPageBookInfo;
        }
    }

    public EndBookStatusItemModel useDefaultId() {
        super.id("endBookStatusItem");
        return this;
    }



    public EndBookStatusItemModel(){}



    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        // book is checked before lastPageBookInfo, so with both missing the error names book; a
        // setter called with null still counts as set.
        if (!this.setProperties.get(1)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.setProperties.get(0)) {
            throw new IllegalStateException("A value is required for lastPageBookInfo");
        }
    }

    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, EndBookStatusItem object, int position) {
        // Runs before bind() and checks the model still matches its state when it was added to the
        // controller.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void handlePostBind(EndBookStatusItem object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind() has copied all three fields, so bindStatus() sees the current book,
        // info and listener.
        object.bindStatus();
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EndBookStatusItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public void onVisibilityStateChanged(int visibilityState, EndBookStatusItem view) {
        // Unlike the two recommend models, no listener call is made here, so every state only goes
        // to the base class.
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public String toString() {
        return "EndBookStatusItemModel_{lastPageBookInfo_LastPageBookInfo=" + this.lastPageBookInfo + ", book_Book=" + this.book + "}" + super.toString();
    }

    public EpoxyModel<EndBookStatusItem> reset() {
        this.setProperties.clear();
        this.lastPageBookInfo = null;
        this.book = null;
        this.listener = null;
        super.reset();
        return this;
    }

    public View buildView(ViewGroup parent) {
        EndBookStatusItem endBookStatusItem = new EndBookStatusItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, height wrapping the
        // content.
        endBookStatusItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return endBookStatusItem;
    }

    public void unbind(EndBookStatusItem object) {
        super.unbind(object);
        // Drops the callback so a recycled view no longer holds this model's listener.
        object.setListener(null);
    }

    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes the full row in a grid.
        return totalSpanCount;
    }

    public int getViewType() {
        return 0;
    }

    /**
     * Equal when the base fields match, lastPageBookInfo and book are each equal by equals or both
     * null, and both or neither have a listener.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EndBookStatusItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            EndBookStatusItemModel that = (EndBookStatusItemModel)o;
            if (this.lastPageBookInfo != null) {
                if (!this.lastPageBookInfo.equals(that.lastPageBookInfo)) {
                    return false;
                }
            } else if (that.lastPageBookInfo != null) {
                return false;
            }

            if (this.book != null) {
                if (!this.book.equals(that.book)) {
                    return false;
                }
            } else if (that.book != null) {
                return false;
            }

            return (this.listener != null) == (that.listener != null);
        }
    }

    public int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        result = result + (this.lastPageBookInfo != null ? this.lastPageBookInfo.hashCode() : 0);
        result = 31 * result + (this.book != null ? this.book.hashCode() : 0);
        result = 31 * result + (this.listener != null ? 1 : 0);
        return result;
    }

    /**
     * This and the id, show, hide and spanSizeOverride overrides below delegate to the base class
     * and return this for chaining.
     */
    public EpoxyModel<EndBookStatusItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    public EpoxyModel<EndBookStatusItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public EpoxyModel<EndBookStatusItem> id(long id) {
        super.id(id);
        return this;
    }

    public EpoxyModel<EndBookStatusItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public EpoxyModel<EndBookStatusItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public EpoxyModel<EndBookStatusItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    public EpoxyModel<EndBookStatusItem> layout(int layoutRes) {
        // Rejected because buildView() creates the view.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public EpoxyModel<EndBookStatusItem> show() {
        super.show();
        return this;
    }

    public EpoxyModel<EndBookStatusItem> show(boolean show) {
        super.show(show);
        return this;
    }

    public EpoxyModel<EndBookStatusItem> hide() {
        super.hide();
        return this;
    }

    public EpoxyModel<EndBookStatusItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /** Setters as the controller's DSL calls them; each marks its property set. */
    public EndBookStatusItemModel lastPageBookInfo(LastPageBookInfo lastPageBookInfo) {
        // onMutation() runs before the write, so if it throws the field keeps its old value.
        setProperties.set(0);
        onMutation();
        this.lastPageBookInfo = lastPageBookInfo;
        return this;
    }

    public EndBookStatusItemModel book(Book book) {
        setProperties.set(1);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Bit 2 is set like the others, but addTo() does not require it, so the listener may stay
     * null.
     */
    public EndBookStatusItemModel listener(kotlin.jvm.functions.Function0<Object> listener) {
        setProperties.set(2);
        onMutation();
        this.listener = listener;
        return this;
    }
}
