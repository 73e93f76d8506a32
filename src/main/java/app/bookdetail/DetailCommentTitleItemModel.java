/*
 * Describes the comment title row, built in code as a DetailCommentTitleItem that takes a single
 * Function0 listener. bind hands the listener to the view, handlePostBind then calls bindTitle,
 * and unbind clears the listener again. Nothing is required before addTo. A fixed id from
 * withTitleId keeps the row's identity stable across rebuilds.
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
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCommentTitleItem;

public final class DetailCommentTitleItemModel extends EpoxyModel<DetailCommentTitleItem> implements GeneratedModel<DetailCommentTitleItem> {

    /**
     * Unlike the other rows' callbacks it has no explicit initializer, though as a field it still
     * starts null. equals and hashCode track only whether it is null.
     */
    public kotlin.jvm.functions.Function0 listener_DetailSupplier;

    // called after the view was bound
    @Override
    public final void handlePostBind(final DetailCommentTitleItem object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs on every bind after the listener step, whether or not the diffing bind changed
        // anything.
        object.bindTitle();
    }

    @Override
    public final void addTo(@NonNull EpoxyController controller) {
        super.addTo(controller);
        // There are no required values, so no check follows registration.
        addWithDebugValidation(controller);
    }

    // called before the view is bound
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final DetailCommentTitleItem object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(@NonNull DetailCommentTitleItem object) {
        object.setListener(listener_DetailSupplier);
    }

    // only pushes the listener when it differs from the previously bound model
    @Override
    public final void bind(@NonNull DetailCommentTitleItem object, @NonNull EpoxyModel<?> previousModel) {
        // When the previous model was another type there is nothing to diff against, so the
        // listener is set outright.
        if (!(previousModel instanceof DetailCommentTitleItemModel)) {
            object.setListener(listener_DetailSupplier);
            return;
        }
        DetailCommentTitleItemModel that = (DetailCommentTitleItemModel) previousModel;
        // The view sees a new listener only when it switches between null and non-null. Swapping
        // one non-null listener for another leaves the view's earlier one in place.
        if ((listener_DetailSupplier == null) != (that.listener_DetailSupplier == null)) {
            object.setListener(listener_DetailSupplier);
        }
    }

    @Override
    public final int getDefaultLayout() {
        // Views come only from buildView, so no layout id exists for this row.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        // Zero makes Epoxy key the view type on the model class instead of calling the throwing
        // getDefaultLayout.
        return 0;
    }

    @Override
    public final View buildView(@NonNull ViewGroup parent) {
        // Each call builds a fresh view that fills the list width and wraps its content height.
        final View view = new DetailCommentTitleItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailCommentTitleItemModel withTitleId() {
        // The id is a fixed string, so a second title row in the same build would collide with it.
        super.id("detailCommentTitleItem");
        return this;
    }

    public final DetailCommentTitleItemModel withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DetailCommentTitleItemModel) || !super.equals(o)) {
            return false;
        }
        DetailCommentTitleItemModel that = (DetailCommentTitleItemModel) o;
        // Two title models with different non-null listeners still compare equal; only null versus
        // non-null matters.
        if ((listener_DetailSupplier == null) != (that.listener_DetailSupplier == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final void unbind(@NonNull DetailCommentTitleItem object) {
        super.unbind(object);
        // Clearing the listener keeps a recycled view from calling back into this model's
        // function.
        object.setListener(null);
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31^4
        int result = super.hashCode() * 923521;
        // Example: with super.hashCode() of 1 and a listener set, 923521 times 31 plus 1 gives
        // 28629152. Without a listener the result is 28629151.
        result = 31 * result + (listener_DetailSupplier != null ? 1 : 0);
        return result;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the full row, for example 2 of 2, unless a spanSizeOverride callback is
        // set.
        return totalSpanCount;
    }

    @Override
    public final String toString() {
        // No fields are printed, since the only field is a callback.
        return "DetailCommentTitleItemModel_{" +
                "}" + super.toString();
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> id(@Nullable Number... _epoxyIds) {
        super.id(_epoxyIds);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> id(@Nullable CharSequence key1, long id1) {
        super.id(key1, id1);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> layout(
            @LayoutRes int layoutRes) {
        // Matches getDefaultLayout: a layout id cannot be attached to a view built in code.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> show(
            boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCommentTitleItem> reset() {
        // There are no flags here, so reset only clears the listener before the base reset runs.
        listener_DetailSupplier = null;
        super.reset();
        return this;
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState,
            @NonNull DetailCommentTitleItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth,
            @NonNull DetailCommentTitleItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    // Property setters that the Kotlin DSL calls.
    public final DetailCommentTitleItemModel listener(kotlin.jvm.functions.Function0 value) {
        // onMutation runs first, so Epoxy can refuse a change to a model that is already in a
        // controller.
        onMutation();
        this.listener_DetailSupplier = value;
        return this;
    }
}
