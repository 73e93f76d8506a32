/*
 * Epoxy model that builds a CommentDetailReplyTitleItem in code and copies five inputs onto it:
 * data, index, listener, night, and isCommentDetail, which goes into the view's showAllReplies. A
 * controller adds it through addTo, which requires bit 3 of assignedAttributes. Epoxy then calls
 * handlePreBind, one of the two bind overloads, and handlePostBind, which ends with the view's own
 * bind(). unbind detaches the listener and clears the view's disposables. equals, hashCode and the
 * partial rebind all compare the listener by presence only, never by identity.
 */
package app.comment2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.comment.CommentDetailSingleHandler;
import com.fentalix.app.ui.comment.dialog.epoxy_models.CommentDetailReplyTitleItem;

import comment2.CommentSortKey;

import java.util.BitSet;

public final class CommentDetailReplyTitleItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Records which attributes a setter has assigned. In the code shown, listener() sets bit 4,
     * addTo insists on bit 3, and reset clears every bit.
     */
    public final BitSet assignedAttributes = new BitSet(5);
    public boolean isCommentDetail = false;
    public int index = 0;
    public boolean night = false;
    public CommentSortKey data;
    public CommentDetailSingleHandler listener = null;

    /**
     * Uses one fixed string id, so a model built this way on each rebuild is matched to the
     * previous one by that id and can be rebound through the diffing bind overload.
     */
    public final CommentDetailReplyTitleItemModel setCommentDetailId() {
        super.id("commentDetailReplyTitleItem");
        return this;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        CommentDetailReplyTitleItem view = new CommentDetailReplyTitleItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the parent's width and
        // takes only the height it needs.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int getDefaultLayout() {
        // There is no layout resource because buildView creates the view in code; layout() refuses
        // one for the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void bind(Object object) {
        CommentDetailReplyTitleItem item = (CommentDetailReplyTitleItem) object;
        // Full bind, used when there is no previous model to diff against. It pushes every input,
        // including a null listener.
        item.data = this.data;
        item.setIndex(this.index);
        item.setListener(this.listener);
        item.setNight(this.night);
        item.showAllReplies = this.isCommentDetail;
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        CommentDetailReplyTitleItem item = (CommentDetailReplyTitleItem) object;
        // A previous model of another class has no comparable values, so everything is pushed as
        // in the full bind.
        if (!(previousModel instanceof CommentDetailReplyTitleItemModel)) {
            item.data = this.data;
            item.setIndex(this.index);
            item.setListener(this.listener);
            item.setNight(this.night);
            item.showAllReplies = this.isCommentDetail;
        } else {
            CommentDetailReplyTitleItemModel previous = (CommentDetailReplyTitleItemModel) previousModel;
            CommentSortKey data = this.data;
            // Null-safe comparison. Example: current non-null and previous null makes equals false
            // and writes at 73; current null and previous non-null writes at 76; both null writes
            // nothing.
            if (data != null) {
                boolean same = data.equals(previous.data);
                if (!same) {
                    item.data = this.data;
                }
            } else if (previous.data != null) {
                item.data = this.data;
            }

            int index = this.index;
            if (index != previous.index) {
                item.setIndex(index);
            }

            CommentDetailSingleHandler listener = this.listener;
            boolean listenerNull = listener == null;
            boolean previousListenerNull = previous.listener == null;

            // Only a change between null and non-null reaches the view here; replacing one
            // non-null listener with another is not pushed, matching how equals compares
            // listeners.
            if (listenerNull != previousListenerNull) {
                item.setListener(listener);
            }

            boolean night = this.night;
            if (night != previous.night) {
                item.setNight(night);
            }

            boolean isCommentDetail = this.isCommentDetail;
            if (isCommentDetail != previous.isCommentDetail) {
                item.showAllReplies = isCommentDetail;
            }
        }

    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        CommentDetailReplyTitleItem item = (CommentDetailReplyTitleItem) object;
        // Throws if the model's state changed after it was added to the controller; the adapter
        // position goes into the message.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(Object object, int position) {
        CommentDetailReplyTitleItem item = (CommentDetailReplyTitleItem) object;
        // The validation runs before bind, so a model mutated during bind fails before the view
        // redraws.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has copied the inputs, so the view's own bind() sees the final data,
        // index, listener, night and showAllReplies.
        item.bind();
    }

    @Override
    public final void unbind(Object object) {
        CommentDetailReplyTitleItem item = (CommentDetailReplyTitleItem) object;
        // After the base unbind, the listener and the view's disposables are cleared, so a
        // recycled view keeps no handler or pending work from this row.
        super.unbind(item);
        item.setListener((CommentDetailSingleHandler) null);
        item.disposables.clear();
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the full span count, so in a grid the title always fills a row by itself.
        return totalSpanCount;
    }

    @Override
    public final EpoxyModel reset() {
        // Restores the constructed defaults so the model can be reused. Because the attribute bits
        // are cleared too, addTo will again demand data.
        this.assignedAttributes.clear();
        this.isCommentDetail = false;
        this.index = 0;
        this.night = false;
        this.data = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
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
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Bit 3 marks data as assigned; without it the add fails with IllegalStateException.
        if (!this.assignedAttributes.get(3)) {
            throw new IllegalStateException("A value is required for data");
        }
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        // The cast fails early if the view is not the expected type before the base class handles
        // it.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (CommentDetailReplyTitleItem) view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (CommentDetailReplyTitleItem) view);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof CommentDetailReplyTitleItemModel) || !super.equals(object)) {
            return false;
        }
        CommentDetailReplyTitleItemModel other = (CommentDetailReplyTitleItemModel) object;
        // Compares the primitive inputs first, then data with a null-safe equals; listeners are
        // handled by the comparison below.
        if (this.isCommentDetail != other.isCommentDetail || this.index != other.index || this.night != other.night) {
            return false;
        }
        CommentSortKey data = this.data;
        if (data != null ? !data.equals(other.data) : other.data != null) {
            return false;
        }
        // Listeners are only compared by whether they are set.
        return (this.listener == null) == (other.listener == null);
    }

    @Override
    public final int hashCode() {
        // Mirrors equals, so equal models hash alike, and the listener adds only 1 or 0. Example:
        // with a super hash of 0, isCommentDetail true, index 2, night false, null data and a
        // listener set, result is ((1*31+2)*31+0)*31 = 31713, then 31713*31+1 = 983104.
        int result = (((super.hashCode() * 28629151 + (this.isCommentDetail ? 1 : 0)) * 31 + this.index) * 31
                + (this.night ? 1 : 0)) * 31;
        CommentSortKey data = this.data;
        return (result + (data != null ? data.hashCode() : 0)) * 31 + (this.listener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The listener is left out of the text, and the base model's string is appended after the
        // closing brace.
        StringBuilder builder = new StringBuilder();
        builder.append("CommentDetailReplyTitleItemModel_{");
        builder.append("isCommentDetail_Boolean=").append(this.isCommentDetail).append(", ");
        builder.append("index_Int=").append(this.index).append(", ");
        builder.append("night_Boolean=").append(this.night).append(", ");
        builder.append("data_CommentDetailReplyTitle=").append(this.data).append("}");
        return builder.toString() + super.toString();
    }

    /** The listener of the sort title, as a member: a call `listener(...)` from Kotlin would otherwise invoke the field. */
    public final CommentDetailReplyTitleItemModel listener(CommentDetailSingleHandler value) {
        // Marks the listener as assigned and notifies the base class through onMutation before the
        // field is written.
        this.assignedAttributes.set(4);
        onMutation();
        this.listener = value;
        return this;
    }
}
