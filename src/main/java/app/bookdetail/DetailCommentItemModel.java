/*
 * Describes one comment row, built in code as a DetailCommentItem. It carries the Comment, display
 * values (index, divider, night, detail, start padding) and four callbacks. The chained setters
 * store values, with bits 5 and 2 of setFlags marking that comment and customPaddingStart were
 * given, and addTo rejects a model without a comment. Binding uses bindProperties for a first or
 * cross-type bind, or a field-by-field diff against the previous model; handlePostBind then calls
 * bindComment. Visibility state changes go to the view's handleAction, and unbind clears all four
 * callbacks.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCommentItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.model.Comment;
import util.DensityUtils;

public final class DetailCommentItemModel extends EpoxyModel<DetailCommentItem> implements GeneratedModel<DetailCommentItem> {
    /**
     * The set has room for ten bits, but this class only ever sets or reads bit 2
     * (customPaddingStart) and bit 5 (comment).
     */
    public final BitSet setFlags = new BitSet(10);

    public int index_Int = 0;
    public boolean showDivider_Boolean = false;
    public boolean night_Boolean = false;
    public boolean detail_Boolean = false;
    public Comment comment_Comment;
    /**
     * This value reaches the view only when bit 2 is set. Otherwise the view gets
     * DensityUtils.dpToPx(0) cast to int.
     */
    public int customPaddingStart_Int;
    /**
     * The callbacks default to null. equals, hashCode and the diffing bind check only whether each
     * one is null.
     */
    public kotlin.jvm.functions.Function3 listener_CommentListener = null;
    public kotlin.jvm.functions.Function1 fullVisibleChangeListener_DetailDelegateFunction = null;
    public Function2 replyCommentListener_SensorCallback = null;
    public Function1 commentDetailListener_BooleanCallback = null;

    // called after the view was bound
    @Override
    public final void handlePostBind(final DetailCommentItem object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after every property, including the comment field, has been assigned, and it runs
        // on every bind, even when the diff pushed nothing.
        object.bindComment();
    }

    @Override
    public final void addTo(@NonNull EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check comes after registration, so a missing comment surfaces as
        // IllegalStateException while the controller builds. Passing null to comment() still
        // counts as set.
        if (!setFlags.get(5)) {
            throw new IllegalStateException("A value is required for comment");
        }
    }

    // called before the view is bound
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final DetailCommentItem object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(@NonNull DetailCommentItem object) {
        bindProperties(object);
    }

    // only pushes the values that differ from the previously bound model
    @Override
    public final void bind(@NonNull DetailCommentItem object, @NonNull EpoxyModel<?> previousModel) {
        // When the previous model was another type there is nothing to diff against, so
        // bindProperties copies everything.
        if (!(previousModel instanceof DetailCommentItemModel)) {
            bindProperties(object);
            return;
        }
        DetailCommentItemModel that = (DetailCommentItemModel) previousModel;
        if (showDivider_Boolean != that.showDivider_Boolean) {
            object.setShowDivider(showDivider_Boolean);
        }
        // Padding has three cases. If it is set here and the value changed, it is pushed; if it is
        // set and unchanged, nothing happens. If it is unset here but was set on the previous
        // model, the view is reset to dpToPx(0). Example: previous 16 and now unset triggers the
        // reset, while unset on both sides does nothing.
        if (setFlags.get(2)) {
            if (customPaddingStart_Int != that.customPaddingStart_Int) {
                object.setCustomPaddingStart(customPaddingStart_Int);
            }
        } else if (that.setFlags.get(2)) {
            object.setCustomPaddingStart((int) DensityUtils.dpToPx(0));
        }
        // Each callback reaches the view only when it switches between null and non-null.
        // Replacing one non-null function with another leaves the view's earlier one in place.
        if ((fullVisibleChangeListener_DetailDelegateFunction == null) != (that.fullVisibleChangeListener_DetailDelegateFunction == null)) {
            object.setFullVisibleChangeListener(fullVisibleChangeListener_DetailDelegateFunction);
        }
        if (detail_Boolean != that.detail_Boolean) {
            object.setDetail(detail_Boolean);
        }
        if ((replyCommentListener_SensorCallback == null) != (that.replyCommentListener_SensorCallback == null)) {
            object.setReplyCommentListener(replyCommentListener_SensorCallback);
        }
        if (index_Int != that.index_Int) {
            object.setIndex(index_Int);
        }
        if ((listener_CommentListener == null) != (that.listener_CommentListener == null)) {
            object.setListener(listener_CommentListener);
        }
        // comment is a plain field write, done only when the two comments differ by null-safe
        // equals. bindComment in handlePostBind runs either way.
        if (comment_Comment != null ? !comment_Comment.equals(that.comment_Comment) : that.comment_Comment != null) {
            object.comment = comment_Comment;
        }
        if (night_Boolean != that.night_Boolean) {
            object.setNight(night_Boolean);
        }
        if ((commentDetailListener_BooleanCallback == null) != (that.commentDetailListener_BooleanCallback == null)) {
            object.setCommentDetailListener(commentDetailListener_BooleanCallback);
        }
    }

    @Override
    public final int getDefaultLayout() {
        // Views come only from buildView, so no layout id exists for this row.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        // Zero makes Epoxy key the view type on the model class, so the throwing getDefaultLayout
        // is never needed.
        return 0;
    }

    @Override
    public final View buildView(@NonNull ViewGroup parent) {
        // Each call builds a fresh view that spans the list width and wraps its content height.
        final View view = new DetailCommentItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Full copy used for first and cross-type binds. Padding always gets a value, the stored one
     * or dpToPx(0), so padding left on a recycled view by an earlier row is overwritten.
     */
    public final void bindProperties(DetailCommentItem object) {
        object.setShowDivider(showDivider_Boolean);
        if (setFlags.get(2)) {
            object.setCustomPaddingStart(customPaddingStart_Int);
        }else {
            object.setCustomPaddingStart((int) DensityUtils.dpToPx(0));
        }
        object.setFullVisibleChangeListener(fullVisibleChangeListener_DetailDelegateFunction);
        object.setDetail(detail_Boolean);
        object.setReplyCommentListener(replyCommentListener_SensorCallback);
        object.setIndex(index_Int);
        object.setListener(listener_CommentListener);
        object.comment = comment_Comment;
        object.setNight(night_Boolean);
        object.setCommentDetailListener(commentDetailListener_BooleanCallback);
    }

    /**
     * The caller supplies the id. Each comment row needs its own string, or the rows collide in
     * the controller.
     */
    public final DetailCommentItemModel withStringId(String id) {
        super.id(id);
        return this;
    }

    public final DetailCommentItemModel withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DetailCommentItemModel) || !super.equals(o)) {
            return false;
        }
        DetailCommentItemModel that = (DetailCommentItemModel) o;
        if (index_Int != that.index_Int) {
            return false;
        }
        if (showDivider_Boolean != that.showDivider_Boolean) {
            return false;
        }
        if (customPaddingStart_Int != that.customPaddingStart_Int) {
            return false;
        }
        if (night_Boolean != that.night_Boolean) {
            return false;
        }
        if (detail_Boolean != that.detail_Boolean) {
            return false;
        }
        // Comment is compared with null-safe equals, the primitives by value, and the callbacks
        // that follow only by whether they are null.
        if ((comment_Comment != null ? !comment_Comment.equals(that.comment_Comment) : that.comment_Comment != null)) {
            return false;
        }
        if ((listener_CommentListener == null) != (that.listener_CommentListener == null)) {
            return false;
        }
        if ((fullVisibleChangeListener_DetailDelegateFunction == null) != (that.fullVisibleChangeListener_DetailDelegateFunction == null)) {
            return false;
        }
        if ((replyCommentListener_SensorCallback == null) != (that.replyCommentListener_SensorCallback == null)) {
            return false;
        }
        if ((commentDetailListener_BooleanCallback == null) != (that.commentDetailListener_BooleanCallback == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final void unbind(@NonNull DetailCommentItem object) {
        super.unbind(object);
        // All four callbacks are cleared so a recycled view holds none of them. comment, index and
        // the display flags stay until the next bind.
        object.setListener(null);
        object.setFullVisibleChangeListener(null);
        object.setReplyCommentListener(null);
        object.setCommentDetailListener(null);
    }

    @Override
    public final EpoxyModel<DetailCommentItem> spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31^4
        int result = super.hashCode() * 923521;
        // Each step is 31 times the running value plus the next field. Example: with
        // super.hashCode() of 0 and index 2, this step gives 2; a false divider then gives 62, and
        // a padding of 0 gives 1922.
        result = 31 * result + index_Int;
        result = 31 * result + (showDivider_Boolean ? 1 : 0);
        result = 31 * result + customPaddingStart_Int;
        result = 31 * result + (night_Boolean ? 1 : 0);
        result = 31 * result + (detail_Boolean ? 1 : 0);
        result = 31 * result + (comment_Comment != null ? comment_Comment.hashCode() : 0);
        result = 31 * result + (listener_CommentListener != null ? 1 : 0);
        result = 31 * result + (fullVisibleChangeListener_DetailDelegateFunction != null ? 1 : 0);
        result = 31 * result + (replyCommentListener_SensorCallback != null ? 1 : 0);
        result = 31 * result + (commentDetailListener_BooleanCallback != null ? 1 : 0);
        return result;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes every span, for example 4 of 4, unless a spanSizeOverride callback is set.
        return totalSpanCount;
    }

    @Override
    public final String toString() {
        // The callbacks are not printed; only the plain values and the comment appear.
        return "DetailCommentItemModel_{" +
                "index_Int=" + index_Int +
                ", showDivider_Boolean=" + showDivider_Boolean +
                ", customPaddingStart_Int=" + customPaddingStart_Int +
                ", night_Boolean=" + night_Boolean +
                ", detail_Boolean=" + detail_Boolean +
                ", comment_Comment=" + comment_Comment +
                "}" + super.toString();
    }

    @Override
    public final EpoxyModel<DetailCommentItem> id(@Nullable Number... _epoxyIds) {
        super.id(_epoxyIds);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> id(@Nullable CharSequence key1, long id1) {
        super.id(key1, id1);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> layout(
            @LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel<DetailCommentItem> show(
            boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentItem> reset() {
        // Clearing the flags re-arms the comment check in addTo. Later binds also take the
        // dpToPx(0) padding path until customPaddingStart is called again.
        setFlags.clear();
        index_Int = 0;
        showDivider_Boolean = false;
        customPaddingStart_Int = 0;
        night_Boolean = false;
        detail_Boolean = false;
        comment_Comment = null;
        listener_CommentListener = null;
        fullVisibleChangeListener_DetailDelegateFunction = null;
        replyCommentListener_SensorCallback = null;
        commentDetailListener_BooleanCallback = null;
        super.reset();
        return this;
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState,
            @NonNull DetailCommentItem object) {
        // The view reacts to the new visibility state before the base model's own handling runs.
        object.handleAction(visibilityState);
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth,
            @NonNull DetailCommentItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    // Property setters that the Kotlin DSL calls.
    public final DetailCommentItemModel comment(Comment value) {
        onMutation();
        // Bit 5 is the one addTo tests, so calling this setter, even with null, lets the model be
        // added.
        setFlags.set(5);
        this.comment_Comment = value;
        return this;
    }

    public final DetailCommentItemModel customPaddingStart(int value) {
        onMutation();
        // Bit 2 switches binding from the dpToPx(0) fallback to this value.
        setFlags.set(2);
        this.customPaddingStart_Int = value;
        return this;
    }

    public final DetailCommentItemModel listener(kotlin.jvm.functions.Function3<? super View, ? super Comment, ? super Integer, ?> value) {
        onMutation();
        this.listener_CommentListener = value;
        return this;
    }

    public final DetailCommentItemModel fullVisibleChangeListener(kotlin.jvm.functions.Function1<? super Boolean, ?> value) {
        onMutation();
        this.fullVisibleChangeListener_DetailDelegateFunction = value;
        return this;
    }

    /**
     * The setter is named commentReplyListener but fills replyCommentListener_SensorCallback,
     * which binding passes to setReplyCommentListener.
     */
    public final DetailCommentItemModel commentReplyListener(Function2<? super Integer, ? super Comment, ?> value) {
        onMutation();
        this.replyCommentListener_SensorCallback = value;
        return this;
    }

    public final DetailCommentItemModel commentDetailListener(Function1<? super Comment, ?> value) {
        onMutation();
        this.commentDetailListener_BooleanCallback = value;
        return this;
    }

    public final DetailCommentItemModel index(int value) {
        onMutation();
        this.index_Int = value;
        return this;
    }

    public final DetailCommentItemModel showDivider(boolean value) {
        onMutation();
        this.showDivider_Boolean = value;
        return this;
    }

    public final DetailCommentItemModel night(boolean value) {
        onMutation();
        this.night_Boolean = value;
        return this;
    }

    public final DetailCommentItemModel detail(boolean value) {
        onMutation();
        this.detail_Boolean = value;
        return this;
    }
}
