/*
 * Represents an empty-comments row whose view Epoxy inflates from the
 * item_book_detail_comment_empty layout instead of building it in code. The model has no fields,
 * so it has nothing to copy into the view on bind. Its equals and hashCode reduce to the base
 * model state, and the fixed id from withDetailCommentEmptyId keeps the row's identity stable
 * across rebuilds.
 */
package app.bookdetail;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;

public final class DetailCommentEmptyItemModel extends EpoxyModel<View> implements GeneratedModel<View> {

    // called after the view was bound
    @Override
    public final void handlePostBind(final View object, final int position) {
        // No view method runs after binding here; the only work is checking that the model was
        // left unchanged.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(@NonNull EpoxyController controller) {
        super.addTo(controller);
        // There are no required values, so registering the model adds no extra check.
        addWithDebugValidation(controller);
    }

    // called before the view is bound
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final View object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int getDefaultLayout() {
        // Epoxy inflates this layout, and because getViewType is not overridden, the layout id
        // also serves as the view type.
        return R.layout.item_book_detail_comment_empty;
    }

    public final DetailCommentEmptyItemModel withDetailCommentEmptyId() {
        // The id is a fixed string, so two of these rows in one build would collide.
        super.id("detailCommentEmptyItem");
        return this;
    }

    public final DetailCommentEmptyItemModel withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // With no fields of its own, two such models are equal whenever their base state, such as
        // the id and shown flag, matches.
        if (!(o instanceof DetailCommentEmptyItemModel) || !super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public final EpoxyModel<View> spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31^4
        int result = super.hashCode() * 923521;
        // Nothing is folded in after the multiply by 31^4. For example, a super.hashCode() of 2
        // gives 1847042.
        return result;
    }

    @Override
    public final String toString() {
        return "DetailCommentEmptyItem_{" +
                "}" + super.toString();
    }

    @Override
    public final void unbind(@NonNull View object) {
        super.unbind(object);
    }

    @Override
    public final EpoxyModel<View> id(@Nullable Number... _epoxyIds) {
        super.id(_epoxyIds);
        return this;
    }

    @Override
    public final EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<View> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<View> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<View> id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<View> id(@Nullable CharSequence key1, long id1) {
        super.id(key1, id1);
        return this;
    }

    @Override
    public final EpoxyModel<View> layout(@LayoutRes int layoutRes) {
        // This row is layout-based, so a different layout may be set here and is passed on to the
        // base model.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final EpoxyModel<View> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<View> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<View> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<View> reset() {
        super.reset();
        return this;
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, @NonNull View object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, @NonNull View object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }
}
