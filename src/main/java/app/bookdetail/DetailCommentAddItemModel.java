/*
 * Describes one full-width row in an Epoxy list that builds a DetailCommentAddItem view in code
 * and hands it a BookDetailScore plus two Function0 callbacks. Values arrive through the chained
 * setters at the bottom, and each setter calls onMutation before it writes its field. addTo then
 * registers the model and insists that bookDetailScoreInfo was supplied. On bind the three values
 * are copied to the view: all of them on a first bind, or only the changed ones when a previous
 * model is given. handlePostBind then calls bindScoreInfo, and unbind drops both callbacks from
 * the view but leaves the score object in place.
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
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCommentAddItem;

import java.util.BitSet;

import app.model.BookDetailScore;

public final class DetailCommentAddItemModel extends EpoxyModel<DetailCommentAddItem> implements GeneratedModel<DetailCommentAddItem> {
    /**
     * Bit 0 records whether bookDetailScoreInfo() was called, even with a null value. It is the
     * only bit this class reads or sets; addTo checks it and reset clears it.
     */
    public final BitSet setFlags = new BitSet(3);

    public BookDetailScore bookDetailScoreInfo_BookDetailScoreInfo;
    /**
     * Both callbacks default to null. equals, hashCode and the diffing bind look only at whether
     * each one is null, never at which function it holds.
     */
    public kotlin.jvm.functions.Function0 listener_DetailSupplier = null;
    public kotlin.jvm.functions.Function0 commentListener_DetailSupplier = null;

    // called after the view was bound
    @Override
    public final void handlePostBind(final DetailCommentAddItem object, final int position) {
        // Can throw if the model's state no longer matches what was recorded when it was added, so
        // fields must not be changed while the view is being bound.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has pushed every value, so the view builds its score display from the
        // bookDetailScoreInfo field that bind has just assigned.
        object.bindScoreInfo();
    }

    @Override
    public final void addTo(@NonNull EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The required check runs after super.addTo and addWithDebugValidation. A model without
        // bookDetailScoreInfo therefore fails with IllegalStateException while the controller
        // builds, and a null passed to the setter still counts as set.
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for bookDetailScoreInfo");
        }
    }

    // called before the view is bound
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final DetailCommentAddItem object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(@NonNull DetailCommentAddItem object) {
        // Full copy used on a first bind: every value is written, whatever the view held before.
        object.setCommentlistener(commentListener_DetailSupplier);
        object.setListener(listener_DetailSupplier);
        object.bookDetailScoreInfo = bookDetailScoreInfo_BookDetailScoreInfo;
    }

    // only pushes the values that differ from the previously bound model
    @Override
    public final void bind(@NonNull DetailCommentAddItem object, @NonNull EpoxyModel<?> previousModel) {
        // When the previous model was another type there is nothing to compare against, so the
        // method falls back to the same full copy as the one-argument bind.
        if (!(previousModel instanceof DetailCommentAddItemModel)) {
            object.setCommentlistener(commentListener_DetailSupplier);
            object.setListener(listener_DetailSupplier);
            object.bookDetailScoreInfo = bookDetailScoreInfo_BookDetailScoreInfo;
            return;
        }
        DetailCommentAddItemModel that = (DetailCommentAddItemModel) previousModel;
        // A callback reaches the view only when it switches between null and non-null. Going from
        // one non-null function to another leaves the view's earlier callback in place.
        if ((commentListener_DetailSupplier == null) != (that.commentListener_DetailSupplier == null)) {
            object.setCommentlistener(commentListener_DetailSupplier);
        }
        if ((listener_DetailSupplier == null) != (that.listener_DetailSupplier == null)) {
            object.setListener(listener_DetailSupplier);
        }
        // Null-safe equals check on the score. Previous null and current non-null pushes it; two
        // nulls or two equal objects push nothing.
        if (bookDetailScoreInfo_BookDetailScoreInfo != null ? !bookDetailScoreInfo_BookDetailScoreInfo.equals(that.bookDetailScoreInfo_BookDetailScoreInfo) : that.bookDetailScoreInfo_BookDetailScoreInfo != null) {
            object.bookDetailScoreInfo = bookDetailScoreInfo_BookDetailScoreInfo;
        }
    }

    @Override
    public final int getDefaultLayout() {
        // No layout resource exists for this row, because its view comes from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        // Zero makes Epoxy key the view type on the model class instead of a layout id, which
        // keeps the throwing getDefaultLayout from being reached.
        return 0;
    }

    @Override
    public final View buildView(@NonNull ViewGroup parent) {
        // Each call builds a fresh view. MATCH_PARENT width with WRAP_CONTENT height makes the row
        // span the list and size to its content.
        final View view = new DetailCommentAddItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailCommentAddItemModel withDetailCommentAddId() {
        // The id is a fixed string, so only one model of this kind can be added per build before
        // the ids collide.
        super.id("detailCommentAddItem");
        return this;
    }

    public final DetailCommentAddItemModel withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // super.equals compares the base model state, such as the id, before any of the field
        // checks below run.
        if (!(o instanceof DetailCommentAddItemModel) || !super.equals(o)) {
            return false;
        }
        DetailCommentAddItemModel that = (DetailCommentAddItemModel) o;
        if ((bookDetailScoreInfo_BookDetailScoreInfo != null ? !bookDetailScoreInfo_BookDetailScoreInfo.equals(that.bookDetailScoreInfo_BookDetailScoreInfo) : that.bookDetailScoreInfo_BookDetailScoreInfo != null)) {
            return false;
        }
        if ((listener_DetailSupplier == null) != (that.listener_DetailSupplier == null)) {
            return false;
        }
        if ((commentListener_DetailSupplier == null) != (that.commentListener_DetailSupplier == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final void unbind(@NonNull DetailCommentAddItem object) {
        super.unbind(object);
        // Only the callbacks are cleared, so a recycled view keeps no reference to these
        // functions. bookDetailScoreInfo stays on the view until the next bind overwrites it.
        object.setListener(null);
        object.setCommentlistener(null);
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31^4
        int result = super.hashCode() * 923521;
        // Each step multiplies by 31 and adds the next field. Example: with super.hashCode() of 1
        // and a null score the value is 923521, then 28629151. Setting the listener gives
        // 887503682, and setting the comment listener gives 1742810367 after int overflow.
        result = 31 * result + (bookDetailScoreInfo_BookDetailScoreInfo != null ? bookDetailScoreInfo_BookDetailScoreInfo.hashCode() : 0);
        result = 31 * result + (listener_DetailSupplier != null ? 1 : 0);
        result = 31 * result + (commentListener_DetailSupplier != null ? 1 : 0);
        return result;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always asks for the whole row, for example 3 when the span count is 3. Epoxy consults a
        // spanSizeOverride callback instead when one is set.
        return totalSpanCount;
    }

    @Override
    public final String toString() {
        // Only the score info is printed; the callbacks are left out.
        return "DetailCommentAddItemModel_{" +
                "bookDetailScoreInfo_BookDetailScoreInfo=" + bookDetailScoreInfo_BookDetailScoreInfo +
                "}" + super.toString();
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> id(@Nullable Number... _epoxyIds) {
        super.id(_epoxyIds);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> id(@Nullable CharSequence key1, long id1) {
        super.id(key1, id1);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> layout(
            @LayoutRes int layoutRes) {
        // Matches getDefaultLayout: a layout id cannot be attached to a view that is built in
        // code.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> show(
            boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentAddItem> reset() {
        // Clearing the flags makes addTo demand bookDetailScoreInfo again after a reset.
        setFlags.clear();
        bookDetailScoreInfo_BookDetailScoreInfo = null;
        listener_DetailSupplier = null;
        commentListener_DetailSupplier = null;
        super.reset();
        return this;
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState,
            @NonNull DetailCommentAddItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth,
            @NonNull DetailCommentAddItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    // Property setters that the Kotlin DSL calls.
    public final DetailCommentAddItemModel bookDetailScoreInfo(BookDetailScore value) {
        // onMutation runs before the field changes, so Epoxy can refuse edits to a model that is
        // already in a controller.
        onMutation();
        // Setting bit 0 satisfies the check in addTo, even when value is null.
        setFlags.set(0);
        this.bookDetailScoreInfo_BookDetailScoreInfo = value;
        return this;
    }

    public final DetailCommentAddItemModel listener(kotlin.jvm.functions.Function0 value) {
        onMutation();
        this.listener_DetailSupplier = value;
        return this;
    }

    public final DetailCommentAddItemModel commentListener(kotlin.jvm.functions.Function0 value) {
        onMutation();
        this.commentListener_DetailSupplier = value;
        return this;
    }
}
