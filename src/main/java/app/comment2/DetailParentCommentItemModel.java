/*
 * Describes one comment row for an Epoxy list. It builds a DetailParentCommentItem in code, copies
 * the night flag, the comment and two handlers onto it, and clears the handlers again on unbind.
 * Epoxy calls addTo, then handlePreBind, one of the bind methods and handlePostBind; the pre and
 * post hooks reject a model that was changed after it was added. equals and hashCode decide when
 * Epoxy rebinds, and the diffing bind then rewrites only the fields that differ from the previous
 * model.
 */
package app.comment2;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.comment.CommentDetailBiHandler;
import com.fentalix.app.ui.comment.CommentDetailTriHandler;
import com.fentalix.app.ui.comment.dialog.epoxy_models.DetailParentCommentItem;

import java.util.BitSet;

import app.model.Comment;

public final class DetailParentCommentItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Marks which attributes were set; addTo requires bit 2, which stands for comment, and reset
     * clears every bit.
     */
    public final BitSet assignedAttributes = new BitSet(7);
    /**
     * Applied through setNight and compared by value in equals, hashCode and the diffing bind.
     */
    public boolean night$java$lang$Boolean;
    /**
     * Compared with equals, not identity, so a new but equal Comment causes no rebind.
     */
    public Comment comment$java$comment$Comment;
    /**
     * Only whether this handler is null counts in equals, hashCode and the diffing bind, so
     * swapping one non-null handler for another causes no update.
     */
    public CommentDetailTriHandler listener$java$listener$CommentDetailTriHandler;
    public CommentDetailBiHandler replyListener$java$replyListener$CommentDetailBiHandler;

    // Runs after the view has been bound.
    @Override
    public final void handlePostBind(Object object, int position) {
        DetailParentCommentItem item = (DetailParentCommentItem) object;
        // Throws if the model was mutated while binding; bind runs only once that check
        // passes.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs only after every setter in bind has been applied to the view.
        item.bind();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The required-value check runs after the model is registered with the controller, so a
        // missing comment shows up as an exception from this call.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for comment");
        }
    }

    // Runs before the view is bound.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        // Same guard as in handlePostBind, but this one catches changes made after addTo and
        // before binding starts.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void bind(Object object) {
        // Untyped entry point; the cast throws ClassCastException if the view was not built by
        // buildView.
        bind((DetailParentCommentItem) object);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new DetailParentCommentItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and
        // takes its content's height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    /**
     * Same as id(CharSequence), but it returns this model's own type so that further setters can
     * be chained.
     */
    public final DetailParentCommentItemModel withIdString(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // No XML layout exists, because rows come only from buildView, so both this method and
        // layout(int) throw.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Full bind, used for a fresh view or a different previous model. The index is fixed at 0, and
     * the full-visibility and comment-detail listeners are always set to null.
     */
    public final void bind(DetailParentCommentItem object) {
        object.setFullVisibleChangeListener(null);
        object.setReplyCommentListener(replyListener$java$replyListener$CommentDetailBiHandler);
        object.setIndex(0);
        object.setListener(listener$java$listener$CommentDetailTriHandler);
        object.comment = this.comment$java$comment$Comment;
        object.setNight(night$java$lang$Boolean);
        object.setCommentDetailListener(null);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality in the base model is checked before any field here.
        if (!(o instanceof DetailParentCommentItemModel) || !super.equals(o)) {
            return false;
        }
        DetailParentCommentItemModel that = (DetailParentCommentItemModel) o;
        if (night$java$lang$Boolean != that.night$java$lang$Boolean) {
            return false;
        }
        if (comment$java$comment$Comment != null ? !comment$java$comment$Comment.equals(that.comment$java$comment$Comment) : that.comment$java$comment$Comment != null) {
            return false;
        }
        // Handlers are compared only by whether they are null, which matches hashCode.
        if ((listener$java$listener$CommentDetailTriHandler == null) != (that.listener$java$listener$CommentDetailTriHandler == null)) {
            return false;
        }
        return (replyListener$java$replyListener$CommentDetailBiHandler == null) == (that.replyListener$java$replyListener$CommentDetailBiHandler == null);
    }

    @Override
    public final int hashCode() {
        int result = (super.hashCode() * 887503681 + (night$java$lang$Boolean ? 1 : 0)) * 31;
        Comment comment = this.comment$java$comment$Comment;
        // Example: with super.hashCode() 0, night true, comment null, listener set and
        // replyListener null, result is 31, then (31+0)*31+1 = 962, then 962*961+0 = 924482, then
        // 924482*31 = 28658942; larger values wrap around int.
        return (((result + (comment != null ? comment.hashCode() : 0)) * 31
                + (listener$java$listener$CommentDetailTriHandler != null ? 1 : 0)) * 961
                + (replyListener$java$replyListener$CommentDetailBiHandler != null ? 1 : 0)) * 31;
    }

    @Override
    public final void bind(Object view, EpoxyModel lastModel) {
        DetailParentCommentItem object = (DetailParentCommentItem) view;
        // With no comparable previous model, every field is set from scratch.
        if (!(lastModel instanceof DetailParentCommentItemModel)) {
            bind(object);
            return;
        }
        // Each field below is written only when it differs from lastModel's, so a view rebound
        // with an equal model is left untouched.
        DetailParentCommentItemModel that = (DetailParentCommentItemModel) lastModel;
        if ((replyListener$java$replyListener$CommentDetailBiHandler == null) != (that.replyListener$java$replyListener$CommentDetailBiHandler == null)) {
            object.setReplyCommentListener(replyListener$java$replyListener$CommentDetailBiHandler);
        }
        if ((listener$java$listener$CommentDetailTriHandler == null) != (that.listener$java$listener$CommentDetailTriHandler == null)) {
            object.setListener(listener$java$listener$CommentDetailTriHandler);
        }
        if (comment$java$comment$Comment != null ? !comment$java$comment$Comment.equals(that.comment$java$comment$Comment) : that.comment$java$comment$Comment != null) {
            object.comment = this.comment$java$comment$Comment;
        }
        if (night$java$lang$Boolean != that.night$java$lang$Boolean) {
            object.setNight(night$java$lang$Boolean);
        }
    }

    @Override
    public final void unbind(Object view) {
        DetailParentCommentItem object = (DetailParentCommentItem) view;
        // After the base unbind, every handler the view holds is set to null, so a recycled view
        // keeps none of this model's handlers.
        super.unbind(object);
        object.setListener(null);
        object.setFullVisibleChangeListener(null);
        object.setReplyCommentListener(null);
        object.setCommentDetailListener(null);
    }

    @Override
    public final EpoxyModel hide() {
        // These overrides only forward to the base class and return this, so calls stay chainable
        // on the declared EpoxyModel type.
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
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
    public final EpoxyModel id(CharSequence key1, long id1) {
        super.id(key1, id1);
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibilityHeight, int visibilityWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibilityHeight, visibilityWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full count makes the row fill a whole line in a grid layout.
        return totalSpanCount;
    }

    @Override
    public final EpoxyModel reset() {
        // With the bits cleared, addTo throws again until comment is marked as assigned.
        assignedAttributes.clear();
        night$java$lang$Boolean = false;
        comment$java$comment$Comment = null;
        listener$java$listener$CommentDetailTriHandler = null;
        replyListener$java$replyListener$CommentDetailBiHandler = null;
        super.reset();
        return this;
    }

    @Override
    public final String toString() {
        // index_Int is printed as the constant 0, the same value that bind always passes to
        // setIndex.
        return "DetailParentCommentItemModel_{" +
            "index_Int=" + 0 +
            ", night_Boolean=" + night$java$lang$Boolean +
            ", comment_Comment=" + comment$java$comment$Comment +
            "}" +
            super.toString();
    }
}
